/*
 * Thin layer over Road7Permission for checking and requesting runtime permissions, with a check
 * variant that uses the library's shared Context.
 */
package com.renlara.sdk.common.util;

import android.app.Activity;
import android.content.Context;

import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.permission.PermissionCallback;
import com.renlara.sdk.common.permission.Road7Permission;

/**
 * 权限工具类
 */
public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return Road7Permission.checkPermission(context, permission);
    }

    /**
     * Uses Road7CommonLib's context, so the library must be initialised before this is called.
     */
    public static boolean hasPermission(String permission) {
        Context context = Road7CommonLib.getContext();
        return hasPermission(context, permission);
    }

    /**
     * The outcome is delivered to permissionCallback rather than returned.
     */
    public static void requestPermission(Activity context,String reqPermission,PermissionCallback permissionCallback){
        Road7Permission.with(context).permission(reqPermission).request(permissionCallback);
    }

    public static void requestPermission(Activity context, String[] permissions, PermissionCallback permissionCallback){
        Road7Permission.with(context).permission(permissions).request(permissionCallback);
    }
}
