// Stand-in for the Adjust SDK Adjust: keeps the config it was started with, tracked events and lifecycle calls for tests to read.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Adjust {
    private static volatile AdjustConfig config;
    private static final List<AdjustEvent> EVENTS = new CopyOnWriteArrayList<>();
    private static final List<String> LIFECYCLE = new CopyOnWriteArrayList<>();

    private Adjust() {
    }

    /**
     * Only keeps the config; the real Adjust.onCreate starts the SDK.
     */
    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void trackEvent(AdjustEvent event) {
        EVENTS.add(event);
    }

    public static void onResume() {
        LIFECYCLE.add("onResume");
    }

    public static void onPause() {
        LIFECYCLE.add("onPause");
    }

    /** Test hook: the config given to onCreate, or null if Adjust was never started. */
    public static AdjustConfig testConfig() {
        return config;
    }

    /** Test hook: the events tracked so far. */
    public static List<AdjustEvent> testTrackedEvents() {
        return new ArrayList<>(EVENTS);
    }

    /** Test hook: "onResume"/"onPause" in call order. */
    public static List<String> testLifecycleCalls() {
        return new ArrayList<>(LIFECYCLE);
    }
}
