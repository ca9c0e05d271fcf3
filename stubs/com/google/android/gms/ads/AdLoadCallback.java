// Stand-in for the Google Mobile Ads SDK (AdMob): ads initialise and load at once, and a shown
// ad reports shown, a paid event, the reward for a rewarded ad, then dismissed.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
