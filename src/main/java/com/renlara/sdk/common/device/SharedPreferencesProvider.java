/*
 * Wraps one private SharedPreferences file: reads return the caller's default when the key is
 * absent. Writes go through apply(), which updates memory at once and saves to disk in the
 * background.
 */
package com.renlara.sdk.common.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cache of the advertising ids and OAIDs, in its own preferences file.
 */
public class SharedPreferencesProvider {

    private static final String PREFS_NAME = "Road7.DeviceIds";

    private final SharedPreferences mPreferences;

    public SharedPreferencesProvider(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return mPreferences.getString(key, def);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
