// Stand-in for the Google Mobile Ads SDK (AdMob): ads initialise and load at once, and a shown
// ad reports shown, a paid event, the reward for a rewarded ad, then dismissed.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener listener;
    private AdSize size;
    private String unitId;

    public AdView(Context context) { super(context); }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void setAdSize(AdSize size) { this.size = size; }

    public AdSize getAdSize() { return size; }

    public void setAdUnitId(String unitId) { this.unitId = unitId; }

    public void loadAd(AdRequest request) {
        if (size == null || unitId == null) throw new IllegalStateException("ad size and unit id must be set");
        if (listener != null) listener.onAdLoaded();
    }

    /** Releases the ad: its listener hears nothing more. */
    public void destroy() { listener = null; }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(size.getWidthInPixels(getContext()), size.getHeightInPixels(getContext()));
    }
}
