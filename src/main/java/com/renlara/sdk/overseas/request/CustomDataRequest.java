/*
 * Base for event-reporting requests that carry no dialog. It builds the URL from gameUrl and a
 * subclass path, adds the SDK headers, and signs the merged common and subclass parameters. Unlike
 * CommonRequest, it reads the init config from Road7SDK on each call instead of holding it, leaves
 * null values out of the signature, and walks the parameter map in its own order rather than
 * re-sorting it.
 */
package com.renlara.sdk.overseas.request;

import android.os.Build;

import com.renlara.sdk.common.network.BaseRequest;
import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.EncryptUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.overseas.core.Road7SDK;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.util.SDKUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>
 * 埋点接口
 */
public abstract class CustomDataRequest<T> extends BaseRequest<T> {

    public CustomDataRequest() {
        // No dialog is passed to BaseRequest.
        super(null);
    }

    /**
     * The path is always appended after the trimmed host, with no special case for an empty path
     * or a full URL.
     */
    @Override
    public String getRelativeUrl() {
        // Joined with exactly one slash, as CommonRequest does.
        return getHost().replaceAll("/+$", "") + "/" + getPath();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("sdkVersion", SDKUtils.getSdkVersion());
        headers.put("sdkdeviceheader", DeviceUtils.getDeviceNo());
        return headers;
    }

    protected abstract String getPath();

    protected abstract Map<String, Object> getRequestParams();

    @Override
    public Map<String, Object> getParams() {
        // Common params come first and subclass params override matching keys; the map stays the
        // TreeMap from getCommonParams, which fixes the signing order.
        Map<String, Object> params = this.getCommonParams();
        params.putAll(this.getRequestParams());
        this.sign(params);

        return params;
    }

    protected void sign(Map<String, Object> signParams) {
        String originalSign = this.generateSignString(signParams);
        String sign = EncryptUtils.md5(originalSign);
        signParams.put("sign", sign);
    }

    private String generateSignString(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        // Values are taken in the map's iteration order, which is ascending key order only because
        // getCommonParams returns a TreeMap; an override returning another map type changes the
        // signature.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // Null values are left out, so a parameter set to null signs the same as one that is
            // absent.
            if (value == null) {
                continue;
            }
            builder.append(value);
        }
        InitializeEntity initializeEntity = Road7SDK.getInstance().getInitializeEntity();
        // appKey comes last, read from the current init config.
        builder.append(initializeEntity.appKey);
        return builder.toString();
    }

    protected Map<String, Object> getCommonParams() {
        InitializeEntity initializeEntity = Road7SDK.getInstance().getInitializeEntity();
        // This comparator orders keys by String.compareTo, the same as natural order.
        Map<String, Object> commonParams = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        commonParams.put("appId", initializeEntity.appId);
        commonParams.put("source", 1);
        commonParams.put("packageId", initializeEntity.packageId);
        // 0 on Wi-Fi, 1 otherwise.
        commonParams.put("network", NetWorkUtils.isWifiConnect() ? 0 : 1);
        commonParams.put("model", Build.MODEL);
        commonParams.put("operatorOs", "android" + Build.VERSION.RELEASE);
        commonParams.put("deviceNo", DeviceUtils.getDeviceNo());
        commonParams.put("device", DeviceUtils.getDeviceInfo());
        commonParams.put("packageName", AppUtils.getPackageName());
        commonParams.put("version", AppUtils.getVersionName());
        commonParams.put("sdkVersion", SDKUtils.getSdkVersion());
        commonParams.put("clientTime", DateUtils.getCurrentTime());
        return commonParams;
    }

    private String getHost() {
        InitializeEntity initializeEntity = Road7SDK.getInstance().getInitializeEntity();
        // Returned untrimmed; getRelativeUrl removes any trailing slashes.
        return initializeEntity.gameUrl;
    }

}
