package org.cocos2dx.lua;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meltevia.integrate.MelteViaApplication;
import com.meltevia.integrate.MelteviaSDK;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * The app's Application: runs the SDK's application hooks (MelteViaApplication) and serves the
 * crash reporting that BuglyUtil wraps for Lua.
 */
public class MyApplication extends MelteViaApplication {

    private static Context sAppContext;

    @Override
    public void onCreate() {
        // Set before super.onCreate, so the SDK hooks running there can already use getAppContext
        // and initCrashReport.
        sAppContext = getApplicationContext();
        super.onCreate();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * Starts Bugly with the channel's buglyAppId. Like the SDK's own Bugly start, it waits for the
     * privacy consent; false when there is no consent, context or app id yet.
     */
    public static boolean initCrashReport() {
        // This can be called again later: nothing starts before onCreate or while
        // PrivacyUtils.isShowPrivacy() is false.
        if (sAppContext == null || !PrivacyUtils.isShowPrivacy()) {
            return false;
        }
        String appId = MelteviaSDK.getData(sAppContext).getValue("buglyAppId");
        if (TextUtils.isEmpty(appId)) {
            Log.e("MyApplication", "buglyAppId is not configured");
            return false;
        }
        // The third argument turns Bugly's debug mode off.
        CrashReport.initCrashReport(sAppContext, appId, false);
        return true;
    }
}
