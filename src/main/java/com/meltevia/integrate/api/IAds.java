package com.meltevia.integrate.api;

import android.app.Activity;

import com.meltevia.integrate.bean.AdConfig;

/**
 * @Description: 广告模块通用接口（激励广告与 Banner 广告）
 */
public interface IAds {
    /**
     * 初始化广告SDK
     */
    void initAdsSDK(Activity activity);

    /**
     * 拉取激励广告
     *
     * @param adConfig 广告位配置
     */
    void loadRewardAd(Activity activity, AdConfig adConfig);

    /**
     * 展示激励广告
     */
    void showRewardAd();

    /**
     * 拉取 Banner 广告
     *
     * @param adConfig 广告位配置
     */
    void loadBannerAd(Activity activity, AdConfig adConfig);

    /**
     * 展示 Banner 广告
     */
    void showBannerAd();

    /**
     * 隐藏 Banner 广告
     */
    void hideBannerAd();
}
