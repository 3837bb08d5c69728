/*
 * Combines configuration read at construction with user data set afterwards and serializes both in
 * toJsonString. The config values come from SDKMeltevia's SDK params and are final. The user id,
 * token, third app id, login way, bind list and extra info are filled through setters and default
 * to empty strings or -1, so unset values still appear in the JSON. realAuthInfo, channelUserId
 * and userType are held here but not written to the JSON.
 */
package com.meltevia.integrate.bean;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.util.JsonUtil;
import com.renlara.sdk.common.util.DeviceUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class LoginResult implements Serializable {
    private final DeviceInfo deviceInfo;
    private final String device;
    private final int packageId;
    private final String channelName;
    private final String channelId;
    private final int appId;
    private final String sdkVersion;
    private RealAuthInfo realAuthInfo;
    private String thirdAppId = "";
    private String userId = "";
    private String channelUserId = "";
    private String token = "";
    private String exInfo = "";
    //登录方式
    private int loginWay = -1;
    //登录成功过的渠道列表
    private String bindAccArray = "";

    /**
     * Starts at 1, and only its getter and setter touch it.
     */
    private int userType = 1;

    /**
     * packageId and appId go through Integer.parseInt, so a missing or non-numeric config value
     * throws NumberFormatException. The SDK params must be available when this runs.
     */
    public LoginResult() {
        this.deviceInfo = new DeviceInfo();
        this.device = DeviceUtils.getDeviceInfo();
        SDKConfigData configData = SDKMeltevia.getInstance().getSDKParams();
        this.packageId = Integer.parseInt(configData.getValue("packageId"));
        this.channelName = configData.getValue("channelName");
        this.channelId = configData.getValue("channelId");
        this.appId = Integer.parseInt(configData.getValue("appId"));
        this.sdkVersion = configData.getValue("sdkVersion");
    }

    /**
     * bindAccArray is expected to hold a JSON array string. An empty string gives an empty array,
     * and text that fails to parse is also replaced by an empty array instead of failing the call,
     * so "[1,2]" becomes [1,2] and "oops" becomes [].
     */
    public String toJsonString() {
        JSONArray jsonArray;
        try {
            if (!bindAccArray.equals("")) {
                jsonArray = new JSONArray(bindAccArray);
            } else {
                jsonArray = new JSONArray();
            }
        } catch (JSONException e) {
            jsonArray = new JSONArray();
        }
        // loginWay is written under the key type. The deviceInfo key is filled from
        // JsonUtil.getDeviceSimpleJson at call time, not from the deviceInfo field.
        return JsonUtil.getLoginJson()
                .setValue("appId", this.appId)
                .setValue("packageId", this.packageId)
                .setValue("channelName", this.channelName)
                .setValue("channelId", this.channelId)
                .setValue("userId", this.userId)
                .setValue("token", this.token)
                .setValue("sdkVersion", this.sdkVersion)
                .setValue("exInfo", this.exInfo)
                .setValue("deviceInfo", JsonUtil.getDeviceSimpleJson())
                .setValue("device", this.device)
                .setValue("thirdAppId", this.thirdAppId)
                .setValue("type", this.loginWay)
                .setValue("bindAccArray", jsonArray)
                .toString();
    }

    public RealAuthInfo getRealAuthInfo() {
        return realAuthInfo;
    }

    public void setRealAuthInfo(RealAuthInfo realAuthInfo) {
        this.realAuthInfo = realAuthInfo;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAppId() {
        return appId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getExInfo() {
        return exInfo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getDevice() {
        return this.device;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public void setThirdAppId(String thridAppId) {
        this.thirdAppId = thridAppId;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public String getBindAccArray() {
        return this.bindAccArray;
    }

    public void setBindAccArray(String bindAccArray) {
        this.bindAccArray = bindAccArray;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
