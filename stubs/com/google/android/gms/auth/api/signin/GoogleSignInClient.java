// Stand-in for Google sign-in: the sign-in screen is opened with startActivityForResult, and its
// result intent carries the account id (EXTRA_ACCOUNT_ID); silent sign-in gives the account that
// signed in last, until it signs out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) { this.context = context; }

    public Intent getSignInIntent() { return new Intent().setClassName(context, GoogleSignIn.SIGN_IN_SCREEN); }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.lastAccount;
        return account != null ? Task.forResult(account) : Task.forException(new Exception("sign-in required"));
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return Task.forResult(null);
    }
}
