/*
 * Loads a full-screen interstitial ad and keeps one loading. After a failed load it retries with
 * growing delays, and after the ad closes or fails to show it loads the next one.
 * createInterstitialAd must run before ShowInterstitlalAd, which shows an ad only when one is
 * ready and otherwise does nothing.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zennerel.dream.home.puzzle.games.gp.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.concurrent.TimeUnit;

public class MaxADInterstitialAd extends Activity implements MaxAdListener {

    private MaxInterstitialAd interstitialAd;
    /**
     * Count of consecutive failed loads, reset to 0 by a successful load.
     */
    private int retryAttempt;
    void createInterstitialAd(Activity activity)
    {
        Log.d( "Ocean Friends ADs", "Ocean Friends Applovin Max  InterstitlalAd init" );
        interstitialAd = new MaxInterstitialAd( activity.getApplicationContext().getString( R.string.max_Interstitial_id ), activity );
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d( "Ocean Friends ADs", "Ocean Friends ADs  inter onAdLoaded "  );
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError e) {
        Log.d( "Ocean Friends ADs", "Ocean Friends ADs  inter onAdLoadFailed "  );

        retryAttempt++;
        // The delay is 2 to the power of the count, capped at 6: one failure waits 2 s, three wait
        // 8 s, and six or more wait 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // A Handler built with no looper argument uses the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdClicked(MaxAd ad) {}

    @Override
    public void onAdDisplayed(MaxAd ad) {}

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError e) {
        // A failed show also starts a fresh load, so a later request can find an ad ready.
        interstitialAd.loadAd();
        Log.d( "Ocean Friends ADs", "Ocean Friends ADs  inter loadAd 1 "  );
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Loading right after the ad closes keeps one ready for the next request.
        interstitialAd.loadAd();
        Log.d( "Ocean Friends ADs", "Ocean Friends ADs  inter loadAd 2 "  );
    }

    public void ShowInterstitlalAd()
    {
        Log.d( "Ocean Friends ADs", "Ocean Friends Applovin Max  ShowInterstitlalAd 1" );
        if ( interstitialAd.isReady() )
        {
            Log.d( "Ocean Friends ADs", "Ocean Friends Applovin Max  ShowInterstitlalAd 2" );
            interstitialAd.showAd();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("org.coco2dx", ev);
        return super.dispatchTouchEvent(ev);
    }

}
