// Stand-in for the Facebook SDK: login opens the login screen with startActivityForResult; its
// result, forwarded through CallbackManager.onActivityResult, is RESULT_OK with the user id in the
// result intent, or cancelled. The last login's token is current until logOut().
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class LoginManager {
    public static final int REQUEST_CODE = 0xface;
    public static final String LOGIN_SCREEN = "com.facebook.FacebookActivity";
    public static final String EXTRA_USER_ID = "com.facebook.login.USER_ID";
    /** A login gives a long-lived token, valid for 60 days. */
    private static final long TOKEN_LIFETIME = TimeUnit.DAYS.toMillis(60);

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() { return instance; }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent().setClassName(activity, LOGIN_SCREEN)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        manager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_USER_ID)) {
                AccessToken token = new AccessToken(data.getStringExtra(EXTRA_USER_ID),
                        new Date(System.currentTimeMillis() + TOKEN_LIFETIME));
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            } else {
                callback.onError(new FacebookException("login failed with result " + resultCode));
            }
            return true;
        });
    }

    public void logOut() { AccessToken.setCurrentAccessToken(null); }
}
