/*
 * Handles Facebook login and app-event logging for AppActivity and reports results back to it.
 * fnCreate has to run first, since it creates the CallbackManager that the login prompt registers
 * with and that fnActivityResult feeds. fnFacebookLogin reports an unexpired cached token straight
 * to AppActivity and opens the login prompt otherwise; fnFacebookLoginCheck only reports the
 * current state. Events are sent only once fnLoggerCreate has made the logger.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;

import java.util.Arrays;

public class FaceBook {
    private AppActivity m_AppActivity = null;
    private CallbackManager m_CallbackManager;
    private FacebookLoginCallback m_LoginCallback;
    private AppEventsLogger    m_Logger = null; // facebook 이벤트 전송 매니저

    public void fnCreate(AppActivity activity)
    {
        // A null activity returns early and leaves all the fields unset.
        if(activity == null)
            return;

        m_AppActivity = activity;
        // facebook
        m_CallbackManager = CallbackManager.Factory.create();
        m_LoginCallback = new FacebookLoginCallback();
    }

    public void fnLoggerCreate()
    {
        // The logger is created once; later calls keep the first one.
        if(m_Logger != null)
            return;

        m_Logger = AppEventsLogger.newLogger(m_AppActivity);
    }

    public void logAchieveLevelEvent(String sStage) {

        // Until fnLoggerCreate has run, this drops the event without sending it.
        if (m_Logger == null)
            return;

        Bundle bundle = new Bundle();
        bundle.putString("fb_level", sStage);
        m_Logger.logEvent("fb_mobile_level_achieved", bundle);
    }

    /**
     * The activity has to forward its activity results here so the login result reaches the
     * registered callback.
     */
    public void fnActivityResult(int iRequestCode, int iResultCode, Intent data)
    {
        // facebook
        m_CallbackManager.onActivityResult(iRequestCode, iResultCode, data);
    }

    private void promptForLogin() {
        LoginManager login = LoginManager.getInstance();
        // Asks only for the public_profile read permission, and registers the shared callback each
        // time the prompt opens.
        login.logInWithReadPermissions(m_AppActivity, Arrays.asList("public_profile"));
        login.registerCallback(m_CallbackManager, m_LoginCallback);
    }

    public void fnFacebookLogin()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Both a missing token and an expired token open the login prompt; only an unexpired token
        // is reported as a success here.
        if (accessToken != null) {
            // 로그인 되어 있고 유효한 상태 인지 체크
            if(!accessToken.isExpired())
            {
                String id = accessToken.getUserId();
                Log.d("facebook", "### facebook login userid = " + id + " ###");
                boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
                if(isLoggedIn)
                {
                    Log.d("facebook", "### facebook login userid = " + id + " ###");
                    m_AppActivity.fnFaceBookLoginResult(true, id);
                }
            }
            else
            {
                Log.d("facebook", "### facebook login expired ###");
                promptForLogin();
            }
        }
        else
        {
            Log.d("facebook", "### facebook accessToken null ###");
            promptForLogin();
        }
    }

    /**
     * Never opens the prompt; a missing or expired token is reported as logged out, with an empty
     * id.
     */
    public void fnFacebookLoginCheck()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if(isLoggedIn == true)
        {
            String id = accessToken.getUserId();
            Log.d("facebook", "### facebook login userid = " + id + " ###");
            m_AppActivity.fnFaceBookLoginCheckResult(true, id);
        }
        else
        {
            m_AppActivity.fnFaceBookLoginCheckResult(false, "");
        }
    }

    /**
     * After logout, AppActivity is told the user is logged out with an empty id, the same result
     * an expired token gives in the check.
     */
    public void fnFaceBookLogOut() {
        LoginManager.getInstance().logOut();
        m_AppActivity.fnFaceBookLoginCheckResult(false, "");
    }


}
