/*
 * Routes achievement debug and error messages through the shared LogUtils under one fixed tag, so
 * they can be filtered together.
 */
package com.renlara.sdk.overseas.achievement.util;

import com.renlara.sdk.common.util.LogUtils;

public class AchievementLogUtils {

    public static final String TAG = "Road7SDK-Achievement";

    public static void d(String msg) {
        LogUtils.d(TAG, msg);
    }

    public static void e(String msg) {
        LogUtils.e(TAG, msg);
    }

}
