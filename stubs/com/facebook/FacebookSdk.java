// Stand-in for the Facebook SDK FacebookSdk: initialisation state and settings (the init callback runs on the main looper).
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FacebookSdk {
    private static volatile boolean initialized;
    private static volatile boolean autoInitEnabled;
    private static volatile boolean fullyInitialized;
    private static volatile String applicationId;

    public interface InitializeCallback {
        void onInitialized();
    }

    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Marks the SDK initialised without reading any app id and never fails; the Facebook SDK
     * throws when no app id is set.
     */
    public static void sdkInitialize(Context context, InitializeCallback callback) {
        initialized = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onInitialized);
        }
    }

    public static void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public static boolean getAutoInitEnabled() {
        return autoInitEnabled;
    }

    public static void fullyInitialize() {
        fullyInitialized = true;
    }

    public static boolean isFullyInitialized() {
        return fullyInitialized;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
