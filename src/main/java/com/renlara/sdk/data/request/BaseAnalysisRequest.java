/*
 * Base for the analytics upload requests. It reads the log id and debug flag from the data config
 * when a request is constructed, supplies the common device and app parameters, and signs a
 * parameter map with the configured log key. It also joins each subclass's path onto the
 * configured log base URL. Subclasses build their map in getParams and call sign after the last
 * put.
 */
package com.renlara.sdk.data.request;

import android.text.TextUtils;

import com.renlara.sdk.common.network.BaseEasyRequest;
import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.factory.RDataFactory;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAnalysisRequest<R> extends BaseEasyRequest<R> {


    /**
     * Both fields are read when the request object is created, so the data config must already be
     * present, and later config changes do not affect an existing request.
     */
    protected final int logId = RData.getDataInstance().getDataConfig().getLogId();

    protected final boolean isDebug = RData.getDataInstance().getDataConfig().isDebug();

    public BaseAnalysisRequest() {
        super(null);
    }

    @Override
    public boolean isCustomResult(){
        return false;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return null;
    }

    /**
     * If any getter throws, the error is logged and the fields put before the failure are still
     * returned. Network is 0 on Wi-Fi and 1 otherwise.
     */
    protected Map<String, Object> mergeMap() {
        HashMap<String, Object> params = new HashMap<>();
        try {
            params.put("source", 1);
            params.put("packageName", AppUtils.getPackageName());
            params.put("network", NetWorkUtils.isWifiConnect() ? 0 : 1);
            params.put("isp", NetWorkUtils.getNetOperator());
            params.put("brand", DeviceUtils.getBrand());
            params.put("manufacturer", DeviceUtils.getManufacturer());
            params.put("model", DeviceUtils.getModel());
            params.put("operatorOs", DeviceUtils.getOperatorOs());
            params.put("resolution", DeviceUtils.getResolution());
            params.put("deviceNo", DeviceUtils.getDeviceNo());
            params.put("device", DeviceUtils.getDeviceInfo());
            params.put("version", AppUtils.getVersionName());
            params.put("clientTZ", DateUtils.getTz());
            params.put("clientTime", DateUtils.getCurrentTimeFormat());
            params.put("clientStamp", System.currentTimeMillis());
            params.put("dataSource", 0);
        } catch (Exception e) {
            RDataFactory.getLogger().error(e.getMessage());
        }
        return params;
    }

    /**
     * The MD5 of the sortCode string plus the log key is stored under "sign". Any key put after
     * this call is not covered by the signature.
     */
    protected void sign(Map<String, Object> params) {
        String code = CryptogramUtils.sortCode(params);
        String sign = CryptogramUtils.encryptMD5(code + RData.getDataInstance().getDataConfig().getLogKey());
        params.put("sign", sign);
    }

    @Override
    public String getRelativeUrl() {
        // A path starting with "http" is used as a full URL. Any other path gets one leading
        // slash, so "logcenter/dataupload" with base "host/api" gives
        // "host/api/logcenter/dataupload".
        String relativeUrl = getUrl();
        if (TextUtils.isEmpty(relativeUrl)) {
            return getBaseUrl();
        }
        if (relativeUrl.startsWith("http") || relativeUrl.startsWith("https")) {
            return relativeUrl;
        }
        if (!relativeUrl.startsWith("/")) {
            relativeUrl = "/" + relativeUrl;
        }
        return getBaseUrl() + relativeUrl;
    }

    protected abstract String getUrl();

    public String getBaseUrl() {
        // Every trailing slash is stripped, so "host/api//" becomes "host/api" and the join in
        // getRelativeUrl never produces a double slash.
        String baseUrl = RData.getDataInstance().getDataConfig().getLogUrl();
        while (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        return baseUrl;
    }

}
