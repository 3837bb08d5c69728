/*
 * Starts the data-reporting SDK from the SDK config data once the privacy check passes. init
 * parses the debug flag, log id, key and area from the config into an RDataConfig, and hands it a
 * lambda through which transform builds a ChannelInfo of app, package and channel fields from the
 * same config.
 */
package com.meltevia.integrate.plugins;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.ChannelInfo;

/**
 * DataLogPlugin
 *
 */
public class DataLogPlugin {

    private static volatile DataLogPlugin instance;

    private boolean isInit = false;

    private DataLogPlugin() {
    }

    public static DataLogPlugin getInstance() {
        if (instance == null) {
            synchronized (DataLogPlugin.class) {
                if (instance == null) {
                    instance = new DataLogPlugin();
                }
            }
        }
        return instance;
    }

    public void init() {
        if (!PrivacyUtils.isShowPrivacy()) {
            return;
        }
        try {
            // 获取Application传递过来的 context
            Context context = Road7CommonLib.getContext();
            SDKConfigData data = MelteviaSDK.getData(context);
            // Only the exact value "1" turns debug mode on; any other text, such as "true", leaves
            // it off.
            boolean isDebug = data.getValue("isDebug").equals("1");
            // logId and logArea must be decimal integers; a value such as "12a" throws
            // NumberFormatException, which the catch logs, so RData.initSDK is skipped and isInit
            // stays false.
            int gameId = Integer.parseInt(data.getValue("logId"));
            String clientSecret = data.getValue("logAppKey");
            int areaCode = Integer.parseInt(data.getValue("logArea"));
            Log.i("DataLogPlugin","report areaCode:"+areaCode);
            // transform is not called here; the lambda defers it until RDataConfig invokes it, and
            // it reads the same data object captured now.
            RDataConfig rDataConfig = new RDataConfig(context, isDebug, gameId, clientSecret, areaCode, () -> transform(data));
            // 数据上报 SDK 初始化
            RData.initSDK(rDataConfig);
            isInit = true;
            LogUtils.d("init DataLogPlugin success");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("init DataLogPlugin error:" + e);
        }
    }

    private ChannelInfo transform(SDKConfigData data) {
        ChannelInfo info = new ChannelInfo(data.getValue("appId"));
        info.setPackageId(data.getValue("packageId"));
        info.setChannelId(data.getValue("channelId"));
        info.setChannelName(data.getValue("channelName"));

        // The four child and sub channel values are normalized so that a null or empty entry
        // becomes "", while the other fields are passed on as read; subChannelId and
        // subChannelName feed the New setters.
        String childChannelId = data.getValue("childChannelId");
        info.setChildChannelId(!TextUtils.isEmpty(childChannelId) ? childChannelId : "");
        String childChannelName = data.getValue("childChannelName");
        info.setChildChannelName(!TextUtils.isEmpty(childChannelName) ? childChannelName : "");
        String subChannelId = data.getValue("subChannelId");
        info.setChildChannelIdNew(!TextUtils.isEmpty(subChannelId) ? subChannelId : "");
        String subChannelName = data.getValue("subChannelName");
        info.setChildChannelNameNew(!TextUtils.isEmpty(subChannelName) ? subChannelName : "");
        info.setSdkVersion(data.getValue("sdkVersion"));
        info.setSdkAbstractVersion(data.getValue("sdkAbstractVersion"));
        return info;
    }
}
