// Stand-in for the Google Mobile Ads SDK (AdMob): ads initialise and load at once, and a shown
// ad reports shown, a paid event, the reward for a rewarded ad, then dismissed.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidthInPixels(Context context) { return toPixels(context, width); }

    public int getHeightInPixels(Context context) { return toPixels(context, height); }

    private static int toPixels(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
