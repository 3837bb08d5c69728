/*
 * finishApp closes the given activity and then ends the whole process. getSdkVersion reads
 * SDK_VERSION from a properties asset and caches it in a static field. An empty result is not
 * cached, so the asset is read again on the next call.
 */
package com.renlara.sdk.overseas.util;

import android.app.Activity;
import android.text.TextUtils;

import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ObjectUtils;

import java.io.InputStream;
import java.util.Properties;

public class SDKUtils {

    public static void finishApp(Activity activity) {
        try {
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            Runtime.getRuntime().exit(0);
        } catch (Throwable ignored) {

        }
    }

    private static String sdkVersion = "";
    public static String getSdkVersion() {
        if (!TextUtils.isEmpty(sdkVersion)) {
            return sdkVersion;
        }
        InputStream is = null;
        // A missing asset or null context is caught and logged, and an absent key gives "". The
        // stream is closed in finally either way.
        try {
            is = Road7CommonLib.getContext().getAssets().open("qudao_sdk_version.properties");
            Properties properties = new Properties();
            properties.load(is);
            sdkVersion = properties.getProperty("SDK_VERSION", "");
            LogUtils.d(" get sdk version from qudao_sdk_version.properties, version: " +sdkVersion);
        } catch (Throwable throwable) {
            LogUtils.e(throwable.toString());
        } finally {
            ObjectUtils.closeQuietly(is);
        }
        return sdkVersion ;
    }
}
