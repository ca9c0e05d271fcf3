// Stand-in for Google sign-in: the sign-in screen is opened with startActivityForResult, and its
// result intent carries the account id (EXTRA_ACCOUNT_ID); silent sign-in gives the account that
// signed in last, until it signs out.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;

    GoogleSignInAccount(String id) { this.id = id; }

    public String getId() { return id; }
}
