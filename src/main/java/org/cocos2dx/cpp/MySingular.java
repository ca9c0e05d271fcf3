/*
 * Wraps the Singular SDK to report purchases, ad revenue and custom events. fnCreate reads the API
 * key and secret from string resources and initializes the SDK with the application context; the
 * other methods assume that has already run. Purchase revenue can be sent as a plain amount, with
 * the billing Purchase attached, or as an "__iap__" event carrying the receipt JSON and signature.
 * Revenue from AdMob rewarded and interstitial ads is converted from micros and tagged with the ad
 * unit and the mediation adapter.
 */
package org.cocos2dx.cpp;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.zennerel.dream.home.puzzle.games.gp.R;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularAdData;
import com.singular.sdk.SingularConfig;

public class MySingular
{
    private AppActivity m_AppActivity = null;

    public void fnCreate(AppActivity activity)
    {
        m_AppActivity = activity;

        SingularConfig config = new SingularConfig(
                m_AppActivity.getString(R.string.singular_API_KEY),
                m_AppActivity.getString(R.string.singular_SECRET))
                ;

        Singular.init(m_AppActivity.getApplicationContext(), config);
    }

    public void fnPurchaseResult(String productID, float price)
    {
        Singular.revenue(productID, price);
    }

    public void fnPurchaseResult_ReceiptData(String productID, double price, Purchase purchase)
    {
        Singular.revenue(productID, price, purchase);
    }

    public void SendSingularEvent(String productKey, String currencyCode, double price, Purchase _buyReceipt)
    {
        // Arguments alternate between parameter names and values. The receipt's original JSON and
        // signature are read from the billing Purchase, so _buyReceipt cannot be null here.
        Singular.event("__iap__",
                "pcc", currencyCode,
                "r", price,
                "pk",productKey,
                "receipt", _buyReceipt.getOriginalJson(),
                "receipt_signature", _buyReceipt.getSignature(),
                "is_revenue_event",true);

    }

    public void fnRewardADS(AdValue adValue, RewardedAd adMobRewardAD)
    {
        //Send Reward Ads Revenue Data
        String adNetworkString = "AdMob";
        String currencyString = adValue.getCurrencyCode();
        // AdValue reports the amount in micros of the currency unit, so dividing by one million
        // gives the amount. For example, 1,500,000 micros becomes 1.5.
        double revenueDouble = (double)adValue.getValueMicros() / 1000000;
        SingularAdData adData = new SingularAdData(adNetworkString, currencyString, revenueDouble);

        String adUnitID = adMobRewardAD.getAdUnitId();
        adData.withAdUnitId(adUnitID)
                .withNetworkName(adMobRewardAD.getResponseInfo().getMediationAdapterClassName());

        Singular.adRevenue(adData);
    }

    public void fnNoRewardADS(AdValue adValue, InterstitialAd adMobNoRewardAD)
    {
        //Send Interstitial Ads Revenue Data
        String adNetworkString = "AdMob";
        String currencyString = adValue.getCurrencyCode();
        double revenueDouble = (double)adValue.getValueMicros() / 1000000;
        SingularAdData adData = new SingularAdData(adNetworkString, currencyString, revenueDouble);

        String adUnitID = adMobNoRewardAD.getAdUnitId();
        adData.withAdUnitId(adUnitID)
                .withNetworkName(adMobNoRewardAD.getResponseInfo().getMediationAdapterClassName());
        // Built the same way as the rewarded case, but from the interstitial ad's unit id and
        // response info.
        Singular.adRevenue(adData);
    }

    public void SendSingularCustomEvent(String eventKey, String parameterKey, int parameterValue)
    {
        Singular.event(eventKey, parameterKey, parameterValue);
    }

    /**
     * This overload takes any other parameter type. An int argument binds to the overload above
     * instead.
     */
    public void SendSingularCustomEvent(String eventKey, String parameterKey, Object parameterValue)
    {
        Singular.event(eventKey, parameterKey, parameterValue);
    }

    public void setLimiteDataSharing(boolean limit)
    {
        Singular.limitDataSharing(limit);
    }
}
