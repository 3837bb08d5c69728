/*
 * Runs the SDK's start-up configuration handshake. absInit seeds a request with the caller's app
 * and package ids, and mergeMap adds device, app, channel and time fields. It signs the request
 * with an MD5 over selected fields plus the configured appKey and POSTs it to the config init
 * endpoint. Failures are retried on the UI thread, with an optional one-time switch to an
 * alternate game URL after a DNS error. A response is RSA-decrypted; on code 200 its config is
 * overlaid with local values and merged into the shared SDKConfigData. Both outcomes go through
 * one callBack, and the retry count, failMap and alternate-IP flag live on the single lazily
 * created instance.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.InitParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.component.PocketUserComponent;
import com.meltevia.integrate.network.HttpConnectionUtil;
import com.meltevia.integrate.reshotfix.ResHotfixManager;
import com.meltevia.integrate.util.RSACoder;
import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.data.config.Constants;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class InitHelper {

    /**
     * Config fetched once in the constructor from SDKMeltevia. It supplies request fields and
     * keys, and it receives the merged server config.
     */
    private final SDKConfigData configData;
    /**
     * Retries made since retries were last exhausted; it is reset to zero only in retryConnect's
     * give-up branch.
     */
    private int count = 0;
    private static InitHelper instance;
    private InitParams initParams;
    /**
     * Set once the alternate URL has been applied, so a later DNS failure does not apply it again.
     */
    private boolean mEnableAlternateIP = false;

    private InitHelper() {
        configData = SDKMeltevia.getInstance().getSDKParams();
    }

    public static InitHelper getInstance() {
        if (instance == null) {
            instance = new InitHelper();
        }
        return instance;
    }

    public InitParams getInitParams() {
        return initParams;
    }

    /**
     * Stores param for enableAlternateIPIfNeed and getInitParams. It then seeds the request with
     * appId and packageId, which mergeMap later uses in the signature.
     */
    public void absInit(InitParams param) {
        this.initParams = param;

        LogPoints.absInitStart();
        AbsProcessEventHelper.trackProcessEvent(17000);

        Map<String, Object> initParam = new HashMap<>();
        initParam.put("appId", param.getAppId());
        initParam.put("packageId", param.getPackageId());

        LogPoints.absInitNetStart();
        mergeMap(initParam);
    }

    private void mergeMap(Map<String, Object> map) {

        // 0 when on Wi-Fi, 1 otherwise.
        map.put("network", NetWorkUtils.isWifiConnect() ? 0 : 1);
        map.put("model", Build.MODEL);
        map.put("operatorOs", DeviceUtils.getOperatorOs());
        map.put("deviceNo", DeviceUtils.getDeviceNo());
        map.put("device", DeviceUtils.getDeviceInfo());
        map.put("version", AppUtils.getVersionName());
        map.put("sdkVersion", configData.getValue("sdkVersion"));
        map.put("source", 1);
        // sdkAbstractVersion is skipped only when null, while the channel fields below are skipped
        // when null or empty.
        String abstractSDKVersion = configData.getValue("sdkAbstractVersion");
        if (abstractSDKVersion != null) {
            map.put("sdkAbstractVersion", abstractSDKVersion);
        }

        String childId = configData.getValue("childChannelId");
        String childChannelName = configData.getValue("childChannelName");
        if (!TextUtils.isEmpty(childId)) {
            map.put("childChannelId", childId);
        }
        if (!TextUtils.isEmpty(childChannelName)) {
            map.put("childChannelName", childChannelName);
        }
        String subId = configData.getValue("subChannelId");
        String subChannelName = configData.getValue("subChannelName");
        if (!TextUtils.isEmpty(subId)) {
            map.put("subChannelId", subId);
        }
        if (!TextUtils.isEmpty(subChannelName)) {
            map.put("subChannelName", subChannelName);
        }

        String dataTime = DateUtils.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss");

        map.put("clientTime", dataTime);
        map.put("timestamp", System.currentTimeMillis());
        map.put("packageName", AppUtils.getPackageName());
        map.put("isp", NetWorkUtils.getNetOperator());
        map.put("resolution", DeviceUtils.getResolution());
        map.put("tz", DateUtils.getTz());
        map.put("brand", Build.BRAND);
        map.put("manufacturer", Build.MANUFACTURER);
        // The signature source is packageId + timestamp + source + appId + appKey joined with no
        // separators. For example, packageId "p", timestamp 123, source 1, appId "a" and appKey
        // "k" give "p1231ak".
        String signSource = "" +
                map.get("packageId") +
                map.get("timestamp") +
                map.get("source") +
                map.get("appId") +
                configData.getValue("appKey");

        String sign = CryptogramUtils.encryptMD5(signSource);
        map.put("sign", sign);

        // SDKMeltevia's context is used as the Activity whose runOnUiThread the callbacks post to.
        connectNet(SDKMeltevia.getInstance().getContext(), map);
    }

    /**
     * Each call makes one async POST with the given map, so retries resend the same timestamp and
     * sign.
     */
    private void connectNet(final Activity context, final Map<String, Object> map) {
        String url = getAbstractInitUrl();
        LogUtils.d("abstract init URL :" + url);
        LogUtils.d("abstract init params :" + JsonUtils.toJson(map));
        HttpConnectionUtil.asyncConnect(context, url, map, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault(String msg) {
                // The alternate-URL check runs first in this UI task, and the retry is posted as a
                // further UI task after it.
                SDKMeltevia.getInstance().runOnUIThread(() -> {

                    // The switch is attempted only when a non-empty abstractAlternateGameUrl is
                    // configured.
                    if (hasAlternateIP(context)) {
                        enableAlternateIPIfNeed(context, msg);
                    }

                    LogUtils.e("Integrate SDK init Fail msg:" + msg);
                    context.runOnUiThread(() -> retryConnect(context, map, msg));
                });
            }

            @Override
            public void onComplete(final String response) {
                // Parsing and the callbacks it triggers run on the UI thread.
                context.runOnUiThread(() -> parse(response));
            }
        });
    }


    /**
     * 如果初始化失败，判断是否存在备用域名
     * <p>
     * 1.仅针对域名解析错误，开启备用 IP
     * 2.只开启一次，不重复开启
     *
     * @param context 上下文
     * @param message 错误信息
     */
    private void enableAlternateIPIfNeed(Activity context, String message) {

        // 判断是否重复开启了
        if (mEnableAlternateIP) {
            return;
        }

        LogUtils.e("abstract init failed, " + message);

        // 判断是否是 DNS 解析错误
        if (!message.contains("No address associated with hostname")) {
            return;
        }
        LogUtils.e("abstract init failed with DNS resolution");

        // 开启备用 IP
        SDKConfigData configData = SDKMeltevia.getInstance().getData(context);

        // The alternate URL replaces gameUrl in the config from getData and becomes initParams'
        // base URL. The flag is set last, so it marks a completed switch.
        String url = configData.getValue("abstractAlternateGameUrl");
        configData.put("gameUrl", url);
        initParams.setBaseUrl(url);
        mEnableAlternateIP = true;
        LogUtils.e("****************** abstract enable alternate ip ******************");
    }

    private boolean hasAlternateIP(Context context) {
        SDKConfigData configData = SDKMeltevia.getInstance().getData(context);
        String alternateGameUrl = configData.getValue("abstractAlternateGameUrl");
        return !TextUtils.isEmpty(alternateGameUrl);
    }

    /**
     * Extra failure details passed to GameCallBackHelper.initFail. Each failure path sets it just
     * before onFailure: 7 when retries run out, 2 for a non-200 code, and 6 when parsing throws.
     */
    private Map<String, Object> failMap;

    private void retryConnect(Activity context, final Map<String, Object> map, String errorMsg) {
        // Ten retries follow the first attempt, so eleven requests are made before giving up. The
        // reset to zero gives a later absInit a fresh budget.
        if (count < 10) {
            count += 1;
            connectNet(context, map);
        } else {
            count = 0;
            failMap = Constants.getFailExtraMap(7, errorMsg);
            callBack.onFailure(111101, errorMsg);
        }
    }

    public void parse(String response) {
        try {
            // A decrypt or JSON error falls into the catch, which reports 111101 with the response
            // string in failMap. That string is the decrypted text if decryption succeeded, or the
            // raw body if it did not.
            response = RSACoder.decrypt(response, configData.getValue("encryptKey"));
            LogUtils.d("abstract init response :" + response);
            JSONObject object = new JSONObject(response);
            int code = object.getInt("code");
            if (code == 200) {
                // data is itself a JSON string, and its configInfo entry is the text
                // SDKConfigData.parse reads.
                JSONObject object1 = new JSONObject(object.optString("data"));
                SDKConfigData sdkConfig = SDKConfigData.parse(object1.optString("configInfo"));
                // Local values are written over the server copy before merging, so local settings
                // win in configData.
                updateSDKConfigDataWithLocal(sdkConfig);
                mergeSDKConfigData(sdkConfig);

                // illegalDevices is read from the server copy; a missing or empty value leaves the
                // device list as it was.
                updateInvalidDeviceList(sdkConfig.getValue("illegalDevices"));

                callBack.onSuccess(null);
            } else {
                // A non-200 code reports 111102 with a message such as "sdk server code is500".
                failMap = Constants.getFailExtraMap(2, "sdk server code is" + code);
                callBack.onFailure(111102, "sdk server code is" + code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            failMap = Constants.getFailExtraMap(6, response);
            callBack.onFailure(111101, e.toString());
        }
    }

    /**
     * Copies each server key into configData and overwrites entries with the same key. Keys that
     * exist only locally stay.
     */
    private void mergeSDKConfigData(SDKConfigData sdkConfig) {
        Set<Object> keys = sdkConfig.keySet();
        for (Object key : keys) {
            configData.put(key.toString(), sdkConfig.getValue(key.toString()));
        }
    }

    /**
     * Reads from configData, so on success it sees merged server values and on failure only the
     * local ones.
     */
    private void resHotfix() {

        // 热更新管理器初始化
        String appId = configData.getValue("appId");
        String cdnHost = configData.getValue("CDNHostPath");
        String fileMd5 = configData.getValue("hostInfoFileMD5");
        ResHotfixManager.getInstance().init(appId, cdnHost, fileMd5);
    }

    private void updateInvalidDeviceList(String devices) {
        LogUtils.i("更新无效设备列表：" + devices);
        if (!TextUtils.isEmpty(devices)) {
            // Splits on commas without trimming, so "a, b" gives "a" and " b".
            String[] array = devices.split(",");
            List<String> list = Arrays.asList(array);
            DeviceUtils.updateInvalidDeviceList(list);
        }
    }

    /**
     * One shared handler for both outcomes. Each path starts resource hotfix setup and records
     * process event 18000 before notifying the next stage.
     */
    private final RequestCallBack<Void> callBack = new RequestCallBack<Void>() {
        @Override
        public void onSuccess(Void response) {
            LogUtils.d("====聚合层初始化成功====");

            // CDN 资源初始化
            resHotfix();

            AbsProcessEventHelper.trackProcessEvent(18000, Constants.getSuccessExtraMap());
            // When isAbstractFirst is true, success continues into the user component's init
            // (event 11000). Otherwise it goes straight to GameCallBackHelper.initSuccess.
            if (SDKMeltevia.getInstance().isAbstractFirst()) {
                // 用户体系初始化
                AbsProcessEventHelper.trackProcessEvent(11000);
                PocketUserComponent.getInstance().init(SDKMeltevia.getInstance().getContext(), configData);
            } else {
                GameCallBackHelper.initSuccess();
            }
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            LogUtils.d("====聚合层初始化失败====:" + errorCode + "," + msg);

            // CDN 资源更新初始化
            resHotfix();

            AbsProcessEventHelper.trackProcessEvent(18000, Constants.getFailExtraMap(errorCode, msg));
            // failMap holds whatever the failing path set just before calling onFailure.
            GameCallBackHelper.initFail(errorCode, msg, failMap);
        }
    };

    /**
     * sourceId is copied even when the local value is null. The other keys are copied only when
     * non-empty, so an empty local value keeps the server's value.
     */
    private void updateSDKConfigDataWithLocal(SDKConfigData sdkConfig) {
        // 本地配置 > 服务器下发配置
        sdkConfig.put("sourceId", configData.getValue("sourceId"));
        String childChannelId = configData.getValue("childChannelId");
        if (!TextUtils.isEmpty(childChannelId)) {
            sdkConfig.put("childChannelId", childChannelId);
        }
        String childChannelName = configData.getValue("childChannelName");
        if (!TextUtils.isEmpty(childChannelName)) {
            sdkConfig.put("childChannelName", childChannelName);
        }
        String subChannelId = configData.getValue("subChannelId");
        if (!TextUtils.isEmpty(subChannelId)) {
            sdkConfig.put("subChannelId", subChannelId);
        }
        String subChannelName = configData.getValue("subChannelName");
        if (!TextUtils.isEmpty(subChannelName)) {
            sdkConfig.put("subChannelName", subChannelName);
        }
        String abstractSDKVersion = configData.getValue("sdkAbstractVersion");
        if (!TextUtils.isEmpty(abstractSDKVersion)) {
            sdkConfig.put("sdkAbstractVersion", abstractSDKVersion);
        }
        String version = configData.getValue("sdkVersion");

        if (!TextUtils.isEmpty(version)) {
            sdkConfig.put("sdkVersion", version);
        }

        String sandbox = configData.getValue("isGlobalSandBox");

        if (!TextUtils.isEmpty(sandbox)) {
            sdkConfig.put("isGlobalSandBox", sandbox);
        }
    }

    private String getAbstractInitUrl() {
        // Fixed endpoint path appended to the host that configData provides.
        return configData.getAbstractHost() + "/config-abstract/abstract/config/init";
    }

}
