/*
 * Reports a device activation by sending only the network operator and report values from
 * NetworkUtils to the activation path. No dialog is passed to CommonRequest, and the Void result
 * type gives callers no typed payload.
 */
package com.renlara.sdk.overseas.init.request;

import com.renlara.sdk.overseas.request.CommonRequest;
import com.renlara.sdk.overseas.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class ActiveRequest extends CommonRequest<Void> {

    public ActiveRequest() {
        super(null);
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("isp", NetworkUtils.getNetOperator());
        paramsMap.put("report", NetworkUtils.getReport());
        return paramsMap;
    }

    @Override
    protected String getPath() {
        return "extend-sdk/road7/report/device/activation";
    }

}
