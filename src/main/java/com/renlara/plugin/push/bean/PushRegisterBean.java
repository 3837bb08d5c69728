/*
 * Serializable holder for one push registration. The user's openId and the push sub-channel source
 * are fixed when it is built, while the push ID, client key, address, channel, extension info and
 * device ID are filled in afterwards through setters.
 */
package com.renlara.plugin.push.bean;

import java.io.Serializable;

public class PushRegisterBean implements Serializable {

    /**
     * 用户的唯一ID
     */
    private final String openId;

    /**
     * 推送的子渠道
     */
    private final String source;

    /**
     * 推送 ID
     */
    private String pushId;

    /**
     * 对应的第三方服务平台的唯一标识
     */
    private String pushClientKey;

    /**
     * 推送地址
     */
    private String pushAddress;

    /**
     * 对应的第三方服务平台的 channel
     */
    private String pushChannel;

    /**
     * 扩展信息，默认为 ""
     * */
    private String exInfo = "";

    /**
     * 原始设备号
     */
    private String deviceId;

    /**
     * Only openId and source are set here. The other fields stay null until set, except exInfo,
     * which starts as the empty string.
     */
    public PushRegisterBean(String openId, String source) {
        this.openId = openId;
        this.source = source;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns null until setPushId has been called.
     */
    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getPushClientKey() {
        return pushClientKey;
    }

    public void setPushClientKey(String pushClientKey) {
        this.pushClientKey = pushClientKey;
    }

    public String getPushAddress() {
        return pushAddress;
    }

    public void setPushAddress(String pushAddress) {
        this.pushAddress = pushAddress;
    }

    public String getPushChannel() {
        return pushChannel;
    }

    public void setPushChannel(String pushChannel) {
        this.pushChannel = pushChannel;
    }

    public String getExInfo() {
        return exInfo;
    }

    /**
     * Replaces the empty-string default; whatever is passed, null included, is stored as given.
     */
    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
