/*
 * Fetches the SDK's event configuration list, signing eventType 0 and an empty exInfo along with
 * the common parameters; the result is typed as a list of EventDataEntity.
 */
package com.renlara.sdk.overseas.request;

import com.renlara.sdk.overseas.event.entity.EventDataEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 上报事件获取网络请求类
 */
public class EventKeyRequest extends CommonRequest<List<EventDataEntity>> {

    public EventKeyRequest() {
        // No dialog is passed.
        super(null);
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", 0);
        params.put("exInfo", "");
        return params;
    }

    @Override
    protected String getPath() {
        return "config-sdk/road7/config/event/get";
    }

}
