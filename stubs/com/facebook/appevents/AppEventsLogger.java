// Stand-in for the Facebook SDK: login opens the login screen with startActivityForResult; its
// result, forwarded through CallbackManager.onActivityResult, is RESULT_OK with the user id in the
// result intent, or cancelled. The last login's token is current until logOut().
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) { return new AppEventsLogger(); }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d("AppEventsLogger", eventName + " " + parameters);
    }
}
