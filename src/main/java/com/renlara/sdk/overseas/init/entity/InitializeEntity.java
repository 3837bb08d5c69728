/*
 * Serializable set of public fields describing the game setup: app id and key, package id, signing
 * key, orientation, primary and backup gateway URLs, privacy host and language, and a debug flag.
 */
package com.renlara.sdk.overseas.init.entity;

import java.io.Serializable;

public class InitializeEntity implements Serializable {

    /**
     * 游戏appId.
     */
    public int appId;
    /**
     * 游戏appKey.
     */
    public String appKey;
    /**
     * 游戏渠道标示.
     */
    public int packageId;
    /**
     * 用于服务端验签名.
     */
    public String encryptKey;

    /**
     * 横竖屏标示.
     */
    public boolean landscape;

    /**
     * 初始化接口的网关地址.
     */
    public String gameUrl;

    /**
     * 备用的网关地址.
     */
    public String alternateGameUrl = "";

    /**
     * 隐私声明对应的网络地址
     */
    public String privacyHost;

    /**
     * 隐私文档的语言类型
     */
    public String privacyLanguageTag;

    /**
     * 是否为调试模式.
     */
    public boolean isDebug;

}
