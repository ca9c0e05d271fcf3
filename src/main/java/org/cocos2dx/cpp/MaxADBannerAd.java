/*
 * Shows a banner ad at the bottom of the given activity's content view and sends the banner's
 * height to native code once. createBannerAd must run before Show_banner or Hide_banner. The
 * banner starts hidden and is shown on load only while m_isVisible is still true, so a Hide_banner
 * call before the load keeps it hidden.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.zennerel.dream.home.puzzle.games.gp.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class MaxADBannerAd extends Activity implements MaxAdViewAdListener
{
    private MaxAdView adView;
    /**
     * Becomes true once the height has been posted to native code; later loads then skip sending
     * it.
     */
    private boolean m_isDataRelay = false;
    /**
     * Remembers the requested visibility, so a load arriving after Hide_banner does not show the
     * banner.
     */
    private boolean m_isVisible = true;
    private int m_nBannerDP =0;

    Activity m_MainActivity;

    /**
     * Native receiver for the loaded banner's height.
     */
    public native static void fnBannerDP(int dp);

    void createBannerAd(Activity MainActivity)
    {
        Log.d( "MaxBanner", "### MaxBanner createBannerAd ###");
        m_MainActivity = MainActivity;
        adView = new MaxAdView( MainActivity.getApplicationContext().getString(R.string.max_Banner_id), MainActivity );
        adView.setListener(this);

        int width = ViewGroup.LayoutParams.MATCH_PARENT; // = 화면 너비
        // Starting height comes from a dimension resource; the adaptive_banner parameter below
        // lets the loaded size differ from it.
        int heightPx = MainActivity.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.banner_height);

        adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx, Gravity.BOTTOM ) );

        adView.setExtraParameter( "adaptive_banner", "true" );
        adView.setBackgroundColor(Color.WHITE);

        ViewGroup rootView = MainActivity.findViewById( android.R.id.content );
        rootView.addView( adView );
        // Kept hidden until onAdLoaded makes it visible.
        adView.setVisibility(View.GONE);

        adView.loadAd();
    }


    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d( "MaxBanner", "### MaxBanner onAdLoaded ###");

        if(m_isVisible && adView.getVisibility() == View.GONE) {
            adView.setVisibility(View.VISIBLE);
        }

        if(!m_isDataRelay)
        {
            // Height of the loaded ad as the SDK reports it; only the first load's value is sent.
            m_nBannerDP = ad.getSize().getHeight();

            Log.d("Ocean Friends ADs", "### DPI onAdLoaded = "+ m_nBannerDP + " ###");
            // Posted to the main looper with zero delay, so the flag is set and the native call
            // made only after this callback returns.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    m_isDataRelay = true;
                    fnBannerDP(m_nBannerDP);
                }
            }, 0);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError e) {
        Log.d("MaxBanner", "### MaxBanner onAdLoadFailed = "+e+ " ###");
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.d( "MaxBanner", "### MaxBanner onAdClicked ###");
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        Log.d( "MaxBanner", "### MaxBanner onAdExpanded ###");
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        Log.d( "MaxBanner", "### MaxBanner onAdCollapsed ###");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.d( "MaxBanner", "### MaxBanner onAdDisplayed ###");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.d( "MaxBanner", "### MaxBanner onAdHidden ###");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError e) {
        Log.d("MaxBanner", "### MaxBanner onAdDisplayFailed = "+e+ " ###");
    }

    /**
     * Showing and hiding also resume and pause automatic refresh, and record the state that
     * onAdLoaded checks.
     */
    void Show_banner() {
        Log.d("MaxBanner", "### MaxBanner Show_banner ###");
        adView.setVisibility(View.VISIBLE);
        adView.startAutoRefresh();
        m_isVisible = true;
    }
    void Hide_banner() {
        Log.d("MaxBanner", "### MaxBanner Hide_banner ###");
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();
        m_isVisible = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is passed to the SafeDK touch detector before normal dispatch.
        DetectTouchUtils.activityOnTouch("org.coco2dx", ev);
        return super.dispatchTouchEvent(ev);
    }

 }
