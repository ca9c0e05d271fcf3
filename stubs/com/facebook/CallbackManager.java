// Stand-in for the Facebook SDK: login opens the login screen with startActivityForResult; its
// result, forwarded through CallbackManager.onActivityResult, is RESULT_OK with the user id in the
// result intent, or cancelled. The last login's token is current until logOut().
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() { return new CallbackManager(); }
    }

    public void registerCallback(int requestCode, Callback callback) { callbacks.put(requestCode, callback); }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
