// Stand-in for the Google Mobile Ads SDK (AdMob): ads initialise and load at once, and a shown
// ad reports shown, a paid event, the reward for a rewarded ad, then dismissed.
// The part that the interstitial and the rewarded ad share; this class exists only in the stand-in.
package com.google.android.gms.ads;

public abstract class FullScreenAd {
    private final String unitId;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;

    protected FullScreenAd(String unitId) { this.unitId = unitId; }

    public String getAdUnitId() { return unitId; }

    public ResponseInfo getResponseInfo() { return new ResponseInfo(getClass().getName()); }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { this.paidListener = listener; }

    /** Shows the ad: shown, its paid event (a stand-in earns nothing), the reward if any, then dismissed. */
    protected void present(Runnable reward) {
        if (callback != null) callback.onAdShowedFullScreenContent();
        if (paidListener != null) paidListener.onPaidEvent(new AdValue("USD", 0));
        if (reward != null) reward.run();
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
