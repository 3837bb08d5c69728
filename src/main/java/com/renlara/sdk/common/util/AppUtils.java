package com.renlara.sdk.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.renlara.sdk.common.Road7CommonLib;

/**
 * Facts about the host app, read through the library's application context.
 */
public class AppUtils {

    private AppUtils() {
    }

    public static String getPackageName() {
        // Not caught, unlike the methods below, so a missing library context throws.
        return Road7CommonLib.getContext().getPackageName();
    }

    /**
     * versionName from the package info, or "" when it can't be read.
     */
    public static String getVersionName() {
        try {
            Context context = Road7CommonLib.getContext();
            // Flags 0 fetch only the basic package info, versionName included.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (Exception e) {
            LogUtils.e("getVersionName failed, " + e);
            return "";
        }
    }

    /**
     * The application label, or "" when it can't be read.
     */
    public static String getAppName() {
        try {
            Context context = Road7CommonLib.getContext();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // The label may be styled; String.valueOf keeps only its text.
            return String.valueOf(context.getPackageManager().getApplicationLabel(applicationInfo));
        } catch (Exception e) {
            LogUtils.e("getAppName failed, " + e);
            return "";
        }
    }

    /**
     * The application icon, or null when it can't be read.
     */
    public static Drawable getApplicationIcon() {
        try {
            Context context = Road7CommonLib.getContext();
            // The system default icon comes back when the app declares none.
            return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        } catch (Exception e) {
            LogUtils.e("getApplicationIcon failed, " + e);
            return null;
        }
    }
}
