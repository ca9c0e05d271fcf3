/*
 * Loads a rewarded video ad and reports its state to native code through three static native
 * methods. It sends ready after each load, close after the ad is hidden or fails to show, and
 * complete when the user earns the reward. Failed loads are retried with growing delays, and a new
 * load starts after every close. createRewardedAd needs an activity that also implements the
 * revenue listener, since it is cast to one.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zennerel.dream.home.puzzle.games.gp.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MaxADRewardVideoAd  extends Activity implements MaxRewardedAdListener {

    private MaxRewardedAd rewardedAd;
    /**
     * Count of consecutive failed loads, reset by a successful load; it sets the retry delay.
     */
    private int retryAttempt;

    public native static void fnRewardVideoReady();
    public native static void fnRewardVideoClose();
    public native static void fnRewardVideoComplete();

    void createRewardedAd(Activity activity)
    {
        Log.d( "Ocean Friends ADs", "Ocean Friends RewardAds  RewardVideo init" );
        rewardedAd = MaxRewardedAd.getInstance( activity.getApplicationContext().getString( R.string.max_RewardVideo_id ), activity );
        rewardedAd.setListener(this);
        // The cast throws ClassCastException if the activity does not implement
        // MaxAdRevenueListener.
        rewardedAd.setRevenueListener((MaxAdRevenueListener)activity);
        rewardedAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d( "Ocean Friends ADs", "Ocean Friends ADs  onAdLoaded " );
        retryAttempt = 0;

        // Native code is told about readiness 100 ms later on the main thread, after every
        // successful load.
        new Handler( Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                fnRewardVideoReady();
            }
        }, 100);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError e) {
        // Rewarded ad failed to load
        Log.d( "Ocean Friends ADs", "Ocean Friends ADs  loadAd Fail 1"   );

        retryAttempt++;
        // The delay is 2 to the power of min(6, attempts) seconds, so the second failure waits 4 s
        // and any failure from the sixth on waits 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                rewardedAd.loadAd();
            }
        }, delayMillis);

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {}

    @Override
    public void onAdClicked(MaxAd ad) {}

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError e) {

        // As on a close, native code is told and a new ad loads.
        fnRewardVideoClose();
        rewardedAd.loadAd();
        Log.d( "Ocean Friends ADs", "Ocean Friends ADs  loadAd 2"   );

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Native code is told of the close. Loading right after the ad closes keeps one ready for
        // the next request.
        fnRewardVideoClose();
        rewardedAd.loadAd();
        Log.d( "Ocean Friends ADs", "Ocean Friends ADs  loadAd 1"   );
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {

    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {

        // The reward is delivered on the GL thread through the surface view's event queue, where
        // the cocos2d-x native code runs.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                fnRewardVideoComplete();
            }
        });
    }

    public void ShowRewardVideoAd()
    {
        Log.d( "Ocean Friends ADs", "Ocean Friends ADs  ShowRewardVideoAd 1" );
        // Does nothing when no ad is ready; callers can check first with fnRewardVideoReadyCheck.
        if ( rewardedAd.isReady() )
        {
            Log.d( "Ocean Friends ADs", "Ocean Friends ADs  ShowRewardVideoAd 2" );
            rewardedAd.showAd();
        }
    }

    public boolean fnRewardVideoReadyCheck()
    {
        return rewardedAd.isReady();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("org.coco2dx", ev);
        return super.dispatchTouchEvent(ev);
    }
}
