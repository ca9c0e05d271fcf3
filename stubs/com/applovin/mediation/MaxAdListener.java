// Stand-in for the AppLovin MAX SDK, so that MaxADs and its three ad classes build and run: the SDK
// initialises at once, ads load at once, and a shown ad reports displayed (and the reward), then hidden.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
