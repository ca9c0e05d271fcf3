// Stand-in for the AppLovin MAX SDK, so that MaxADs and its three ad classes build and run: the SDK
// initialises at once, ads load at once, and a shown ad reports displayed (and the reward), then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxInterstitialAd {
    private final MaxAd ad = () -> new AppLovinSdkUtils.Size(0, 0);
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {}

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    public void loadAd() {
        ready = true;
        listener.onAdLoaded(ad);
    }

    public boolean isReady() { return ready; }

    public void showAd() {
        ready = false;
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}
