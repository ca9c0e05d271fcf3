// Stand-in for the Google Mobile Ads SDK (AdMob): ads initialise and load at once, and a shown
// ad reports shown, a paid event, the reward for a rewarded ad, then dismissed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdOpened() {}

    public void onAdClicked() {}

    public void onAdClosed() {}
}
