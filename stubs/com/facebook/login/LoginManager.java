// Stand-in for the Facebook SDK LoginManager: login starts the login activity for result; without a test's login result
// (testLoginIntent) the answer is the user's cancel. A successful login makes its token the current one.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final int REQUEST_CODE = 64206;
    private static final String EXTRA_TOKEN = "facebook.stub.accessToken";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        CallbackManagerImpl.of(callbackManager).registerCallback(REQUEST_CODE, (resultCode, data) ->
                CallbackManagerImpl.deliver(callback, resultCode, data, intent -> {
                    AccessToken token = (AccessToken) intent.getSerializableExtra(EXTRA_TOKEN);
                    AccessToken.setCurrentAccessToken(token);
                    return new LoginResult(token);
                }, FacebookAuthorizationException::new));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        // Only the token is cleared; the SDK also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }

    /** Test hook: result Intent (deliver with RESULT_OK) of a login in which the user granted this token. */
    public static Intent testLoginIntent(AccessToken token) {
        return CallbackManagerImpl.testSuccessIntent(null).putExtra(EXTRA_TOKEN, token);
    }
}
