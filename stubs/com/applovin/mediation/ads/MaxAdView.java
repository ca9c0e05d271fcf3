// Stand-in for the AppLovin MAX SDK, so that MaxADs and its three ad classes build and run: the SDK
// initialises at once, ads load at once, and a shown ad reports displayed (and the reward), then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Activity activity) { super(activity); }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }

    public void setExtraParameter(String key, String value) { extraParameters.put(key, value); }

    /** A banner is 50 dp high. */
    public void loadAd() { listener.onAdLoaded(() -> new AppLovinSdkUtils.Size(320, 50)); }

    public void startAutoRefresh() { autoRefresh = true; }

    public void stopAutoRefresh() { autoRefresh = false; }
}
