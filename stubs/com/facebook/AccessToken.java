// Stand-in for the Facebook SDK: login opens the login screen with startActivityForResult; its
// result, forwarded through CallbackManager.onActivityResult, is RESULT_OK with the user id in the
// result intent, or cancelled. The last login's token is current until logOut().
package com.facebook;

import java.util.Date;

public class AccessToken {
    private static AccessToken current;

    private final String userId;
    private final Date expires;

    public AccessToken(String userId, Date expires) {
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() { return current; }

    public static void setCurrentAccessToken(AccessToken token) { current = token; }

    public String getUserId() { return userId; }

    public boolean isExpired() { return new Date().after(expires); }
}
