/*
 * Connects the native game to Google Mobile Ads for banner, interstitial and rewarded ads.
 * fnCreate starts the SDK and stores this instance in s_Admob, which every load and show callback
 * uses to write its result back, so fnCreate has to run before any load method. The banner is
 * built once, placed in its own full-screen overlay, shown, and its pixel height is passed to
 * AppActivity. At most one interstitial is cached at a time; it is cleared once shown or when a
 * show fails, and reloaded 100 ms after dismissal. Rewarded ads keep ready and fail flags that the
 * polling methods read, and they tell native code about ready, reward and close events through
 * calls posted 100 ms later on the main looper.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.zennerel.dream.home.puzzle.games.gp.R;

import java.util.Map;

public class Admob {
    /**
     * The plain Activity used for building views, loading ads, reading string resources and
     * reaching the UI thread; m_MainActivity is only used to report the banner height.
     */
    private Activity m_AppActivity = null;
    private AppActivity m_MainActivity = null;
    private AdView		m_Banner = null;
    /**
     * Holds a loaded interstitial until it is shown or fails to show; fnNoRewardADSLoad starts no
     * new request while this is non-null.
     */
    public InterstitialAd m_InterstitialAd = null;
    public RewardedAd	m_RewardedVideoAd = null;
    /**
     * Set to true by a failed rewarded load and cleared each time fnRewardAdsLoad issues a
     * request; fnRewardAdsReadyCheck reloads only while it is true.
     */
    public boolean      m_isRewardVideoFail = false;
    /**
     * True from a successful rewarded load until the ad is dismissed or fails to show, and false
     * after a failed load.
     */
    public boolean      m_isRewardVideoReady = false;

    /**
     * The last instance passed to fnCreate; the anonymous ad callbacks update state through this
     * field instead of the enclosing instance.
     */
    private static Admob s_Admob;

    /**
     * Implemented in the native game library; each is invoked from a Runnable posted to the main
     * looper, not directly from the SDK callback.
     */
    public static native void fnRewardVideoClose();
    public static native void fnRewardVideoComplete();
    public static native void fnRewardVideoReady();

    public void fnCreate(Activity context, AppActivity activity) {
        m_AppActivity = context;
        m_MainActivity = activity;
        s_Admob = this;

        Log.d("admob", "### ads init start ###");
        // The completion listener only logs each adapter's status and latency; nothing in this
        // class waits for it before loading ads.
        MobileAds.initialize(m_AppActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
                Log.d("admob", "### ads init complete ###");

                Log.d("admob", "### ads init complete end ###");
            }
        });
        Log.d("admob", "### ads init start 1 ###");
    }

    public void fnDestroy(){
    }

    public void fnPause() {
    }

    public void fnResume() {
    }

    /**
     * Each call creates a new AdView and a new overlay layout, and replaces m_Banner with the new
     * view.
     */
    public void fnBannerInit(){
        m_Banner = new AdView(m_AppActivity);
        m_Banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d("admob", "### ads banner loaded ###");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.d("noReward", "### ads error banner message : " + String.format(
                        "domain: %s, code: %d, message: %s",
                        adError.getDomain(), adError.getCode(), adError.getMessage()) + " ###");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        // The size and ad unit id are set before loadAd, because the AdView needs both of them to
        // make a request.
        m_Banner.setAdSize(AdSize.BANNER);
        m_Banner.setAdUnitId(m_AppActivity.getString(R.string.admob_banner));

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner goes into a new overlay, anchored bottom-centre.
        addToRootView(m_AppActivity, m_Banner, "bottom");

        // Start loading the ad in the background.
        m_Banner.loadAd(adRequest);

        // Visibility is posted to the UI thread, so it takes effect after this method returns.
        fnBannerVisible(true);

        // AdSize.BANNER is 50 dp high, so on a device with density 3.0 the reported height is 150
        // pixels; this is skipped when no AppActivity was given to fnCreate.
        if(m_MainActivity != null) {
            m_MainActivity.fnBannerHeight
            (
                m_Banner.getAdSize().getHeightInPixels(m_MainActivity.getApplicationContext())
            );
        }
    }

    /**
     * Adds a full-screen RelativeLayout over the activity content with addContentView, then places
     * the view in it at its wrap-content size. The position string is matched without regard to
     * case, and the corner names work in either word order. Any other value, null included, falls
     * to the last branch, which puts the view at the top centre.
     */
    static private void addToRootView(Activity param_context, View param_view, String param_position) {
        RelativeLayout layout = new RelativeLayout(param_context);
        param_context.addContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if ("top".equalsIgnoreCase(param_position)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if ("bottom".equalsIgnoreCase(param_position)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if ("right".equalsIgnoreCase(param_position)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        } else if ("left".equalsIgnoreCase(param_position)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        } else if ("center".equalsIgnoreCase(param_position)) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if ("top_left".equalsIgnoreCase(param_position) || "left_top".equalsIgnoreCase(param_position)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if ("top_right".equalsIgnoreCase(param_position) || "right_top".equalsIgnoreCase(param_position)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if ("bottom_left".equalsIgnoreCase(param_position) || "left_bottom".equalsIgnoreCase(param_position)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if ("bottom_right".equalsIgnoreCase(param_position) || "right_bottom".equalsIgnoreCase(param_position)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        layout.addView(param_view, params);
        layout.setFocusable(false);
    }

    //Banner 광고를 닫음
    public void fnBannerDestroy(){
        Log.d("ads", "### ads fnBannerDestroy 1 ###");
        // Only exceptions thrown while posting the Runnable reach this catch; anything thrown
        // inside run() happens later on the UI thread, outside this try.
        try {
            Log.d("ads", "### ads fnBannerDestroy 2 ###");
            if (m_Banner != null) {
                // The banner is hidden, its overlay layout removed, the ad destroyed and the field
                // cleared on the UI thread.
                m_AppActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("ads", "### ads fnBannerDestroy 3 ###");
                        // Checked again here because the field can be cleared between posting and
                        // running, for example by a second destroy call.
                        if (m_Banner == null)
                            return;
                        m_Banner.setVisibility(View.GONE);
                        ((ViewGroup) m_Banner.getParent().getParent()).removeView((View) m_Banner.getParent());
                        m_Banner.destroy();
                        m_Banner = null;
                        System.gc();
                    }
                });
            }
        }
        catch (Exception e){
            Log.d("ads", "### ads fnBannerDestroy 4 ###");
        }
    }

    //배너 광고를 보였다 안 보였다 한다.
    public void fnBannerVisible(final boolean bVisible){
        try {
            if (bVisible) {
                if (m_Banner != null) {
                    m_AppActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("AD", "### Banner_VISIBLE ###");
                            if (m_Banner != null)
                                m_Banner.setVisibility(View.VISIBLE);
                        }
                    });
                }
            } else {
                if (m_Banner != null) {
                    m_AppActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("AD", "### Banner_GONE ###");
                            if (m_Banner != null)
                                m_Banner.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }catch (Exception e){
        }
    }

    public void fnNoRewardADSInit(){
        fnNoRewardADSLoad();
    }

    /**
     * Returns at once when an ad is already cached, so repeated show calls cannot stack loads once
     * one has finished. The result arrives later through the callback, which writes it through
     * s_Admob.
     */
    public void fnNoRewardADSLoad(){
        if(m_InterstitialAd != null){
            Log.d("NoReward ADS", "### NOReward isLoading ###");
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(m_AppActivity,m_AppActivity.getString(R.string.admob_Interstitial_stage_list), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        s_Admob.m_InterstitialAd = interstitialAd;
                        s_Admob.m_InterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                // The reference is cleared again and a fresh interstitial is
                                // requested 100 ms after dismissal, on the main looper.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {s_Admob.m_InterstitialAd = null;
                                        s_Admob.fnNoRewardADSLoad();
                                    }
                                }, 100);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                                // No reload happens here; the next fnNoRewardAdsShow call finds
                                // the field null and requests one.
                                s_Admob.m_InterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                s_Admob.m_InterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                        Log.i("admob", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("admob", loadAdError.getMessage());
                        // Leaves the field null, so the next show or load call tries again.
                        s_Admob.m_InterstitialAd = null;
                    }
                });
    }

    /**
     * When nothing is cached this call shows nothing; it only starts a load, so a later call is
     * needed to show the ad.
     */
    public void fnNoRewardAdsShow(){
        if (m_InterstitialAd != null) {
            m_InterstitialAd.show(m_AppActivity);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            fnNoRewardADSLoad();
        }
    }

    /**
     * Drops the cached interstitial on the UI thread without destroying anything else, so the next
     * load call requests a new one.
     */
    public void fnNoRewardAdsDestroy(){
        try {
            Log.d("ads", "### ads fnNoRewardAdsDestroy 2 ###");
            if (m_InterstitialAd != null) {
                m_AppActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("ads", "### ads fnNoRewardAdsDestroy 3 ###");
                        s_Admob.m_InterstitialAd = null;
                        System.gc();
                    }
                });
            }
        }
        catch (Exception e){
            Log.d("ads", "### ads fnNoRewardAdsDestroy 4 ###");
        }
    }

    public void fnRewardAdsInit(){
        Log.d("ads", "### ads reward ads init ###");
        fnRewardAdsLoad();
    }

    /**
     * Unlike the interstitial path, there is no guard here: each call sends a new request, and
     * each successful load replaces m_RewardedVideoAd.
     */
    public void fnRewardAdsLoad(){
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(m_AppActivity, m_AppActivity.getString(R.string.admob_rewarded_video),
                adRequest, new RewardedAdLoadCallback(){
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d("admob", loadAdError.getMessage());
                        s_Admob.m_RewardedVideoAd = null;
                        s_Admob.m_isRewardVideoReady = false;
                        s_Admob.m_isRewardVideoFail = true;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        s_Admob.m_RewardedVideoAd = rewardedAd;
                        Log.d("admob", "Ad was loaded.");
                        // Set back to false on dismissal, on a failed show and on a failed load.
                        s_Admob.m_isRewardVideoReady = true;

                        // Native code learns of readiness 100 ms later on the main looper, after
                        // the flag is already true, so a readiness poll from that callback returns
                        // true.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {fnRewardVideoReady();
                            }
                        }, 100);

                        s_Admob.m_RewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("admob", "Ad was shown.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.d("admob", "Ad failed to show.");
                                // Handled as a dismissal: native code is told of the close and a
                                // new ad loads.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                Log.d("admob", "Ad was dismissed.");
                                // Readiness drops at once, while the reference is cleared only in
                                // the delayed Runnable, so polls during those 100 ms already
                                // report not ready.
                                s_Admob.m_isRewardVideoReady = false;
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        s_Admob.m_RewardedVideoAd = null;
                                        // The close is reported before the reload starts, and the
                                        // reload follows it in the same Runnable.
                                        fnRewardVideoClose();
                                        s_Admob.fnRewardAdsLoad();
                                    }
                                }, 100);
                            }
                        });
                    }
                });
        // Runs as soon as the request is issued; a failure reported later by the callback sets the
        // flag again.
        m_isRewardVideoFail = false;
    }

    public boolean fnRewardVideoReadyCheck(){
        if (m_isRewardVideoReady)
            Log.d("ads", "### ads fnRewardVideoReadyCheck m_isRewardVideoReady true ###");
        else
            Log.d("ads", "### ads fnRewardVideoReadyCheck m_isRewardVideoReady false ###");

        // Reports only the flag, not whether m_RewardedVideoAd is non-null.
        return m_isRewardVideoReady;
    }

    /**
     * Unlike the interstitial, a missing ad starts no load here. The reward event is posted to
     * native code 100 ms after the SDK reports it, and the close event comes separately from the
     * dismissal callback.
     */
    public void fnRewardAdsShow() {
        if (m_RewardedVideoAd != null) {
            m_RewardedVideoAd.show(m_AppActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d("TAG", "The user earned the reward.");
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {fnRewardVideoComplete();}
                    }, 100);
                }
            });
        } else {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Returns 2 when not ready and the last load failed, 1 when not ready and no failure is
     * recorded, and 0 while ready. Readiness is checked first.
     */
    public int fnRewardLoadingState() {
        // For example, right after fnRewardAdsLoad both flags are false, giving 1; a failed load
        // then sets fail and gives 2; a successful load sets ready and gives 0, whatever the fail
        // flag holds.
        if (m_isRewardVideoReady == false && m_isRewardVideoFail) // 광고 넣어도 되는데 로딩 실패
            return 2;
        if (m_isRewardVideoReady == false && m_isRewardVideoFail == false) // 광고 로딩중임
            return 1;

        return 0;
    }

    /**
     * Reloads only after a recorded failure; while a load is pending or an ad is ready, the call
     * only logs.
     */
    public void fnRewardAdsReadyCheck() {
        Log.d("Reward Video", "### RewardVideo fnRewardAdsReadyCheck in ###");

        if(m_isRewardVideoFail) {
            Log.d("Reward Video", "### RewardVideo fnRewardAdsReadyCheck Loading ###");
            fnRewardAdsLoad();
        }
    }

    public void fnADSCheck(){
    }
    /**
     * The flag is inverted: passing true for sound unmutes ads, and false mutes them.
     */
    public void fnSoundControll(boolean bSound){
        //app is mute?
        MobileAds.setAppMuted(!bSound);
    }
}
