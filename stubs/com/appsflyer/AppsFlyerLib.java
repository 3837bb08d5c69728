// Stand-in for the AppsFlyer SDK AppsFlyerLib: keeps the dev key, start state and logged events for tests to read; the install
// id is made once per app install (kept in SharedPreferences).
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final List<Pair<String, Map<String, Object>>> events = new CopyOnWriteArrayList<>();
    private volatile String devKey;
    private volatile boolean started;
    private volatile boolean debugLog;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        return this;
    }

    public void start(Context context) {
        // Only records the call; the real SDK starts its session here.
        started = true;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        // The event is only kept in memory here; the real SDK sends it to AppsFlyer.
        events.add(Pair.create(eventName, eventValues == null ? null : new HashMap<>(eventValues)));
    }

    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-standin", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    /** Test hook: the dev key given to init (null before). */
    public String testDevKey() {
        return devKey;
    }

    /** Test hook: whether start was called. */
    public boolean testStarted() {
        return started;
    }

    /** Test hook: whether debug logging was switched on. */
    public boolean testDebugLog() {
        return debugLog;
    }

    /** Test hook: the events logged so far (name, values). */
    public List<Pair<String, Map<String, Object>>> testLoggedEvents() {
        return new ArrayList<>(events);
    }
}
