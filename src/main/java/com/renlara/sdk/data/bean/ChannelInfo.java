/*
 * Serializable set of identifiers for the app and its distribution channel. appId is fixed at
 * construction and every other field has a setter. getChannelInfo turns the fields into a map once
 * and then returns that same cached map. All setters must therefore be called before its first
 * call, because later changes never reach the map.
 */
package com.renlara.sdk.data.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ChannelInfo implements Serializable {

    private final String appId;
    private String packageId;
    private String channelId;
    private String channelName;
    private String childChannelId;
    private String childChannelName;
    private String childChannelIdNew;
    private String childChannelNameNew;
    private String sdkVersion;
    private String sdkAbstractVersion;
    /**
     * Defaults to empty so that the key is left out of the map unless a value is set.
     */
    private String thirdUserId = "";

    /**
     * Cache built on the first call to getChannelInfo. It stays null until then.
     */
    private Map<String, Object> channelMap;

    public ChannelInfo(final String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(final String packageId) {
        this.packageId = packageId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(final String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(final String channelName) {
        this.channelName = channelName;
    }

    public String getChildChannelId() {
        return childChannelId;
    }

    public void setChildChannelId(final String childChannelId) {
        this.childChannelId = childChannelId;
    }

    public String getChildChannelName() {
        return childChannelName;
    }

    public void setChildChannelName(final String childChannelName) {
        this.childChannelName = childChannelName;
    }

    public String getChildChannelIdNew() {
        return childChannelIdNew;
    }

    public void setChildChannelIdNew(final String childChannelIdNew) {
        this.childChannelIdNew = childChannelIdNew;
    }

    public String getChildChannelNameNew() {
        return childChannelNameNew;
    }

    public void setChildChannelNameNew(final String childChannelNameNew) {
        this.childChannelNameNew = childChannelNameNew;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(final String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkAbstractVersion() {
        return sdkAbstractVersion;
    }

    public void setSdkAbstractVersion(final String sdkAbstractVersion) {
        this.sdkAbstractVersion = sdkAbstractVersion;
    }

    /**
     * Has no effect on the map if getChannelInfo has already been called.
     */
    public void setThirdUserId(final String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    /**
     * appId is always added, and every other field only when it is neither null nor empty. For
     * example, appId "a", packageId "" and channelId "c" give {appId=a, channelId=c}. The caller
     * receives the cached HashMap itself, so any changes it makes show up in later calls.
     */
    public Map<String, Object> getChannelInfo() {
        if (channelMap == null) {
            channelMap = new HashMap<>();
            // Added even when null or empty, because HashMap accepts a null value.
            channelMap.put("appId", appId);
            if (!TextUtils.isEmpty(packageId)) {
                channelMap.put("packageId", packageId);
            }
            if (!TextUtils.isEmpty(channelId)) {
                channelMap.put("channelId", channelId);
            }
            if (!TextUtils.isEmpty(channelName)) {
                channelMap.put("channelName", channelName);
            }
            if (!TextUtils.isEmpty(childChannelId)) {
                channelMap.put("childChannelId", childChannelId);
            }
            if (!TextUtils.isEmpty(childChannelName)) {
                channelMap.put("childChannelName", childChannelName);
            }
            if (!TextUtils.isEmpty(childChannelIdNew)) {
                channelMap.put("childChannelIdNew", childChannelIdNew);
            }
            if (!TextUtils.isEmpty(childChannelNameNew)) {
                channelMap.put("childChannelNameNew", childChannelNameNew);
            }
            if (!TextUtils.isEmpty(sdkVersion)) {
                channelMap.put("sdkVersion", sdkVersion);
            }
            if (!TextUtils.isEmpty(sdkAbstractVersion)) {
                channelMap.put("sdkAbstractVersion", sdkAbstractVersion);
            }
            if (!TextUtils.isEmpty(thirdUserId)) {
                channelMap.put("thirdUserId", thirdUserId);
            }
        }
        return channelMap;
    }
}
