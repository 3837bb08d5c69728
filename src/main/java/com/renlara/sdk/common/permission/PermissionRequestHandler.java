/*
 * Tracks pending permission requests by request code in a static map. launch picks an unused code,
 * runs the request and records it; the Activity must forward its onRequestPermissionsResult here,
 * where the entry is looked up, removed and its callback told which permissions were granted or
 * denied.
 */
package com.renlara.sdk.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PermissionRequestHandler {
    private static final Map<Integer, PermissionRequest> PERMISSION_REQUEST_MAP = new HashMap<>();

    public static void launch(Activity activity, List<String> permissions, PermissionCallback callback) {
        int requestCode;
        do {
            // Codes range from 0 to 255 (Math.pow(2, 8) cast to 256); the loop redraws until the
            // code is not already a key.
            requestCode = new Random().nextInt((int) Math.pow(2, 8));
        } while (PERMISSION_REQUEST_MAP.containsKey(requestCode));

        PermissionRequest permissionRequest = new PermissionRequest(requestCode, permissions);
        permissionRequest.setCallback(callback);
        permissionRequest.run(activity);
        // Storing the request under its code is what lets the later result find its callback.
        PERMISSION_REQUEST_MAP.put(requestCode, permissionRequest);
    }


    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Empty arrays, which the platform delivers when the request is interrupted, end handling
        // here and leave the entry in the map.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }

        if (!PERMISSION_REQUEST_MAP.containsKey(requestCode)) {
            return;
        }

        PermissionRequest permissionRequest = PERMISSION_REQUEST_MAP.get(requestCode);
        // The entry is removed before any callback, so the code is free for reuse even when the
        // callback is null.
        PERMISSION_REQUEST_MAP.remove(requestCode);

        if (permissionRequest == null) {
            return;
        }

        PermissionCallback callback = permissionRequest.getCallback();

        if (callback == null) {
            return;
        }

        List<String> mDeniedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                mDeniedPermissions.add(permissions[i]);
            }
        }

        // 如果没有拒绝的权限，就是授权成功，反之则是授权失败
        if (mDeniedPermissions.isEmpty()) {
            callback.onGranted(Arrays.asList(permissions));
        } else {
            // 权限有误，判断用户是否勾选了不再询问选项
            boolean doNotAskAgain = false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : mDeniedPermissions) {
                    // The flag turns true at the first denied permission for which the Activity
                    // would not show a rationale, and the loop stops there.
                    doNotAskAgain = !activity.shouldShowRequestPermissionRationale(permission);
                    // 只要有一个权限禁止询问就停止检查
                    if (doNotAskAgain) {
                        break;
                    }
                }
            }
            callback.onDenied(mDeniedPermissions, doNotAskAgain);
        }
    }
}
