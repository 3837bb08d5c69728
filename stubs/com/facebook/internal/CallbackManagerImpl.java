// Stand-in for the Facebook SDK callback manager: keeps one handler per request code and decodes the result Intents the login and
// dialog stand-ins get back (error extra -> onError, RESULT_OK with a success extra -> onSuccess, anything else -> onCancel).
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class CallbackManagerImpl implements CallbackManager {
    public static final String EXTRA_ERROR = "facebook.stub.error";
    public static final String EXTRA_POST_ID = "facebook.stub.postId";
    public static final String EXTRA_SUCCESS = "facebook.stub.success";

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public synchronized void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback;
        synchronized (this) {
            callback = callbacks.get(requestCode);
        }
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }

    public static CallbackManagerImpl of(CallbackManager manager) {
        if (!(manager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        return (CallbackManagerImpl) manager;
    }

    public static <R> void deliver(FacebookCallback<R> callback, int resultCode, Intent data,
                                   Function<Intent, R> success, Function<String, FacebookException> error) {
        if (callback == null) {
            return;
        }
        if (data != null && data.hasExtra(EXTRA_ERROR)) {
            callback.onError(error.apply(data.getStringExtra(EXTRA_ERROR)));
        } else if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra(EXTRA_SUCCESS, false)) {
            callback.onSuccess(success.apply(data));
        } else {
            callback.onCancel();
        }
    }

    /** Test hook: result Intent (deliver with RESULT_OK) of a share/message/friend-finder dialog that completed. */
    public static Intent testSuccessIntent(String postId) {
        return new Intent().putExtra(EXTRA_SUCCESS, true).putExtra(EXTRA_POST_ID, postId);
    }

    /** Test hook: result Intent of a login or dialog that failed with this message. */
    public static Intent testErrorIntent(String message) {
        return new Intent().putExtra(EXTRA_ERROR, message);
    }
}
