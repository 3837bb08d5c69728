/*
 * Builds the signed parameters for sending one event directly. It starts from the shared device
 * and app fields of mergeMap, adds the log id, the debug flag as 1 or 0, the client country, the
 * event name and the event value serialized to JSON, and signs last.
 */
package com.renlara.sdk.data.request;

import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.data.bean.RDataEvent;

import java.util.Map;

public class AnalysisDataUploadRequest extends BaseAnalysisRequest<Object> {

    private final RDataEvent event;

    public AnalysisDataUploadRequest(RDataEvent event) {
        this.event = event;
    }

    @Override
    protected String getUrl() {
        return "logcenter/dataupload";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> param = mergeMap();
        param.put("logId", logId);
        param.put("isDebug", isDebug?1:0);
        param.put("clientCountry", DeviceUtils.getLocalCountry());
        param.put("eventName", event.getEventName());
        param.put("eventValue", JsonUtils.toJson(event.getEventValue()));
        sign(param);
        return param;
    }


}
