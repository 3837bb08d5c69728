/*
 * Builds and sends an event report. reportEvent copies the caller's parameters and adds the app
 * identifiers from the SDK configuration and the event code. mergeMap then adds device, network,
 * channel and time fields, plus a signature computed over some of those fields. connectNet posts
 * the finished map asynchronously to the URL from getReportEventUrl and only logs the outcome, so
 * callers never get a result back. The one shared instance reads the SDK configuration in its
 * constructor, and every report reuses that object.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.network.HttpConnectionUtil;
import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.NetWorkUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEventHelper {
    /**
     * Shared instance, created lazily by the first getInstance call and kept for the rest of the
     * process.
     */
    private static ReportEventHelper instance;

    /**
     * Configuration object captured once at construction; appId, packageId, appKey, channel values
     * and the report host are all read from it.
     */
    private final SDKConfigData configData;

    /**
     * Creates the instance on first use. SDKMeltevia must already hold its SDK params by then,
     * because the constructor reads them at that moment.
     */
    public static ReportEventHelper getInstance() {
        if (instance == null) {
            instance = new ReportEventHelper();
        }
        return instance;
    }

    private ReportEventHelper() {
        this.configData = SDKMeltevia.getInstance().getSDKParams();
    }

    /**
     * 上报事件信息
     *
     * @param code
     *            事件类型
     * @param map
     *            事件参数，与公共参数合并后上报
     */
    public void reportEvent(final int code, Map<String, Object> map) {
        // The caller's map is copied, so the fields added below never leak into it. A null map
        // throws NullPointerException here. Caller keys that share a name with a common field,
        // such as appId, type or sign, are overwritten by the later puts.
        HashMap<String, Object> tempMap = new HashMap<String, Object>(map);
        // Integer.parseInt throws NumberFormatException when the configured value is null or not a
        // decimal integer, so the report aborts before any request is made.
        tempMap.put("appId", Integer.parseInt(configData.getValue("appId")));
        tempMap.put("packageId", Integer.parseInt(configData.getValue("packageId")));
        tempMap.put("appName", AppUtils.getAppName());
        tempMap.put("type", code);

        // Must come after appId and packageId are stored, because mergeMap reads both back from
        // this map to build the signature.
        mergeMap(tempMap);
        connectNet(SDKMeltevia.getInstance().getContext(),getReportEventUrl(), tempMap);
    }

    private void mergeMap(HashMap<String, Object> map) {
        // Sends 1 when the device is not on Wi-Fi and 0 when it is.
        map.put("network", !NetWorkUtils.isWifiConnect() ? 1 : 0);
        map.put("model", Build.MODEL);
        map.put("operatorOs", DeviceUtils.getOperatorOs());
        map.put("deviceNo", DeviceUtils.getDeviceNo());
        map.put("device", DeviceUtils.getDeviceInfo());
        map.put("version", AppUtils.getVersionName());
        map.put("sdkVersion", configData.getValue("sdkVersion"));
        map.put("source", 1);
        String sdkAbstractVersion = configData.getValue("sdkAbstractVersion");
        // Only a null value is skipped, so an empty string is still sent.
        if (sdkAbstractVersion != null) {
            map.put("sdkAbstractVersion",sdkAbstractVersion);
        }
        String childChannelId = configData.getValue("childChannelId");
        String childChannelName = configData.getValue("childChannelName");
        // TextUtils.isEmpty is true for both null and "", so an unset channel value leaves the key
        // out entirely rather than sending it blank.
        if(!TextUtils.isEmpty(childChannelId)){
            map.put("childChannelId", childChannelId);
        }
        if(!TextUtils.isEmpty(childChannelName)){
            map.put("childChannelName", childChannelName);
        }


        String subChannelId = configData.getValue("subChannelId");
        String subChannelName = configData.getValue("subChannelName");
        if(!TextUtils.isEmpty(subChannelId)){
            map.put("subChannelId", subChannelId);
        }
        if(!TextUtils.isEmpty(subChannelName)){
            map.put("subChannelName", subChannelName);
        }

        // clientTime is the device's local wall-clock time as text; timestamp below is epoch
        // milliseconds and is also part of the signature.
        map.put("clientTime", DateUtils.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        map.put("timestamp", System.currentTimeMillis());

        map.put("packageName", AppUtils.getPackageName());
        map.put("isp", NetWorkUtils.getNetOperator());
        map.put("resolution", DeviceUtils.getResolution());
        map.put("tz", DateUtils.getTz());
        map.put("brand", Build.BRAND);
        map.put("manufacturer", Build.MANUFACTURER);

        // The fields are joined in this fixed order with no separators. The leading "" makes the
        // expression String concatenation, since two Object operands cannot be added. For example,
        // packageId 7, timestamp 1000, source 1, appId 3 and appKey "k" give "7100013k".
        String signSource = map.get("packageId") + "" + map.get("timestamp")
                + map.get("source") + map.get("appId") + configData.getValue("appKey");
        // The signature is computed last, after every signed field is in the map; changing
        // packageId, timestamp, source or appId after this line would leave sign describing
        // different values.
        map.put("sign", CryptogramUtils.encryptMD5(signSource));
    }

    private void connectNet(final Activity context,final String url,final
    Map<String, Object> map){
        LogUtils.d("abstract reportEvent url:" + url);
        // The POST runs asynchronously, so this method returns at once and the callback fires
        // later; nothing is reported back to reportEvent's caller.
        HttpConnectionUtil.asyncConnect(context, url, map, HttpConnectionUtil.HttpMethod.POST,
                new HttpConnectionUtil.HttpConnectionCallback() {
                    @Override
                    public void onComplete(String urlResult) {
                        try {
                            JSONObject jsonObject = new JSONObject(urlResult);
                            // optInt yields 0 when "code" is missing or not numeric, so such
                            // replies are treated as failures.
                            if (jsonObject.optInt("code") == 200) {
                                LogUtils.i("Integrate SDK reportEvent success:" + urlResult);
                            } else {
                                onFault(urlResult);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON goes through the same logging path as
                            // a non-200 code.
                            onFault(e.toString());
                        }
                    }

                    @Override
                    public void onFault(String errResult) {
                        LogUtils.e("Integrate SDK reportEvent Fail msg:" + errResult);
                    }
                });
    }

    private String getReportEventUrl() {
        // The configured host is joined directly to a fixed path that carries its own leading
        // slash.
        return configData.getAbstractHost() + "/user-abstract/abstract/roleInfo/roleReport";
    }

}
