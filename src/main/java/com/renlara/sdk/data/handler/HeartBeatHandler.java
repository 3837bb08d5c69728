/*
 * Package handler for heartbeat events. Only the single-event send does work, and it passes the
 * event to the shared request handler. The other methods only log.
 */
package com.renlara.sdk.data.handler;

import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IPackageHandler;

import java.util.ArrayList;

public class HeartBeatHandler implements IPackageHandler {
    @Override
    public void init(RDataConfig config) {
        RDataFactory.getLogger().debug("HeartBeatHandler init ");
    }

    @Override
    public void sendPackage() {
        RDataFactory.getLogger().debug("HeartBeatHandler send cache");
    }

    @Override
    public void sendPackage(RDataEvent data) {
        // Goes through the same path as any tracked event, including switch checks and offline
        // caching.
        RDataFactory.getRequestEventHandler().sendPackage(data);

    }

    @Override
    public void sendPackage(ArrayList<RDataEvent> dataList) {
        RDataFactory.getLogger().debug("RequestEventHandler send list");
    }
}
