/*
 * Initializes a crash-reporting library once per process through reflection, so the library only
 * has to be on the classpath at runtime. The singleton's init reads the app id from the SDK config
 * data and calls the static initCrashReport method it finds by class name.
 */
package com.meltevia.integrate.plugins;

import android.content.Context;
import android.text.TextUtils;

import com.meltevia.integrate.MelteviaSDK;
import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.PrivacyUtils;

import java.lang.reflect.Method;

/**
 * BuglyPlugin
 *
 */
public class BuglyPlugin {

    private static volatile BuglyPlugin instance;

    private boolean isInit = false;

    private BuglyPlugin() {
    }

    public static BuglyPlugin getInstance() {
        if (instance == null) {
            synchronized (BuglyPlugin.class) {
                if (instance == null) {
                    instance = new BuglyPlugin();
                }
            }
        }
        return instance;
    }

    public void init() {
        // Returns at once unless PrivacyUtils.isShowPrivacy() is true, and isInit stays false, so
        // a later call after that flag changes can still initialize.
        if (!PrivacyUtils.isShowPrivacy()) {
            return;
        }
        if (isInit) {
            return;
        }
        try {
            // 获取Application传递过来的 context
            Context context = Road7CommonLib.getContext();
            // 从bugly配置中获取appid
            String sBuglyAppId = MelteviaSDK.getData(context).getValue("buglyAppId");
            if (TextUtils.isEmpty(sBuglyAppId)) {
                throw new NullPointerException("buglyAppId 未配置!");
            }
            String CRASH_REPORT_NAME = "com.tencent.bugly.crashreport.CrashReport";
            Class<?> clazz = Class.forName(CRASH_REPORT_NAME);
            Method method = clazz.getMethod("initCrashReport", Context.class, String.class, boolean.class);
            method.invoke(null, context, sBuglyAppId, false);
            // Set only after invoke returns, so a missing app id, an absent class or a failing
            // call is logged and a later init tries again.
            isInit = true;
            LogUtils.d("init BuglyPlugin success");
        } catch (Exception e) {
            LogUtils.e("init BuglyPlugin error:" + e);
        }
    }

}
