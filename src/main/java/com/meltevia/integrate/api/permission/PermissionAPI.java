/*
 * Entry point for runtime-permission work. Three of the methods ignore a null activity, register
 * the caller's callback with SDKListenerManager and then post the PocketLifecycleComponent call to
 * the activity's UI thread. openPermissionsSetting also ignores a null activity, but it takes no
 * callback and calls the component on the caller's thread.
 */
package com.meltevia.integrate.api.permission;

import android.app.Activity;

import com.meltevia.integrate.bean.PermissionInfo;
import com.meltevia.integrate.callback.AskPermissionCallBack;
import com.meltevia.integrate.callback.CheckPermissionCallBack;
import com.meltevia.integrate.component.PocketLifecycleComponent;
import com.meltevia.integrate.manager.SDKListenerManager;

/**
 * @Description: 权限模块桥接
 */
public class PermissionAPI {
    private static PermissionAPI instance = null;

    public static PermissionAPI getInstance() {
        if (instance == null) {
            instance = new PermissionAPI();
        }
        return instance;
    }

    private PermissionAPI() {
    }

    public void checkPermission(final Activity context, int requestCode, String[] reqPermissions, CheckPermissionCallBack back) {
        // With a null activity the call is a silent no-op: no callback is stored and this method
        // never calls it.
        if (context == null) {
            return;
        }
        // The callback is stored before the work is posted, so it is already set when the
        // component runs.
        SDKListenerManager.getInstance().setCheckPermissionCallBack(back);
        context.runOnUiThread(() -> PocketLifecycleComponent.getInstance().checkPermission(context, requestCode, reqPermissions)
        );
    }

    public void requestPermission(final Activity context, int requestCode, String[] reqPermissions, AskPermissionCallBack back) {
        if (context == null) {
            return;
        }
        // Both request methods register through the same setAskPermissionCallBack setter; only
        // checkPermission uses the check setter.
        SDKListenerManager.getInstance().setAskPermissionCallBack(back);
        context.runOnUiThread(() -> PocketLifecycleComponent.getInstance().requestPermission(context, requestCode, reqPermissions)
        );
    }

    public void requestPermissionWithUIDescription(final Activity context, int requestCode, PermissionInfo permissionInfo, AskPermissionCallBack back) {
        if (context == null) {
            return;
        }
        SDKListenerManager.getInstance().setAskPermissionCallBack(back);
        context.runOnUiThread(() -> PocketLifecycleComponent.getInstance().requestPermissionWithUIDescription(context, requestCode, permissionInfo)
        );
    }

    public void openPermissionsSetting(Activity context, int requestCode, String[] reqPermissions) {
        if (context == null) {
            return;
        }
        // Runs directly on the calling thread, unlike the other three methods, which post to the
        // UI thread.
        PocketLifecycleComponent.getInstance().openPermissionsSetting(context, requestCode, reqPermissions);
    }
}
