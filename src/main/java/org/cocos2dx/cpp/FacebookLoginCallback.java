package org.cocos2dx.cpp;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Receives the Facebook login result that FaceBook.fnActivityResult forwards, and reports it to
 * native code through the activity: the user id on success, an empty id on cancel or error.
 */
public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    @Override
    public void onSuccess(LoginResult loginResult) {
        String id = loginResult.getAccessToken().getUserId();
        Log.d("facebook", "### facebook login success userid = " + id + " ###");
        MyJniHelper.m_MyJniHelper.m_Activity.fnFaceBookLoginResult(true, id);
    }

    @Override
    public void onCancel() {
        Log.d("facebook", "### facebook login cancel ###");
        MyJniHelper.m_MyJniHelper.m_Activity.fnFaceBookLoginResult(false, "");
    }

    @Override
    public void onError(FacebookException error) {
        Log.d("facebook", "### facebook login error = " + error.getMessage() + " ###");
        MyJniHelper.m_MyJniHelper.m_Activity.fnFaceBookLoginResult(false, "");
    }
}
