// Stand-in for the Facebook SDK: login opens the login screen with startActivityForResult; its
// result, forwarded through CallbackManager.onActivityResult, is RESULT_OK with the user id in the
// result intent, or cancelled. The last login's token is current until logOut().
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) { super(message); }
}
