/*
 * Takes a snapshot of SDK configuration and device data at construction and serializes it to JSON
 * in toJsonString. The constructor reads every configured value from SDKMeltevia's SDK params, so
 * those params must already be loaded when it runs. After construction only channelId and exInfo
 * can change, through their setters, and any change must happen before serializing to show up in
 * the JSON.
 */
package com.meltevia.integrate.bean;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.util.JsonUtil;
import com.renlara.sdk.common.util.DeviceUtils;

import java.io.Serializable;

public class ConfigResult implements Serializable {
    private final DeviceInfo deviceInfo;
    private final int packageId;
    private final String channelName;
    /**
     * Not final, unlike the other config values, so setChannelId can replace the configured
     * channel id.
     */
    private String channelId;
    private final int appId;
    private final String sdkVersion;
    private final String device;
    /**
     * Defaults to an empty string, so the exInfo key is written even when no setter was called.
     */
    private String exInfo = "";
    private final String sourceId;
    private final String mediaAppKey;
    private final String mediaChannelId;
    private final String clientAntiAddictionFlag;

    /**
     * packageId and appId go through Integer.parseInt, so a missing or non-numeric value throws
     * NumberFormatException and no object is built. The other values are stored as returned.
     */
    public ConfigResult() {
        this.deviceInfo = new DeviceInfo();
        this.device = DeviceUtils.getDeviceInfo();
        SDKConfigData configData = SDKMeltevia.getInstance().getSDKParams();
        this.packageId = Integer.parseInt(configData.getValue("packageId"));
        this.channelName = configData.getValue("channelName");
        this.channelId = configData.getValue("channelId");
        this.appId = Integer.parseInt(configData.getValue("appId"));
        this.sdkVersion = configData.getValue("sdkVersion");
        this.sourceId = configData.getValue("sourceId");
        this.mediaAppKey = configData.getValue("mediaAppKey");
        this.mediaChannelId = configData.getValue("mediaChannelId");
        this.clientAntiAddictionFlag = configData.getValue("clientAntiAddictionFlag");
    }

    /**
     * The JSON's deviceInfo comes from JsonUtil.getDeviceSimpleJson at call time, not from the
     * deviceInfo field, and the device string is not written. channelId and exInfo reflect any
     * setter calls made before this one.
     */
    public String toJsonString() {
        return JsonUtil.getLoginJson()
                .setValue("appId", this.appId)
                .setValue("packageId", this.packageId)
                .setValue("channelName", this.channelName)
                .setValue("channelId", this.channelId)
                .setValue("sdkVersion", this.sdkVersion)
                .setValue("exInfo", this.exInfo)
                .setValue("deviceInfo", JsonUtil.getDeviceSimpleJson())
                .setValue("sourceId", this.sourceId)
                .setValue("mediaAppKey", this.mediaAppKey)
                .setValue("mediaChannelId", this.mediaChannelId)
                .setValue("clientAntiAddictionFlag", this.clientAntiAddictionFlag)
                .toString();
    }

    public int getPackageId() {
        return packageId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getAppId() {
        return appId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getExInfo() {
        return exInfo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getMediaAppKey() {
        return mediaAppKey;
    }

    public String getMediaChannelId() {
        return mediaChannelId;
    }

    public String getClientAntiAddictionFlag() {
        return clientAntiAddictionFlag;
    }

    public String getDevice() {
        return this.device;
    }
}
