// Stand-in for the AppLovin MAX SDK, so that MaxADs and its three ad classes build and run: the SDK
// initialises at once, ads load at once, and a shown ad reports displayed (and the reward), then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdView extends FrameLayout {
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) { super(activity); }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }

    /** A stand-in banner has no ad server to tune, refresh or pass parameters to. */
    public void setExtraParameter(String key, String value) {}

    /** A banner is 50 dp high. */
    public void loadAd() { listener.onAdLoaded(() -> new AppLovinSdkUtils.Size(320, 50)); }

    public void startAutoRefresh() {}

    public void stopAutoRefresh() {}
}
