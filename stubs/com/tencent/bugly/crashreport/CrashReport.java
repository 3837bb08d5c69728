package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Tencent Bugly's CrashReport. Nothing is uploaded: it keeps what it is given (app id,
 * user id, user data, scene tag, and each posted exception as "name: message").
 */
public class CrashReport {

    private static String appId;
    private static String userId;
    private static int userSceneTag;
    private static final Map<String, String> userData = new HashMap<>();
    private static final List<String> posted = new ArrayList<>();

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
    }

    /** Bugly's self-test: throws a Java crash on the calling thread. */
    public static void testJavaCrash() {
        throw new RuntimeException("test Java crash");
    }

    public static void setUserId(Context context, String userId) {
        CrashReport.userId = userId;
    }

    public static synchronized void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    public static void setUserSceneTag(Context context, int tagId) {
        userSceneTag = tagId;
    }

    public static synchronized void postCatchedException(Throwable thr) {
        posted.add(thr.getClass().getName() + ": " + thr.getMessage());
    }

    public static synchronized void postException(int category, String errorType, String errorMsg, String stack,
                                                  Map<String, String> extraInfo) {
        posted.add(errorType + ": " + errorMsg);
    }

    public static String getAppId() {
        return appId;
    }

    public static String getUserId() {
        return userId;
    }

    public static int getUserSceneTag() {
        return userSceneTag;
    }

    public static synchronized Map<String, String> getUserData() {
        return new HashMap<>(userData);
    }

    public static synchronized List<String> getPosted() {
        return new ArrayList<>(posted);
    }
}
