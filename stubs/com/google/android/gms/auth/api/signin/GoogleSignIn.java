// Stand-in for Google Sign-In GoogleSignIn: reads the account out of a sign-in result; without one the answer is the user's cancel.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignIn {
    private static final String EXTRA_ACCOUNT = "googleSignInAccount";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        Object account = data == null ? null : data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account instanceof GoogleSignInAccount) {
            source.setResult((GoogleSignInAccount) account);
        } else {
            source.setException(new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "Sign in cancelled")));
        }
        return source.getTask();
    }

    /** Test hook: the result Intent of a sign-in in which the user picked this account. */
    public static Intent testSignInResult(String idToken, String id, String displayName, String email) {
        return new Intent().putExtra(EXTRA_ACCOUNT, new GoogleSignInAccount(idToken, id, displayName, email));
    }
}
