// Stand-in for the Google Mobile Ads SDK (AdMob): ads initialise and load at once, and a shown
// ad reports shown, a paid event, the reward for a rewarded ad, then dismissed.
package com.google.android.gms.ads;

public class AdValue {
    private final String currencyCode;
    private final long valueMicros;

    public AdValue(String currencyCode, long valueMicros) {
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public String getCurrencyCode() { return currencyCode; }

    public long getValueMicros() { return valueMicros; }
}
