/*
 * Turns screen lifecycle callbacks and tracking calls into work on the shared handlers from
 * RDataFactory. init wires the caller's result callback into the request handler and starts the
 * switch request. Tracking calls hand events to that same request handler. onResume marks the app
 * as in front and may start heartbeat work. onPause flushes one cached batch, and onStop stops the
 * heartbeat service.
 */
package com.renlara.sdk.data.handler;

import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IActivityHandler;
import com.renlara.sdk.data.interfaces.IResultCallBack;
import com.renlara.sdk.data.service.HeartBeatJobService;

import java.util.ArrayList;

public class ActivityHandler implements IActivityHandler {

    @Override
    public void init(final RDataConfig config, IResultCallBack resultCallBack) {

        packageHandler = RDataFactory.getRequestEventHandler();
        // The callback is set before init so the response to the init request reaches the caller.
        packageHandler.setResultCallBack(resultCallBack);
        packageHandler.init(config);
    }

    private RequestEventHandler packageHandler;

    @Override
    public void trackEvent(RDataEvent data) {
        // Fetched again so tracking works even if init was never called, since the factory returns
        // the same shared instance.
        packageHandler = RDataFactory.getRequestEventHandler();
        packageHandler.sendPackage(data);
    }

    @Override
    public void trackEvent(ArrayList<RDataEvent> dataList) {
        packageHandler = RDataFactory.getRequestEventHandler();
        packageHandler.sendPackage(dataList);
    }

    @Override
    public void onCreate() {
        RDataFactory.getLogger().debug("onCreate");
    }

    @Override
    public void onStart() {
        RDataFactory.getLogger().debug("onStart");
    }

    @Override
    public void onResume() {
        RDataFactory.getLogger().debug("onResume");

        // Set even when no new work is enqueued, so an already running heartbeat sees the app as
        // resumed.
        RDataFactory.heartBeatResume = true;
        if (!RDataFactory.heartBeatStarted) {
            HeartBeatJobService.enqueueWork();
        }
    }

    @Override
    public void onPause() {
        RDataFactory.getLogger().debug("onPause");
//        将缓存数据，发送出去
        RDataFactory.getCachePackageHandler().sendPackage();
        // Cleared after the flush call; the upload itself runs asynchronously.
        RDataFactory.heartBeatResume = false;

    }

    @Override
    public void onStop() {
        RDataFactory.getLogger().debug("onStop");
        // Stopped before clearing the flag; onStart does not restart the heartbeat, only the next
        // onResume does.
        HeartBeatJobService.stop();
        RDataFactory.heartBeatResume = false;


    }

    @Override
    public void onDestroy() {
        RDataFactory.getLogger().debug("onDestroy");


    }
}
