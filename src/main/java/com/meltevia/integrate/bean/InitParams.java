package com.meltevia.integrate.bean;

import com.meltevia.integrate.api.SDKMeltevia;

/**
 * Parameters of the abstract-layer init request (E1).
 */
public class InitParams {

    /**
     * baseUrl stays null after the no-arg constructor until setBaseUrl is called.
     */
    private String baseUrl;
    private String appId;
    private String packageId;

    /**
     * Used after a channel init: appId and packageId come from the SDK config; the host then comes
     * from the config's gameUrl.
     */
    public InitParams() {
        SDKConfigData configData = SDKMeltevia.getInstance().getSDKParams();
        // With no SDK config loaded yet, appId and packageId stay null.
        if (configData != null) {
            this.appId = configData.getValue("appId");
            this.packageId = configData.getValue("packageId");
        }
    }

    public InitParams(String baseUrl, String appId, String packageId) {
        this.baseUrl = baseUrl;
        this.appId = appId;
        this.packageId = packageId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageId() {
        return packageId;
    }
}
