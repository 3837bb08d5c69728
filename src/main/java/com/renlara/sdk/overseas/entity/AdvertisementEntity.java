/*
 * Settings holder handed to AdChannel.install: a debug flag, the Adjust app token and secret, and
 * the AppsFlyer dev key, with toString listing all four.
 */
package com.renlara.sdk.overseas.entity;

public class AdvertisementEntity {

    /**
     * 是否为调试模式
     */
    public boolean isDebugMode;
    /**
     * adjust YOUR_APP_TOKEN
     */
    public String adjustAppToken;
    /**
     * adjust Secret
     */
    public String adjustSecret;
    /**
     * 游戏appsflyer Dev Key
     */
    public String afDevKey;

    @Override
    public String toString() {
        return "AdvertisementEntity{" +
               "isDebugMode=" + isDebugMode +
               ", adjustAppToken='" + adjustAppToken + '\'' +
               ", adjustSecret='" + adjustSecret + '\'' +
               ", afDevKey='" + afDevKey + '\'' +
               '}';
    }
}
