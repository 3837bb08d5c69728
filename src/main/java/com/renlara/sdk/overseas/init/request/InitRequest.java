/*
 * Fetches the SDK configuration as a ConfigEntity from the init path, sending the same operator
 * and report parameters as ActiveRequest.
 */
package com.renlara.sdk.overseas.init.request;

import android.app.Dialog;

import com.renlara.sdk.overseas.init.entity.ConfigEntity;
import com.renlara.sdk.overseas.request.CommonRequest;
import com.renlara.sdk.overseas.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class InitRequest extends CommonRequest<ConfigEntity> {

    /**
     * Unlike the other requests shown, this one forwards a caller-supplied Dialog to CommonRequest
     * instead of null.
     */
    public InitRequest(Dialog dialog) {
        super(dialog);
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
        return "config-sdk/road7/config/init";
    }

}
