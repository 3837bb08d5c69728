/*
 * Static permission entry points that each log a marker line under TAG and then pass every
 * argument unchanged to the PermissionAPI singleton. Checking, requesting, requesting with UI text
 * from a PermissionInfo, and opening the settings screen each map to one PermissionAPI method. No
 * method here returns a value, so results come back only through the given callbacks.
 */
package com.meltevia.integrate;

import android.app.Activity;
import android.util.Log;

import com.meltevia.integrate.api.permission.PermissionAPI;
import com.meltevia.integrate.bean.PermissionInfo;
import com.meltevia.integrate.callback.AskPermissionCallBack;
import com.meltevia.integrate.callback.CheckPermissionCallBack;

public class MelteViaSDKPermission {
    public  static final String TAG = "MelteViaSDK_Permission";
    public static void checkPermission(Activity ay, int requestCode, String[] permissions, CheckPermissionCallBack callBack) {
        Log.i(TAG,"====checkPermission====");
        PermissionAPI.getInstance().checkPermission(ay,requestCode,permissions,callBack);
    }

    public static void requestPermission(Activity ay, int requestCode, String[] permissions, AskPermissionCallBack callBack) {
        Log.i(TAG,"====requestPermission====");
        PermissionAPI.getInstance().requestPermission(ay,requestCode,permissions,callBack);
    }

    public static void requestPermissionWithUIDescription(Activity ay, int requestCode, PermissionInfo permissionInfo, AskPermissionCallBack callBack) {
        Log.i(TAG,"====requestPermissionWithUIDescription====");
        PermissionAPI.getInstance().requestPermissionWithUIDescription(ay,requestCode,permissionInfo,callBack);
    }

    /**
     * Unlike the other methods, this takes no callback, so nothing here reports what the user
     * changed in settings.
     */
    public static void openPermissionsSetting(Activity ay, int requestCode, String[] permissions) {
        Log.i(TAG,"====openPermissionsSetting====");
        PermissionAPI.getInstance().openPermissionsSetting(ay,requestCode,permissions);
    }
}
