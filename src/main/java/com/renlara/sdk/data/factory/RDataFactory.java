/*
 * Keeps process-wide shared objects: a logger, the lifecycle handler, the request handler, the
 * cache and heartbeat package handlers, the list of event switches, and two heartbeat flags. Each
 * getter creates its object on the first call and returns that same object afterwards. So every
 * caller shares one instance, and state set on it persists, such as the result callback on the
 * request handler.
 */
package com.renlara.sdk.data.factory;

import com.renlara.sdk.data.bean.EventSwitch;
import com.renlara.sdk.data.handler.ActivityHandler;
import com.renlara.sdk.data.handler.CacheDataHandler;
import com.renlara.sdk.data.handler.HeartBeatHandler;
import com.renlara.sdk.data.handler.RequestEventHandler;
import com.renlara.sdk.data.interfaces.IActivityHandler;
import com.renlara.sdk.data.interfaces.ILogger;
import com.renlara.sdk.data.interfaces.IPackageHandler;
import com.renlara.sdk.data.tools.Logger;

import java.util.ArrayList;
import java.util.List;

public class RDataFactory {

    private static ILogger logger = null;

    public static ILogger getLogger() {
        if (logger == null) {
            logger = new Logger();
        }
        return logger;
    }


    private static IActivityHandler activityHandler;

    public static IActivityHandler getActivityHandler() {
        if (activityHandler == null) {
            activityHandler = new ActivityHandler();
        }
        return activityHandler;
    }

    /**
     * The same instance serves ActivityHandler and HeartBeatHandler, so the callback and switches
     * set up during init apply to events sent through either.
     */
    private static RequestEventHandler requestEventHandler;

    public static RequestEventHandler getRequestEventHandler() {
        if (requestEventHandler == null) {
            requestEventHandler = new RequestEventHandler();
        }
        return requestEventHandler;
    }

    private static IPackageHandler cachePackageHandler;

    public static IPackageHandler getCachePackageHandler() {
        if (cachePackageHandler == null) {
            cachePackageHandler = new CacheDataHandler();
        }
        return cachePackageHandler;
    }

    private static IPackageHandler heartbeatPackageHandler;

    public static IPackageHandler getHeartbeatPackageHandler() {
        if (heartbeatPackageHandler == null) {
            heartbeatPackageHandler = new HeartBeatHandler();
        }
        return heartbeatPackageHandler;
    }


    /**
     * Filled by RequestEventHandler when the init request succeeds; entries are only appended here
     * and never cleared.
     */
    private static List<EventSwitch> eventSwitches;

    public static List<EventSwitch> getEventSwitches() {

        if (eventSwitches == null) {
            eventSwitches = new ArrayList<>();
        }
        return eventSwitches;
    }


    /**
     * Read by ActivityHandler.onResume to skip enqueueing heartbeat work; volatile so a write on
     * another thread is seen by the reader.
     */
    public static volatile boolean heartBeatStarted = false;
    /**
     * True from onResume until the next onPause or onStop.
     */
    public static volatile boolean heartBeatResume = false;
}
