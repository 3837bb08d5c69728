/*
 * Wraps the single SharedPreferences file chosen by init, which uses spName, or
 * Constants.DEFAULT_SP_NAME when spName is null or empty. The getters fall back to a default,
 * which is "" or false for the one-argument forms. Each put or remove changes one key and saves it
 * with apply.
 */
package com.renlara.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlara.sdk.common.constant.Constants;

/**
 * Key-value store on one SharedPreferences file. Before init, reads give the default and writes
 * are dropped.
 */
public class SpUtils {

    /**
     * Replaced on each init call, so a second init moves later reads and writes to another file.
     */
    private static SharedPreferences sPreferences;

    private SpUtils() {
    }

    public static void init(Context context, String spName) {
        String name = spName == null || spName.isEmpty() ? Constants.DEFAULT_SP_NAME : spName;
        // The context is dereferenced here, so it must not be null.
        sPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        if (sPreferences == null) {
            return def;
        }
        return sPreferences.getString(key, def);
    }

    public static void putString(String key, String value) {
        if (sPreferences == null) {
            LogUtils.w("SpUtils not initialized, drop " + key);
            return;
        }
        // apply returns at once and writes to disk in the background. The new value is readable
        // through this instance straight away.
        sPreferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        if (sPreferences == null) {
            return def;
        }
        return sPreferences.getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        if (sPreferences == null) {
            LogUtils.w("SpUtils not initialized, drop " + key);
            return;
        }
        sPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Unlike the put methods, a remove before init is dropped without writing a log line.
     */
    public static void remove(String key) {
        if (sPreferences == null) {
            return;
        }
        sPreferences.edit().remove(key).apply();
    }
}
