/*
 * Wraps Firebase Analytics, Remote Config and the Realtime Database for the game activity, and
 * passes results back through AppActivity callbacks. fnCreate must run first. It stores the
 * activity, gets the analytics instance and starts remote config, which fetches values and, on
 * success, hands three numbers to the activity about 100 ms later on the main thread. The database
 * methods need fnFirebaseRealTimeDB_Ready to have set m_DataBase. They all work on the path
 * id/<id>/dt, and reads and erases report back asynchronously.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.zennerel.dream.home.puzzle.games.gp.R;

import java.util.HashMap;
import java.util.Map;

public class FireBase {

    /**
     * Set only by fnCreate; every callback into the activity goes through it, so those calls need
     * fnCreate to have run first.
     */
    private AppActivity m_AppActivity = null;
    private FirebaseAnalytics m_FirebaseAnalytics = null;
    private FirebaseRemoteConfig m_FireBaseRemoteConfig = null;
    /**
     * Root reference, null until fnFirebaseRealTimeDB_Ready runs; write, update, read and erase
     * all dereference it.
     */
    private DatabaseReference m_DataBase = null;

    void fnCreate(AppActivity activity) {
        // With a null activity nothing is stored, and neither analytics nor remote config is
        // started.
        if(activity == null)
            return;

        m_AppActivity = activity;
        m_FirebaseAnalytics = FirebaseAnalytics.getInstance(m_AppActivity);
        fnFireBaseRemoteConfigInit();
    }

    /**
     * Logs type_key as the event name with up to three string parameters. The literal "Empty" in
     * key2 ends the list, and key3 is only checked when key2 is used; key1 is always added.
     */
    public void FirebaseAnalyticsSendLog(String type_key, String key1,String value1,String key2,String value2,String key3,String value3)
    {
        Log.d( "FirebaseAnalytics", "### FirebaseAnalyticsSendLog ### "+ key1 + " " + value1 + " " + key2 + " " + value2 + " " + key3 + " " + value3);

        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        if(!key2.equals("Empty")) {
            bundle.putString(key2, value2);
            if (!key3.equals("Empty")) {
                bundle.putString(key3, value3);
            }
        }

        //사용자 레벨 로그
        if((type_key.equals("User_exp")) && key1.equals("NewLevelup")) {

            String[] names = value1.split("_");
            String eventname = "MDH-level_clear" + names[0];
            //프래지 로그
            m_AppActivity.SendSingularCostomEvent(eventname, "count", 1);

            Log.d( "FirebaseAnalytics", "### FirebaseAnalyticsSendLog Singualer ### "+ eventname );
        }
        else if(type_key.equals("InAppPurchase")) { // 프래지 로그 상품 구매 로그
            if(key1.equals("purchase_product")) {

                //프래지 로그
                m_AppActivity.SendSingularCostomEvent("MDH-Purchase_Item", "ItemName", value1);

                Log.d( "FirebaseAnalytics", "### FirebaseAnalyticsSendLog MDH-Purchase_Item ### "+ value1 );
            }
            else if(key1.equals("AllPurchaseCount")) {
                String eventname = "MDH-Purchase_Count" + value1;

                //프래지 로그
                m_AppActivity.SendSingularCostomEvent(eventname, "count", 1);

                Log.d( "FirebaseAnalytics", "### FirebaseAnalyticsSendLog MDH-Purchase_Count ### "+ eventname );
            }
        }

        // The activity events above have already been sent; an exception from this call is
        // swallowed and not reported.
        try {
            m_FirebaseAnalytics.logEvent(type_key, bundle);
        }catch (Exception e)
        {

        }
    }

    //원격 구성 초기화
    public void fnFireBaseRemoteConfigInit() {
        // An IllegalStateException from any step here is swallowed, which leaves remote config
        // without a fetch.
        try {
            m_FireBaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            // A zero minimum interval lets every fetch go to the server instead of being served
            // from the cached result.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0)
                    .build();
            m_FireBaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // Defaults come from the bundled XML resource and apply to any key the server does not
            // supply.
            m_FireBaseRemoteConfig.setDefaultsAsync(R.xml.firebase_remote_config_default);

            fnFirebaseRemoteConfigFromServer();
        }catch (IllegalStateException e)
        {

        }
    }

    //원격 구성 서버에서 값을 받아오는 부분
    public void fnFirebaseRemoteConfigFromServer() {
        try{
            Log.d( "Firebase Config", "### FireBase Config fnFirebaseRemoteConfigFromServer In ###");
        // The listener is tied to the activity, so it is removed if the activity stops before the
        // fetch completes.
        m_FireBaseRemoteConfig.fetchAndActivate().addOnCompleteListener(m_AppActivity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        Log.d( "Firebase Config", "### FireBase Config Success ###");
                        // The values are read 100 ms later on the main thread, not inside this
                        // callback.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fnFireBaseRemoteConfigGift();
                            }
                        }, 100);
                    }
                    else
                    {
                        Log.d( "Firebase Config", "### FireBase Config Fail ###");
                    }
            }
        });
        }
        catch (Exception e)
        {

        }
    }

    public void fnFireBaseRemoteConfigGift() {

        try {
            Log.d( "Firebase Config", "### FireBase Config market_version_android : "+ m_FireBaseRemoteConfig.getDouble("market_version_android") + " ###");

            // Each value is cast to int, which truncates, so a remote 3.9 arrives as 3; a key with
            // no server or default value reads as 0.
            m_AppActivity.fnFireBaseRemoteConfigAppVersion((int)m_FireBaseRemoteConfig.getDouble("market_version_android"));
            m_AppActivity.fnFireBaseRemoteConfigEmergency((int)m_FireBaseRemoteConfig.getDouble("emergency_app_update_android"));
            m_AppActivity.fnFireBaseRemoteConfigTestDoubleDia((int)m_FireBaseRemoteConfig.getDouble("test_double_dia_android"));
        } catch (Exception e) {
            e.printStackTrace();
         }
    }

    public void fnFireBaseRemoteConfigTest() {

        try {
            Log.d( "Firebase Config", "### FireBase Config Test : "+ m_FireBaseRemoteConfig.getString("firebase_remote_config_test") + " ###");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //리얼타임 데이터 베이스 구성

    public void fnFirebaseRealTimeDB_ConnectCheck() {
    }

    //준비
    public void fnFirebaseRealTimeDB_Ready() {
        // Must run before write, read, update and erase, which use m_DataBase directly.
        m_DataBase = FirebaseDatabase.getInstance().getReference();
    }

    //쓰기
    public void fnFirebaseRealTimeDataBase_Write(String id, String data) {

        try {
            // Overwrites the value at id/<id>/dt, without waiting for or reporting the result.
            m_DataBase.child("id").child(id).child("dt").setValue(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //읽기
    public void fnFirebaseRealTimeDataBase_Read(String id) {

        try {

            // Always answers through fnFirebaseRealTimeDB_GetData: a failed read, an absent node
            // or a thrown exception each give false with an empty string.
            m_DataBase.child("id").child(id).child("dt").get().addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
                @Override
                public void onComplete(Task<DataSnapshot> task) {
                    if (!task.isSuccessful()) {
                        Log.e("firebase", "Error getting data", task.getException());
                        m_AppActivity.fnFirebaseRealTimeDB_GetData(false, "");
                    }
                    else {

                        boolean isData = task.getResult().exists();
                        // String.valueOf turns whatever is stored there into text, so a number or
                        // a map arrives in its string form.
                        String data = String.valueOf(task.getResult().getValue());
                        if(isData)
                        {
                            m_AppActivity.fnFirebaseRealTimeDB_GetData(true, data);
                        }
                        else
                        {
                            m_AppActivity.fnFirebaseRealTimeDB_GetData(false, "");
                        }
                    }
                }
            });

        } catch (Exception e) {
            m_AppActivity.fnFirebaseRealTimeDB_GetData(false, "");
            e.printStackTrace();
        }
    }


    //업데이트
    public void fnFirebaseRealTimeDB_Update(String id, String data) {

        // getKey of child(id) is id itself, so the path is id/<id>/dt, where write and read keep it.
        String key = m_DataBase.child("id").child(id).getKey();

        Map<String, Object> postUpdates = new HashMap<>();
        // Same path as write, but updateChildren changes only this child and leaves the other
        // entries under the root alone.
        postUpdates.put("id/" + key + "/dt", data);

        m_DataBase.updateChildren(postUpdates);
    }

    //해제
    public void fnFirebaseRealTimeDB_Disconnect() {
        Log.d("Firebase",  "### fnFirebaseRealTimeDB_Disconnect In ###");
    }

    //지우기
    void fnFirebaseRealTimeDB_Erase(String id) {
        // Removes the whole id/<id> node, not only its dt child, and reports success when error is
        // null.
        m_DataBase.child("id").child(id).removeValue(new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference ref) {
                if (error != null) {
                    m_AppActivity.fnFirebaseRealTimeDB_Erase_Result(false);
                } else {
                    m_AppActivity.fnFirebaseRealTimeDB_Erase_Result(true);
                }
            }
        });
    }

    /**
     * Forwards the revenue bundle unchanged as the ad_impression event.
     */
    void Firebase_AdRevenuePaid(Bundle revenue){

        m_FirebaseAnalytics.logEvent("ad_impression", revenue);
        Log.d("Firebase", "### Firebase_AdRevenuePaid ### = "+ revenue.toString());
    }
}
