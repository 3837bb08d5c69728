// Stand-in for Google Sign-In GoogleSignInAccount: the signed-in account a sign-in result carries.
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

/**
 * Serializable here, where Google Sign-In's account is Parcelable, and it carries only an id
 * token, id, display name and email.
 */
public class GoogleSignInAccount implements Serializable {
    private final String idToken;
    private final String id;
    private final String displayName;
    private final String email;

    GoogleSignInAccount(String idToken, String id, String displayName, String email) {
        this.idToken = idToken;
        this.id = id;
        this.displayName = displayName;
        this.email = email;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
