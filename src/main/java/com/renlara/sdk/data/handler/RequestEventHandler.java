/*
 * Sends tracked events to the server one at a time. init requests the server's event switches,
 * stores them in RDataFactory, records the one named "heart" on RData, and then reports to the
 * result callback. A single send drops null or switched-off events and adds channel info when
 * appId is absent. It may start the heartbeat job, then uploads the event. If the device is
 * offline or the upload fails, the request parameters go into the database so CacheDataHandler can
 * send them later. The list overload sends each event through the single path.
 */
package com.renlara.sdk.data.handler;

import android.util.Log;

import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.common.util.StringUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.bean.EventSwitch;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IPackageHandler;
import com.renlara.sdk.data.interfaces.IResultCallBack;
import com.renlara.sdk.data.request.AnalysisDataUploadRequest;
import com.renlara.sdk.data.request.AnalysisInitRequest;
import com.renlara.sdk.data.service.HeartBeatJobService;
import com.renlara.sdk.data.tools.DBUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestEventHandler implements IPackageHandler {

    /**
     * May be null; both init outcomes check it before calling.
     */
    private IResultCallBack resultCallBack;

    public void setResultCallBack(IResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    @Override
    public void init(RDataConfig config) {
        AnalysisInitRequest analysisInitRequest = new AnalysisInitRequest();
        analysisInitRequest.enqueue(new RequestCallBack<List<EventSwitch>>() {
            @Override
            public void onSuccess(List<EventSwitch> data) {
                // An empty or null switch list leaves every event on and still counts as success.
                if (data != null && data.size() > 0) {
                    for (EventSwitch eventSwitch : data) {
                        // The heart switch is kept on RData and is also added to the shared list
                        // like every other switch.
                        if (eventSwitch.getEventName().equals("heart")) {
                            Log.i("RData------", JsonUtils.toJson(eventSwitch));
                            RData.getDataInstance().setHeatEventSwitch(eventSwitch);
                        }
                        RDataFactory.getEventSwitches().add(eventSwitch);
                    }
                }
                if (resultCallBack != null) {
                    resultCallBack.onSuccess();
                }
            }


            @Override
            public void onFailure(int errorCode, String message) {
                RDataFactory.getLogger().error(StringUtils.formatString("AnalysisInitRequest  request  errorCode：%s,message:%s",
                        errorCode, message));
                if (resultCallBack != null) {
                    resultCallBack.onFail(errorCode, message);
                }

            }
        });
    }

    @Override
    public void sendPackage() {
        RDataFactory.getLogger().debug("RequestEventHandler init cache");
    }

    @Override
    public void sendPackage(final RDataEvent data) {
        if (data == null) {
            return;
        }
        // A result of 0 means the event is switched off; any other value lets it through.
        int isOn = RData.getDataInstance().eventOn(data);
        if (isOn == 0) {
            RDataFactory.getLogger().debug("event -- %s -- is off ", data.getEventName());
            return;
        }

        try {
            // Channel fields are merged only when the event lacks an appId. Any exception here is
            // logged as a warning, and sending continues.
            if (data.getEventValue().get("appId") == null) {
                ChannelInfo channelInfo = RData.getDataInstance().getDataConfig().getChannelInfo();
                if (channelInfo != null) {
                    data.getEventValue().putAll(channelInfo.getChannelInfo());
                }
            }
        } catch (Throwable e) {
            LogUtils.w(e.getMessage());
        }

        if (NetWorkUtils.isNetworkConnect()) {
            // Only the enter-game event starts heartbeat work, and only while the network is
            // connected.
            switch (data.getEventName()) {
                case "abstract_entergame":
                    HeartBeatJobService.enqueueWork();
                    break;
            }
        }

        AnalysisDataUploadRequest request = new AnalysisDataUploadRequest(data);
        // The parameters are taken before the request is enqueued, so the offline path and the
        // failure path store the exact payload that would have been sent.
        final Map<String, Object> map = request.getParams();
        if (!NetWorkUtils.isNetworkConnect()) {
            // The event is cached without a request; a later onPause flush uploads it.
            DBUtils.getInstance().insertEvent(map);
            return;
        }
        request.enqueue(new RequestCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                RDataFactory.getLogger().info("report success !");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // A failed upload is cached the same way as an offline one, so it is retried by
                // the cache flush.
                DBUtils.getInstance().insertEvent(map);
                RDataFactory.getLogger().error(StringUtils.formatString("AnalysisTrackEventTask  request  errorCode：%s,message:%s",
                        errorCode, message));
            }
        });
    }

    @Override
    public void sendPackage(ArrayList<RDataEvent> dataList) {

        // Iterates over a copy, so changes to the caller's list during sending do not disturb the
        // loop.
        final ArrayList<RDataEvent> list = new ArrayList<>(dataList);
        for (RDataEvent event : list) {
            sendPackage(event);
        }
    }
}
