/*
 * Initialises the ad SDK with the max mediation provider and, once that completes, creates the
 * rewarded-video wrapper. The public methods forward to the interstitial, rewarded and banner
 * wrappers, and each does nothing while its wrapper is null. createADs assigns only
 * m_pRewardVideoAd.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class MaxADs {

    Context m_MainContext;
    Activity m_MainActivity;

    MaxADInterstitialAd m_pInterstitialAd = null;
    MaxADRewardVideoAd m_pRewardVideoAd = null;
    MaxADBannerAd m_pBannerAd = null;

     void init_MaxAds(Activity MainActivity, Context MainContext)
    {
        m_MainContext = MainContext;
        m_MainActivity = MainActivity;

        // Initialize the SDK
        AppLovinSdk.getInstance( m_MainContext ).setMediationProvider("max");
        // createADs runs in this callback, so the reward calls below do nothing and the check
        // returns false until initialisation completes.
        AppLovinSdk.initializeSdk( m_MainContext, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {

                createADs();

                Log.d("init_MaxAds", "init_MaxAds Version Name = "+AppLovinSdk.VERSION+" Code = "+AppLovinSdk.VERSION_CODE);
            }
        } );
    }

    void createADs()
    {
        //RewardVideo
        m_pRewardVideoAd = new MaxADRewardVideoAd();
        m_pRewardVideoAd.createRewardedAd( m_MainActivity  );
    }

    public void Show_Admob_noReward()
    {
        if ( m_pInterstitialAd != null ) {
            m_pInterstitialAd.ShowInterstitlalAd();
        }
    }

    public void Show_Admob_Reward()
    {
        if ( m_pRewardVideoAd != null ) {
            m_pRewardVideoAd.ShowRewardVideoAd();
        }
    }

    public void Banner_Hide()
    {
        if ( m_pBannerAd != null ) {
            m_pBannerAd.Hide_banner();
        }
    }


    /**
     * Same effect as Banner_Hide.
     */
    public void Banner_InVisible()
    {
        if ( m_pBannerAd != null ) {
            m_pBannerAd.Hide_banner();
        }
    }

    public void Banner_Visible()
    {
        if ( m_pBannerAd != null ) {
            m_pBannerAd.Show_banner();
        }
    }

    /**
     * isOk true hides the banner and false shows it.
     */
    public void fnBuyADS(boolean isOk)
    {
        Log.d( "Ocean Friends ADs", "### fnBuyADS " + isOk + " ###");
        if(!isOk) {
            Banner_Visible();
        } else {
            Banner_InVisible();
        }
    }

    /**
     * Returns false both before createADs has run and while no ad is loaded.
     */
    public boolean fnRewardVideoReadyCheck() {
         if ( m_pRewardVideoAd != null ) {
             return m_pRewardVideoAd.fnRewardVideoReadyCheck();
         }
         return false;
    }
}
