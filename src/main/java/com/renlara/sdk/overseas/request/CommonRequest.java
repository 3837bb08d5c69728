/*
 * Base for signed SDK requests. It builds the URL from the init config's gameUrl and a subclass
 * path, adds the two SDK headers, and merges sorted common parameters with the subclass's own
 * before signing. The signature is the MD5 of every parameter value in key order followed by
 * appKey, and it is stored back under sign. Subclasses supply only getPath and getRequestParams.
 * The init config is captured when the request is constructed.
 */
package com.renlara.sdk.overseas.request;

import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;

import com.renlara.sdk.common.network.BaseEasyRequest;
import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.EncryptUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.overseas.core.Road7SDK;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.util.SDKUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * <p>
 * 网络请求基本类
 */
public abstract class CommonRequest<T> extends BaseEasyRequest<T> {

    /**
     * Captured in the constructor, so a request keeps the config that was current when it was
     * built.
     */
    protected final InitializeEntity entity;

    public CommonRequest(Dialog dialog) {
        super(dialog);
        entity = Road7SDK.getInstance().getInitializeEntity();
    }

    @Override
    public String getRelativeUrl() {
        String relativeUrl = this.getPath();
        // Empty path: the host alone is the URL.
        if (TextUtils.isEmpty(relativeUrl)) {
            return getHost();
        }
        // A path starting with http is taken as a full URL; otherwise one slash joins it to the
        // host, e.g. host H and path p give H/p.
        if (!relativeUrl.startsWith("http") && !relativeUrl.startsWith("https")) {
            if (!relativeUrl.startsWith("/")) {
                relativeUrl = "/" + relativeUrl;
            }
            return getHost() + relativeUrl;
        } else {
            return relativeUrl;
        }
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
        // Request params are merged after the common ones, so a subclass key such as version
        // overrides the common value before signing.
        Map<String, Object> params = this.getCommonParams();
        params.putAll(this.getRequestParams());
        // Signing comes last so it covers every merged value; the sign key is added only after the
        // string is built.
        this.sign(params);

        return params;
    }

    protected void sign(Map<String, Object> signParams) {
        StringBuilder originalSign = this.generateSignString(signParams);
        // The appKey is appended after all values and is not sent as a parameter.
        originalSign.append(entity.appKey);
        String sign = EncryptUtils.md5(originalSign.toString());
        signParams.put("sign", sign);
    }

    private StringBuilder generateSignString(Map<String, Object> map) {
        StringBuilder stringBuilder = new StringBuilder();
        // Values are read in ascending key order whatever map is passed, and only values go into
        // the string, not keys; a null value is appended as the text null. E.g. appId=5 and
        // source=1 alone would give 51 followed by appKey.
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.putAll(map);
        Set<String> keySet = treeMap.keySet();
        for (String s : keySet) {
            stringBuilder.append(treeMap.get(s));
        }
        return stringBuilder;
    }

    protected Map<String, Object> getCommonParams() {
        // network is 0 on Wi-Fi and 1 otherwise; clientTime is taken when getParams runs.
        Map<String, Object> commonParams = new TreeMap<>(String::compareTo);
        commonParams.put("appId", entity.appId);
        commonParams.put("source", 1);
        commonParams.put("packageId", entity.packageId);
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
        String baseUrl = entity.gameUrl;
        // Strips every trailing slash, so a gameUrl ending in // still joins the path with a
        // single slash.
        while (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        return baseUrl;
    }

}
