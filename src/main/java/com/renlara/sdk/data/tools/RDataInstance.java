/*
 * Holds the SDK's runtime state and entry points. initSDK validates and stores the config, then
 * fetches a device id asynchronously: OAID for the CN area, a Google id otherwise. After that it
 * initializes the activity handler, and on success marks the SDK ready and sends cached packages.
 * Events tracked before that point are buffered in memory and sent on the first trackEvent call
 * after readiness. Lifecycle calls are forwarded to the factory's activity handler whenever a
 * config is stored, even before initialization finishes.
 */
package com.renlara.sdk.data.tools;

import com.renlara.sdk.common.device.DeviceCallback;
import com.renlara.sdk.common.device.DeviceManager;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.bean.EventSwitch;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.config.Area;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IActivityHandler;
import com.renlara.sdk.data.interfaces.IResultCallBack;

import java.util.ArrayList;
import java.util.UUID;

public class RDataInstance {
    /**
     * Volatile so that a value written in the init callback is visible to threads calling
     * trackEvent or initStatus().
     */
    private volatile boolean initStatus = false;
    private ArrayList<RDataEvent> rDataEvents;
    private IActivityHandler activityHandler;
    private RDataConfig dataConfig;
    /**
     * Random for each instance, so it differs for every new RDataInstance.
     */
    private final String uuid = UUID.randomUUID().toString();

    private EventSwitch heatEventSwitch;

    /**
     * A null config, null channel info or invalid config returns after logging and leaves earlier
     * state unchanged. dataConfig is stored before the async lookup, so getDataConfig is non-null
     * while initialization is still running.
     */
    public void initSDK(RDataConfig config) {
        if (config == null) {
            RDataFactory.getLogger().error("RDataConfig missing");
            return;
        }
        if (config.getChannelInfo()==null){
            RDataFactory.getLogger().error("ChannelInfo missing");
            return;
        }
        if (!config.isValid()) {
            RDataFactory.getLogger().error("RDataConfig not initialized correctly");
            return;
        }
        dataConfig = config;
        ChannelInfo app = config.getChannelInfo();
        RDataFactory.getLogger().debug("init datalog, " + app.getAppId() + ", " + app.getPackageId());
        // Initialization continues whatever code the device lookup reports; the code and message
        // are only logged.
        asyncDevice((code, message, time) -> {
            RDataFactory.getLogger().debug("asyncDevice result:" + code + "," + message);
            RDataFactory.getActivityHandler().init(config, new IResultCallBack() {
                @Override
                public void onSuccess() {
                    // Only this success path makes trackEvent send instead of buffer. On failure,
                    // initStatus stays false and events keep accumulating in rDataEvents.
                    initStatus = true;
                    // 发送缓存数据
                    RDataFactory.getCachePackageHandler().sendPackage();
                }

                @Override
                public void onFail(int errCode, String content) {
                    RDataFactory.getLogger().error("RData  init fail !");
                }
            });
        });
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Null until setHeatEventSwitch is called; while null, HeartBeatJobService does not start and
     * its interval falls back to three minutes outside debug mode.
     */
    public EventSwitch getHeatEventSwitch() {
        return heatEventSwitch;
    }

    public void setHeatEventSwitch(EventSwitch heatEventSwitch) {
        this.heatEventSwitch = heatEventSwitch;
    }

    public boolean initStatus() {
        return initStatus;
    }

    private boolean checkConfig() {
        if (dataConfig == null) {
            RDataFactory.getLogger().error("RDataConfig missing");
            return false;
        }
        return true;
    }

    private void asyncDevice(DeviceCallback callback) {
        if (dataConfig.getLogAreaCode() == Area.CN.getIndex()) {
            DeviceManager.getInstance().getOaidAsync(dataConfig.getContext(), callback);
        } else {
            DeviceManager.getInstance().getGoogleIdAsync(dataConfig.getContext(), callback);
        }
    }


    public RDataConfig getDataConfig() {
        return dataConfig;
    }

    /**
     * Access to the buffered list is synchronized on this instance, so calls from several threads
     * do not interleave.
     */
    public synchronized void trackEvent(RDataEvent event) {
        // Example: two events tracked before init are buffered. The first call after init appends
        // a third and passes all three as one list, then clears the buffer. Later calls pass
        // single events.
        if (!initStatus || !checkConfig()) {
            if (rDataEvents == null) {
                rDataEvents = new ArrayList<>();
            }
            rDataEvents.add(event);
            return;
        }
        if (event == null) {
            RDataFactory.getLogger().error("RDataEvent null");
        }
        activityHandler = RDataFactory.getActivityHandler();
        if (rDataEvents == null || rDataEvents.isEmpty()) {
            activityHandler.trackEvent(event);
        } else {
            rDataEvents.add(event);
            activityHandler.trackEvent(rDataEvents);
            rDataEvents.clear();
        }
    }

    // 判断当前事件是否打开
    public int eventOn(RDataEvent event) {
        // Returns 1 (on) when no switches are known, when the event name is null, or when no
        // switch with that name has isSwitch 0. Any matching switch with 0 turns the event off.
        if (RDataFactory.getEventSwitches().size() == 0) {
            return 1;
        }
        for (EventSwitch eventSwitch : RDataFactory.getEventSwitches()) {
            if (event.getEventName() != null && event.getEventName().equals(eventSwitch.getEventName())) {
                if (eventSwitch.getIsSwitch() == 0) {
                    return 0;
                }
            }
        }
        return 1;
    }

    /**
     * Each lifecycle method fetches the handler from the factory again and forwards only when a
     * config is stored.
     */
    public void onCreate() {
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onCreate();
        }
    }

    public void onStart() {
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onStart();
        }
    }

    public void onResume() {
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onResume();
        }
    }

    public void onPause() {
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onPause();
        }
    }

    public void onStop() {
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onStop();
        }
    }

    public void onDestroy() {
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onDestroy();
        }
    }

}
