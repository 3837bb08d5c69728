/*
 * Static entry point that forwards initialisation, event tracking and lifecycle callbacks to one
 * lazily created RDataInstance. initSDK and trackEvent catch any Throwable and log only its
 * message, so their failures never reach the caller. The lifecycle methods have no catch, so
 * exceptions from the instance pass through to the caller.
 */
package com.renlara.sdk.data;

import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.tools.RDataInstance;

/**
 * RData API 接口.
 */
public class RData {

    private static RDataInstance dataInstance;

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public synchronized static RDataInstance getDataInstance() {
        if (dataInstance == null) {
            dataInstance = new RDataInstance();
        }
        return dataInstance;
    }

    /**
     * A failed initialisation is only logged. The caller gets no signal and the instance stays in
     * whatever state it reached.
     */
    public static void initSDK(final RDataConfig config) {
        final RDataInstance rDataInstance = getDataInstance();
        try {
            rDataInstance.initSDK(config);
        } catch (Throwable t) {
            LogUtils.e("RData.initSDK error:" + t.getMessage());
        }
    }

    public static void trackEvent(final RDataEvent event) {
        final RDataInstance rDataInstance = getDataInstance();
        try {
            rDataInstance.trackEvent(event);
        } catch (Throwable t) {
            LogUtils.e("RData.trackEvent error:" + t.getMessage());
        }
    }

    /**
     * Unlike initSDK and trackEvent, this and the other lifecycle forwarders do not catch
     * exceptions.
     */
    public static void onCreate() {
        RDataInstance rDataInstance = getDataInstance();
        rDataInstance.onCreate();
    }

    public static void onStart() {
        RDataInstance rDataInstance = getDataInstance();
        rDataInstance.onStart();
    }

    public static void onResume() {
        RDataInstance rDataInstance = getDataInstance();
        rDataInstance.onResume();
    }

    public static void onPause() {
        RDataInstance rDataInstance = getDataInstance();
        rDataInstance.onPause();
    }

    public static void onStop() {
        RDataInstance rDataInstance = getDataInstance();
        rDataInstance.onStop();
    }

    public static void onDestroy() {
        RDataInstance rDataInstance = getDataInstance();
        rDataInstance.onDestroy();
    }
}
