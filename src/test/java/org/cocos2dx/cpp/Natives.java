/*
 * Records the calls Java makes into native code. Each Robolectric shadow below replaces one
 * class's native methods with a body that passes its name and arguments to record, which appends
 * one string to calls. Tests clear calls and then compare it with expected lists. The list is
 * static and shared by every test in the run.
 */
package org.cocos2dx.cpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What reached native code: each shadow records a native call as its name and arguments. */
public class Natives {
    /**
     * A copy-on-write list, so reports from other threads can be added while a test reads or
     * iterates it.
     */
    static final List<String> calls = new CopyOnWriteArrayList<>();

    static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name);
        // Each argument follows one space and is written in its string form, so an empty string
        // still adds its space. fnFaceBookLoginTokenJNI(false, "") gives "fnFaceBookLoginTokenJNI
        // false ", and fnLoginCheckResultJNI(false, "", 161) gives two spaces before 161. A float
        // shows its fraction, so 50f gives 50.0.
        for (Object arg : args) call.append(' ').append(arg);
        calls.add(call.toString());
    }

    @Implements(MyJniHelper.class)
    public static class ShadowMyJniHelper {
        @Implementation protected static void fnAchievementCheckJNI(String success) { record("fnAchievementCheckJNI", success); }
        @Implementation protected static void fnBannerHeightJNI(float data) { record("fnBannerHeightJNI", data); }
        @Implementation protected static void fnDisPlaySizeJNI(int x, int y) { record("fnDisPlaySizeJNI", x, y); }
        @Implementation protected static void fnFirebaseRealTimeDBGetDataJNI(boolean match, String data) { record("fnFirebaseRealTimeDBGetDataJNI", match, data); }
        @Implementation protected static void fnFirebaseRealTimeDBEraseResultJNI(boolean match) { record("fnFirebaseRealTimeDBEraseResultJNI", match); }
        @Implementation protected static void fnFaceBookLoginTokenJNI(boolean match, String token) { record("fnFaceBookLoginTokenJNI", match, token); }
        @Implementation protected static void fnLoginCheckResultJNI(boolean match, String data, int version) { record("fnLoginCheckResultJNI", match, data, version); }
        @Implementation protected static void fnSaveGameResultJNI(boolean match) { record("fnSaveGameResultJNI", match); }
        @Implementation protected static void fnCloudLoadFailJNI() { record("fnCloudLoadFailJNI"); }
        @Implementation protected static void ReciveAdIdJNI(String result, String adid) { record("ReciveAdIdJNI", result, adid); }
        @Implementation protected static void fnFireBaseRemoteConfigAppVersionJNI(int version) { record("fnFireBaseRemoteConfigAppVersionJNI", version); }
        @Implementation protected static void fnFireBaseRemoteConfigEmergencyJNI(int emergency) { record("fnFireBaseRemoteConfigEmergencyJNI", emergency); }
        @Implementation protected static void fnFireBaseRemoteConfigTestDoubleDiaJNI(int value) { record("fnFireBaseRemoteConfigTestDoubleDiaJNI", value); }
        @Implementation protected static void fnFirebaseFetchTimeJNI(long local, long server) { record("fnFirebaseFetchTimeJNI", local, server); }
    }

    @Implements(Admob.class)
    public static class ShadowAdmob {
        @Implementation protected static void fnRewardVideoClose() { record("fnRewardVideoClose"); }
        @Implementation protected static void fnRewardVideoComplete() { record("fnRewardVideoComplete"); }
        @Implementation protected static void fnRewardVideoReady() { record("fnRewardVideoReady"); }
    }

    @Implements(MaxADRewardVideoAd.class)
    public static class ShadowMaxADRewardVideoAd {
        @Implementation protected static void fnRewardVideoClose() { record("Max fnRewardVideoClose"); }
        @Implementation protected static void fnRewardVideoComplete() { record("Max fnRewardVideoComplete"); }
        @Implementation protected static void fnRewardVideoReady() { record("Max fnRewardVideoReady"); }
    }

    @Implements(PivotIAP.class)
    public static class ShadowPivotIAP {
        /**
         * PurchaseTest sees sendPurchaseHistoryZERO for an account with no purchases and
         * sendPurchaseHistory for one with a purchase.
         */
        @Implementation protected static void sendPurchaseHistory() { record("sendPurchaseHistory"); }
        @Implementation protected static void sendPurchaseHistoryZERO() { record("sendPurchaseHistoryZERO"); }
        @Implementation protected static void sendIapInfo(String id, String name, String price) { record("sendIapInfo", id, name, price); }
        @Implementation protected static void sendIapInfoRestore(String name) { record("sendIapInfoRestore", name); }
        @Implementation protected static void sendBuyItemInfo(String name) { record("sendBuyItemInfo", name); }
        @Implementation protected static void IapClose() { record("IapClose"); }
    }
}
