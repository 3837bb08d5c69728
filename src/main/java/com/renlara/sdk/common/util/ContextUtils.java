/*
 * True only when the permission is granted; checkCallingOrSelfPermission accepts either the
 * calling process or this app.
 */
package com.renlara.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ContextUtils {

    private ContextUtils() {
    }

    public static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
