/*
 * Holds one permission request, namely its code, the permissions and a callback, and issues the
 * platform request from an Activity. From API 23 run asks the Activity and the result arrives
 * later by code; below that it reports every permission granted at once.
 */
package com.renlara.sdk.common.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import java.util.List;

public class PermissionRequest {
    private final List<String> mPermissions;
    private final int mRequestCode;
    private PermissionCallback mCallback;

    public PermissionRequest(int requestCode, List<String> permissions) {
        mRequestCode = requestCode;
        mPermissions = permissions;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void run(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(mPermissions.toArray(new String[mPermissions.size()]), mRequestCode);
        } else {
            if (mCallback != null) {
                mCallback.onGranted(mPermissions);
            }
        }
    }

    public PermissionCallback getCallback() {
        return mCallback;
    }

    public void setCallback(PermissionCallback callback) {
        mCallback = callback;
    }
}
