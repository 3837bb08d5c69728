// Stand-in for the Facebook SDK dialog base: a dialog is an activity started for result; its outcome comes only from a test's
// result Intent (CallbackManagerImpl.testSuccessIntent / testErrorIntent), routed through the registered CallbackManager.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public abstract class FacebookDialogBase<RESULT> {
    private static volatile boolean canShow = true;

    private final Activity activity;
    private int requestCode;

    protected FacebookDialogBase(Activity activity, int defaultRequestCode) {
        this.activity = activity;
        this.requestCode = defaultRequestCode;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback, int requestCode) {
        this.requestCode = requestCode;
        CallbackManagerImpl.of(callbackManager).registerCallback(requestCode,
                (resultCode, data) -> CallbackManagerImpl.deliver(callback, resultCode, data, this::success, FacebookException::new));
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        registerCallback(callbackManager, callback, requestCode);
    }

    protected abstract RESULT success(Intent data);

    protected void start(Intent intent) {
        activity.startActivityForResult(intent, requestCode);
    }

    protected static boolean canShowDialogs() {
        return canShow;
    }

    /** Test hook: what ShareDialog.canShow / MessageDialog.canShow answer (default true). */
    public static void testSetCanShow(boolean value) {
        canShow = value;
    }
}
