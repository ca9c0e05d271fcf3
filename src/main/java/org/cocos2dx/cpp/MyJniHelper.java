/*
 * Bridges native game code and the Android activity in both directions. Create stores the activity
 * and records this instance in a static field, and every static entry point called from native
 * code reaches the activity through that field, so Create must run before any of them. In the
 * other direction, the instance methods hand results from Android services to native methods,
 * including login, cloud save, database reads, remote config, ad id, banner and screen size.
 * FetchTimeTask compares the device clock with a time server and reports both values to native
 * code.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import java.io.IOException;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.Instant;
import org.threeten.bp.OffsetDateTime;

public class MyJniHelper
{
    /**
     * Set by Create. The static entry points use it to find the activity, so they depend on Create
     * having run first.
     */
    static MyJniHelper m_MyJniHelper;
    public AppActivity m_Activity;

    /**
     * A later call replaces both the activity and the static instance, so the most recent Create
     * wins.
     */
    public void Create(AppActivity activity) {m_Activity = activity; m_MyJniHelper = this;}

    /** System property naming the time server's URL, up to the time zone. */
    public static final String TIME_SERVER_URL = "timeServerUrl";

    /**
     * Runs the request on a new single-thread executor but then waits on future.get(), so the
     * calling thread blocks until the request completes or fails. Native code receives the outcome
     * through FirebaseFetchTime, with (0, 0) when no time could be fetched.
     */
    public void FetchTimeTask() {
        ExecutorService executor = Executors.newSingleThreadExecutor();

        Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() {

                // The device's default zone ID goes into the URL path, so the returned datetime
                // carries that zone's offset. The server is a setting, today's one by default.
                String timezone = TimeZone.getDefault().getID();

                OkHttpClient client = new OkHttpClient();

                // The URL is the system property named by TIME_SERVER_URL, or the built-in
                // default, followed directly by the zone id with no separator, so a configured
                // value needs its own trailing slash.
                Request request = new Request.Builder()
                        .url(System.getProperty(TIME_SERVER_URL, "https://worldtimeapi.org/api/timezone/") + timezone)
                        .build();

                try (Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        // Only the "datetime" field of the JSON body is used. getString throws
                        // JSONException if that field is absent, which is caught below and yields
                        // null.
                        String data = response.body().string();
                        JSONObject jsonObject = new JSONObject(data);

                        return jsonObject.getString("datetime");
                    } else {
                        Log.d("AntiTimeCheat_Test", "Server responded with status code: " + response.code());
                    }
                } catch (IOException e) {
                    Log.d("AntiTimeCheat_Test", "Network error: " + e.getMessage());
                } catch (JSONException e) {
                    Log.d("AntiTimeCheat_Test", "JSON parsing error: " + e.getMessage());
                }
                // null marks failure for a non-success status, a network error or bad JSON, and
                // the caller turns it into FirebaseFetchTime(0, 0).
                return null;
            }
        });

        try {
            String result = future.get();
            if(result == null){
                Log.d("AntiTimeCheat_Test", "result null");
                FirebaseFetchTime(0, 0);
            }
            else{
                // The datetime may carry more fractional-second digits than three. Splitting on
                // the dot isolates the fraction and offset, so the fraction can be cut to three
                // digits before parsing.
                String[] parts = result.split("\\.");

                // 밀리초와 시간대 정보가 있을 때
                if (parts.length > 1) {
                    String millisAndTZ = parts[1]; // "1231230890+00:00" 또는 "1231230+00:00" 형태

                    int tzIndex = millisAndTZ.indexOf("+"); // 시간대 기호 찾기

                    // 밀리초가 3자리보다 길 때만 자름 (예: 123123, 1231230)
                    if (tzIndex > 3) {
                        millisAndTZ = millisAndTZ.substring(0, 3) + millisAndTZ.substring(tzIndex); // 3자리까지 자름
                        result = parts[0] + "." + millisAndTZ; // 수정된 문자열 생성
                    }
                }

                // The ThreeTen backport's OffsetDateTime parses ISO-8601 text with an offset.
                // toInstant drops the zone, so both clocks are compared on the same epoch scale.
                OffsetDateTime offsetDateTime = OffsetDateTime.parse(result);

                Instant instant = offsetDateTime.toInstant();

                // Both times are cut to whole epoch seconds. Their difference, logged below, is
                // positive when the device clock is ahead of the server's.
                long currentTimeSeconds = System.currentTimeMillis() / 1000;

                long timeInSeconds = instant.toEpochMilli() / 1000;
                Log.d("AntiTimeCheat_Test", "Open localTime  " + currentTimeSeconds);
                Log.d("AntiTimeCheat_Test", "Open serverTime  " + timeInSeconds);
                Log.d("AntiTimeCheat_Test", "Open preventTimeCheatingValue  " + (currentTimeSeconds - timeInSeconds));
                FirebaseFetchTime(currentTimeSeconds, timeInSeconds);
                System.out.println("Fetched time: " + result);
            }
        } catch (ExecutionException | InterruptedException e) {
            Log.d("AntiTimeCheat_Test", "ExecutionException InterruptedException");
            FirebaseFetchTime(0, 0);
            e.printStackTrace();
        }

        // The executor is created on each call, so it is shut down here to let its thread end.
        executor.shutdown();
    }

    /**
     * From here on, the instance methods pass Android-side results unchanged to the matching
     * native methods declared below.
     */
    public void FirebaseFetchTime(long local, long server)
    {
        fnFirebaseFetchTimeJNI(local, server);
    }

    public void ReciveAdId(String result, String adid)
    {
        ReciveAdIdJNI(result, adid);
    }

    public void fnBannerHeight(float param)
    {
        fnBannerHeightJNI(param);
    }

    public void fnDisPlaySize(int x, int y)
    {
        fnDisPlaySizeJNI(x, y);
    }

    public void fnAchievementCheck(String success)
    {
        fnAchievementCheckJNI(success);
    }

    public void fnFirebaseRealTimeDB_GetData(boolean match, String data)
    {
        fnFirebaseRealTimeDBGetDataJNI(match, data);
    }

    public void fnFirebaseRealTimeDB_Erase_Result(boolean match)
    {
        fnFirebaseRealTimeDBEraseResultJNI(match);
    }

    public void fnFaceBookLoginResult(boolean match, String data)
    {
        fnFaceBookLoginTokenJNI(match, data);
    }

    public void fnLoginCheckResult(boolean match, String data, int version)
    {
        fnLoginCheckResultJNI(match, data, version);
    }

    public void fnSaveGameResult(boolean match)
    {
        fnSaveGameResultJNI(match);
    }

    public void fnCLoudLoadFail()
    {
        fnCloudLoadFailJNI();
    }

    public void fnFireBaseRemoteConfigAppVersion(int version) { fnFireBaseRemoteConfigAppVersionJNI(version); }
    public void fnFireBaseRemoteConfigEmergency(int emergency) { fnFireBaseRemoteConfigEmergencyJNI(emergency); }
    public void fnFireBaseRemoteConfigTestDoubleDia(int value) { fnFireBaseRemoteConfigTestDoubleDiaJNI(value); }

    /**
     * From here on, the static entry points assume m_MyJniHelper is set. Each one passes its
     * arguments to the matching AppActivity method.
     */
    public static void SendMail(String mainTxt, String Receiver)
    {
        m_MyJniHelper.m_Activity.fnSendMail(mainTxt, Receiver);
    }

    /**
     * The activity is moved to the background and finished before the process is killed. The kill
     * happens even when no activity is attached.
     */
    public static void KillApp()
    {
        if (m_MyJniHelper.m_Activity != null)
        {
            m_MyJniHelper.m_Activity.moveTaskToBack(true);
            m_MyJniHelper.m_Activity.finish();
        }

        android.os.Process.killProcess(android.os.Process.myPid());
    }



    /**
     * This entry point and fnRewardLoadingStateJNI return the activity's answer directly to native
     * code. Most of the others return nothing.
     */
    public static boolean fnRewardVideoReadyCheckJNI()
    {
        return m_MyJniHelper.m_Activity.fnRewardVideoReadyCheck();
    }

    public static void fnRewardVideoShowJNI()
    {
        m_MyJniHelper.m_Activity.fnRewardVideoShow();
    }

    public static void fnAdsReadyCheckJNI()
    {
        m_MyJniHelper.m_Activity.fnAdsReadyCheck();
    }

    public static void fnBannerVisibleJNI(boolean visible) {m_MyJniHelper.m_Activity.fnBannerVisible(visible);}

    public static void fnBannerDestroyJNI() {m_MyJniHelper.m_Activity.fnBannerDestroy();}

    public static void fnNoRewardShowJNI() { m_MyJniHelper.m_Activity.fnNoRewardShow(); }

    public static int fnRewardLoadingStateJNI() { return m_MyJniHelper.m_Activity.fnRewardLoadingState(); }

    public static void fnProgressVisibleJNI(boolean visible) {m_MyJniHelper.m_Activity.fnProgressVisible(visible);}

    public static void fnOpenWifiSettingJNI() { m_MyJniHelper.m_Activity.fnOpenWifiSetting(); }

    /**
     * This entry point and the scheduling ones below first cancel anything registered under the
     * same name or tag, so calling again replaces the earlier notification instead of adding a
     * second one.
     */
    public static void fnNotificationSettingJNI(String smalltxt, String bigtxt, String name, String tag1)
    {
        m_MyJniHelper.m_Activity.fnNotificationCancel(name);
        m_MyJniHelper.m_Activity.fnNotificationSetting(smalltxt, bigtxt, name, tag1);
    }

    public static void fnNotificationOneHourSetting(String maxTitle, String minTitle, String tag)
    {
        m_MyJniHelper.m_Activity.fnNotificationCancel(tag);
        m_MyJniHelper.m_Activity.fnNotificationOneHourSetting(maxTitle, minTitle, tag);
    }

    public static void fnHeartChargeAlarmJNI(String maxTitle, String minTitle, String tag,
                                             int hours, int min, int sec)
    {
        m_MyJniHelper.m_Activity.fnNotificationCancel(tag);

        m_MyJniHelper.m_Activity.fnHeartChargeAlarm(maxTitle, minTitle, tag, hours, min, sec);

    }

    public static void fnPushMessageForTimeStampJNI(String smalltxt, String bigtxt, String nTag, long timeStamp)
    {
        m_MyJniHelper.m_Activity.fnNotificationCancel(nTag);
        m_MyJniHelper.m_Activity.fnPushMessageForTimeStamp(smalltxt, bigtxt, nTag, timeStamp);
    }

    public static void fnNotificationCancelJNI(String tag)
    {
        m_MyJniHelper.m_Activity.fnNotificationCancel(tag);
    }

    public static void fnGoogleLoginStartJNI()
    {
        m_MyJniHelper.m_Activity.fnGoogleLogin();
    }

    public static void fnGoogleLoginCheckJNI()
    {
        m_MyJniHelper.m_Activity.fnGoogleLoginInCheck();
    }

    public static void fnGoogleLogOutJNI()
    {
        m_MyJniHelper.m_Activity.fnGoogleLogOut();
    }

    public static void fnFirebaseLogJNI(String procName, String key1, String val1, String key2, String val2, String key3, String val3)
    {
        m_MyJniHelper.m_Activity.fnFirebaseLog(procName, key1, val1, key2, val2, key3, val3);
    }

    public static void fnFaceBookAchieveLevelEventJNI(String achieveProc)
    {
        m_MyJniHelper.m_Activity.fnFaceBookAchieveLevelEvent(achieveProc);
    }

    public static void fnReviewGoJNI()
    {
        m_MyJniHelper.m_Activity.fnReviewGo();
    }

    public static int fnGetMemorySizeInBytesJNI()
    {
        return m_MyJniHelper.m_Activity.fnGetMemorySizeInBytes();
    }

    public static float getDeviceDPIHeightJNI() { return m_MyJniHelper.m_Activity.getDeviceDPIHeight(); }

    public static void fnGetDisPlayJNI()
    {
        m_MyJniHelper.m_Activity.fnDisPlayHeight();
    }

    public static void fnAchievementShow()
    {
        Log.d("Achievement", "## fnAchievementShow JNI In ###");
        m_MyJniHelper.m_Activity.fnAchievementShow();
    }

    public static void fnAchievementUnlock(String tag)
    {
        m_MyJniHelper.m_Activity.fnAchievementUnlock(tag);
    }

    public static void fnLeaderboardShow()
    {
        m_MyJniHelper.m_Activity.fnLeaderboardShow();
    }

    public static void fnLeaderboardUpdate(String tag, int score)
    {
        m_MyJniHelper.m_Activity.fnLeaderboardUpdate(tag, score);
    }



    /**
     * Native counterpart that receives the achievement check result passed on by
     * fnAchievementCheck.
     */
    public static native void fnAchievementCheckJNI(String success);

    public static String fnPhoneCountry()
    {
        return m_MyJniHelper.m_Activity.fnCurrenttCountry();
    }

    public static void fnSoundLoadJNI()
    {
        m_MyJniHelper.m_Activity.fnSoundLoad();
    }

    public static void fnSoundPlayJNI(String fileName, float rate)
    {
        m_MyJniHelper.m_Activity.fnSoundPlay(fileName, rate);
    }

    public static void fnSaveGameDataJNI(String data)
    {
        m_MyJniHelper.m_Activity.fnSaveGame(data);
    }

    /**
     * The load is started with a null argument, and nothing is returned to the caller here.
     */
    public static void fnLoadGameDataJNI()
    {
        m_MyJniHelper.m_Activity.fnLoadGameData(null);
    }

    public static void fnADMobSoundControllJNI(boolean onOROff)
    {
        m_MyJniHelper.m_Activity.fnADMobSoundControll(onOROff);
    }

    public static void fnPucharseResultJNI(String productId, float price)
    {
        m_MyJniHelper.m_Activity.fnPucharseResult(productId, price);
    }

    public static void fnToastView(String toastTxt)
    {
        m_MyJniHelper.m_Activity.fnToastView(toastTxt);
    }

    public static void fnFaceBookLogInJNI()
    {
        m_MyJniHelper.m_Activity.fnFaceBookLogin();
    }

    public static void fnFaceBookLoginCheck()
    {
        m_MyJniHelper.m_Activity.fnFaceBookLoginCheck();
    }

    public static void fnFaceBookLogOut()
    {
        m_MyJniHelper.m_Activity.fnFaceBookLogOut();
    }

    public static void fnFirebaseRealTimeDBReadyJNI()
    {
        m_MyJniHelper.m_Activity.fnFirebaseRealTimeDB_Ready();
    }

    public static void fnFirebaseRealTimeDBWriteJNI(String pathway, String writeData)
    {
        m_MyJniHelper.m_Activity.fnFirebaseRealTimeDataBase_Write(pathway, writeData);
    }

    public static void fnFirebaseRealTimeDBReadJNI(String pathway)
    {
        m_MyJniHelper.m_Activity.fnFirebaseRealTimeDataBase_Read(pathway);
    }

    public static void fnFirebaseRealTimeDBUpdateJNI(String pathway, String updateData)
    {
        m_MyJniHelper.m_Activity.fnFirebaseRealTimeDB_Update(pathway, updateData);
    }

    public static void fnFirebaseRealTimeDBDisconnectJNI()
    {
        m_MyJniHelper.m_Activity.fnFirebaseRealTimeDB_Disconnect();
    }

    public static void fnFirebaseRealTimeDBConnectCheckJNI()
    {
        m_MyJniHelper.m_Activity.fnFirebaseRealTimeDB_ConnectCheck();
    }

    public static void fnFirebaseRealTimeDB_EraseJNI(String pathway)
    {
        m_MyJniHelper.m_Activity.fnFirebaseRealTimeDB_Erase(pathway);
    }

    public static void fnExternalStorageSaveJNI(String writeStr)
    {
        m_MyJniHelper.m_Activity.fnExternalStorageLogSave(writeStr);
    }

    public static void fnFileSendMailJNI(String fileName)
    {
        m_MyJniHelper.m_Activity.fnFileSendMail(fileName);
    }

    public static void fnFirebaseCrashlyticsLog(String data)
    {
        m_MyJniHelper.m_Activity.fnFirebaseCarshlyticsLog(data);
    }

    public static void fnPivotIAPInit()
    {
        m_MyJniHelper.m_Activity.InitIAP();
    }

    public static void fnAskNotificationPermission() { m_MyJniHelper.m_Activity.askNotificationPermissionJNI(); }

    /**
     * These are implemented in native code. Calling one before the library that provides it is
     * loaded throws UnsatisfiedLinkError.
     */
    public static native void fnBannerHeightJNI(float data);
    public static native void fnDisPlaySizeJNI(int x, int y);
    public static native void fnFirebaseRealTimeDBGetDataJNI(boolean match, String data);
    public static native void fnFirebaseRealTimeDBEraseResultJNI(boolean match);
    public static native void fnFaceBookLoginTokenJNI(boolean match, String token);
    public static native void fnLoginCheckResultJNI(boolean match, String data, int version);
    public static native void fnSaveGameResultJNI(boolean match);
    public static native void fnCloudLoadFailJNI();
    public static native void ReciveAdIdJNI(String result, String adid);
    public static native void fnFireBaseRemoteConfigAppVersionJNI(int version);
    public static native void fnFireBaseRemoteConfigEmergencyJNI(int emergency);
    public static native void fnFireBaseRemoteConfigTestDoubleDiaJNI(int value);
    public static native void fnFirebaseFetchTimeJNI(long local, long server);
    /**
     * Lets native code start the server time check. The result comes back through
     * fnFirebaseFetchTimeJNI, and this call blocks until the fetch finishes.
     */
    public static void fnSyncFirebaseFetchTimeJNI(){ m_MyJniHelper.FetchTimeTask(); }

    public static void getAdIdJNI(String resultId)
    {
        m_MyJniHelper.m_Activity.getAdId(resultId);
    }

}
