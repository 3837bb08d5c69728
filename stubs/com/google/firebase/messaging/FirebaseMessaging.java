// Stand-in for Firebase Cloud Messaging FirebaseMessaging: counts token requests; answers a token only when a test set one, else the Task fails.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static volatile String token;
    private static int tokenRequests;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        synchronized (FirebaseMessaging.class) {
            tokenRequests++;
        }
        String current = token;
        if (current != null) {
            source.setResult(current);
        } else {
            source.setException(new IOException("SERVICE_NOT_AVAILABLE: no messaging token"));
        }
        return source.getTask();
    }

    /** Test hook: the registration token later getToken calls answer (null: they fail). */
    public static void testSetToken(String value) {
        token = value;
    }

    /** Test hook: how many times a token was asked for. */
    public static synchronized int testTokenRequests() {
        return tokenRequests;
    }
}
