package org.cocos2dx.cpp;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Flurry's classes are instrumented here, so that a shadow sees what reaches FlurryAgent. */
@Config(instrumentedPackages = "com.flurry.android", shadows = AnalyticsTest.ShadowFlurryAgent.class)
public class AnalyticsTest extends GameTest {
    @Implements(FlurryAgent.class)
    public static class ShadowFlurryAgent {
        @Implementation
        protected static FlurryEventRecordStatus logEvent(String eventId, Map<String, String> parameters) {
            Natives.record("FlurryAgent.logEvent", eventId, new TreeMap<>(parameters));
            return FlurryEventRecordStatus.kFlurryEventRecorded;
        }
    }

    @Test
    public void eventReachesFirebaseFlurryAndSingular() {
        Natives.calls.clear();
        MyJniHelper.fnFirebaseLogJNI("User_exp", "NewLevelup", "12_300", "Empty", "Empty", "Empty", "Empty");
        assertTrue(logged("FA", "Logging event: User_exp Bundle[{NewLevelup=12_300}]"));
        assertEquals(Arrays.asList("FlurryAgent.logEvent User_exp {NewLevelup=12_300}"), Natives.calls);
        assertTrue(logged("Singular", "event MDH-level_clear12 [count, 1]"));
    }

    @Test
    public void purchaseEventsGoToSingular() {
        MyJniHelper.fnFirebaseLogJNI("InAppPurchase", "purchase_product", "golden_ticket", "Empty", "Empty", "Empty", "Empty");
        MyJniHelper.fnFirebaseLogJNI("InAppPurchase", "AllPurchaseCount", "3", "Empty", "Empty", "Empty", "Empty");
        assertTrue(logged("Singular", "event MDH-Purchase_Item [ItemName, golden_ticket]"));
        assertTrue(logged("Singular", "event MDH-Purchase_Count3 [count, 1]"));
    }

    @Test
    public void emptySlotsAreLeftOut() {
        Natives.calls.clear();
        // Firebase drops the third pair after an "Empty" second key; Flurry drops each pair with an
        // "Empty" key or value, and the whole event for an "Empty" name.
        MyJniHelper.fnFirebaseLogJNI("Stage", "stage", "4", "Empty", "x", "mode", "hard");
        MyJniHelper.fnFirebaseLogJNI("Stage", "stage", "Empty", "mode", "hard", "Empty", "Empty");
        MyJniHelper.fnFirebaseLogJNI("Empty", "stage", "4", "Empty", "Empty", "Empty", "Empty");
        assertTrue(logged("FA", "Logging event: Stage Bundle[{stage=4}]"));
        assertEquals(Arrays.asList("FlurryAgent.logEvent Stage {mode=hard, stage=4}",
                "FlurryAgent.logEvent Stage {mode=hard}"), Natives.calls);
    }

    @Test
    public void crashlyticsLogAndPurchaseRevenue() {
        MyJniHelper.fnFirebaseCrashlyticsLog("stage 4 loaded");
        MyJniHelper.fnPucharseResultJNI("golden_ticket", 1.5f);
        assertTrue(logged("FirebaseCrashlytics", "stage 4 loaded"));
        assertTrue(logged("Singular", "revenue golden_ticket 1.5"));
    }
}
