package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = Natives.ShadowMaxADRewardVideoAd.class)
public class AdsTest extends GameTest {
    private AdView banner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof RelativeLayout && ((RelativeLayout) child).getChildAt(0) instanceof AdView) {
                return (AdView) ((RelativeLayout) child).getChildAt(0);
            }
        }
        throw new AssertionError("no banner");
    }

    @Test
    public void startShowsBannerAndLoadsRewardedAd() {
        Natives.calls.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertFalse(Natives.calls.contains("fnRewardVideoReady"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        float height = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        assertTrue(Natives.calls.contains("fnBannerHeightJNI " + height));
        assertTrue(Natives.calls.contains("fnRewardVideoReady"));
        assertTrue(MyJniHelper.fnRewardVideoReadyCheckJNI());
        assertEquals(0, MyJniHelper.fnRewardLoadingStateJNI());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner().getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void rewardedVideoRewardsClosesReloadsAndReportsRevenue() {
        Natives.calls.clear();
        MyJniHelper.fnRewardVideoShowJNI();
        assertFalse(MyJniHelper.fnRewardVideoReadyCheckJNI());
        assertEquals(1, MyJniHelper.fnRewardLoadingStateJNI());
        idle();
        assertEquals(Arrays.asList("fnRewardVideoComplete", "fnRewardVideoClose", "fnRewardVideoReady"), Natives.calls);
        assertTrue(MyJniHelper.fnRewardVideoReadyCheckJNI());
        assertTrue(logged("Singular", "adRevenue AdMob USD 0.0 admob-rewarded-unit"));
        assertTrue(logged("FA", "Logging event: ad_impression"));
    }

    @Test
    public void interstitialShowsWhenLoadedAndReloadsAfterDismissal() {
        MyJniHelper.fnNoRewardShowJNI();
        MyJniHelper.fnNoRewardShowJNI();
        assertEquals(1, logCount("TAG", "The ad was shown."));
        assertTrue(logged("TAG", "The interstitial ad wasn't ready yet."));
        assertTrue(logged("Singular", "adRevenue AdMob USD 0.0 admob-interstitial-unit"));

        idle();
        MyJniHelper.fnNoRewardShowJNI();
        assertEquals(2, logCount("TAG", "The ad was shown."));
    }

    @Test
    public void bannerHidesShowsAndStaysGoneOnceDestroyed() throws InterruptedException {
        AdView banner = banner();
        MyJniHelper.fnBannerVisibleJNI(false);
        assertEquals(View.GONE, banner.getVisibility());
        MyJniHelper.fnBannerVisibleJNI(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        Thread gameThread = new Thread(() -> {
            MyJniHelper.fnBannerDestroyJNI();
            MyJniHelper.fnBannerVisibleJNI(true);
        });
        gameThread.start();
        gameThread.join();
        idle();
        assertEquals(View.GONE, banner.getVisibility());

        MyJniHelper.fnADMobSoundControllJNI(false);
        assertTrue(logged("MobileAds", "app muted true"));
        MyJniHelper.fnADMobSoundControllJNI(true);
        assertTrue(logged("MobileAds", "app muted false"));
    }

    @Test
    public void loadingStateAndReadyCheckReloadOnlyAfterAFailure() {
        Admob admob = new Admob();
        assertEquals(1, admob.fnRewardLoadingState());
        admob.m_isRewardVideoFail = true;
        assertEquals(2, admob.fnRewardLoadingState());
        admob.m_isRewardVideoReady = true;
        assertEquals(0, admob.fnRewardLoadingState());

        admob.fnCreate(activity, activity);
        admob.m_isRewardVideoReady = false;
        admob.m_isRewardVideoFail = false;
        admob.fnRewardAdsReadyCheck();
        assertNull(admob.m_RewardedVideoAd);

        admob.m_isRewardVideoFail = true;
        admob.fnRewardAdsReadyCheck();
        assertNotNull(admob.m_RewardedVideoAd);
        assertFalse(admob.m_isRewardVideoFail);
        assertEquals(0, admob.fnRewardLoadingState());
    }

    @Test
    public void maxRewardedVideoReportsCloseAndReloads() {
        MaxADRewardVideoAd max = new MaxADRewardVideoAd();
        max.createRewardedAd(Robolectric.buildActivity(RevenueActivity.class).get());
        idle();
        Natives.calls.clear();
        max.ShowRewardVideoAd();
        idle();
        assertEquals(Arrays.asList("Max fnRewardVideoComplete", "Max fnRewardVideoClose", "Max fnRewardVideoReady"), Natives.calls);
    }

    public static class RevenueActivity extends Activity implements MaxAdRevenueListener {
        @Override
        public void onAdRevenuePaid(MaxAd ad) {}
    }
}
