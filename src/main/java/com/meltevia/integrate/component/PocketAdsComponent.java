/*
 * Wraps an ads plugin obtained from ComponentFactory with index 8 and stored as IAds. Each reward
 * and banner call does nothing until init has stored a non-null plugin.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.adapter.PocketAdsAdapter;
import com.meltevia.integrate.api.IAds;
import com.meltevia.integrate.bean.AdConfig;

public class PocketAdsComponent {

    private static PocketAdsComponent instance;
    private IAds adsComponent;

    private PocketAdsComponent() {
    }

    public static PocketAdsComponent getInstance() {
        if (instance == null) {
            instance = new PocketAdsComponent();
        }
        return instance;
    }
    public void init()
    {
        // The cast requires the factory to return a PocketAdsAdapter; a null result passes the
        // cast and leaves every method below a no-op. Unlike the push and activities components,
        // init loads no plugin config file first.
        adsComponent = (PocketAdsAdapter) ComponentFactory.getInstance().initComponent(8);
    }
    /**
     * 激励插页广告初始化
     *
     * @param context
     */
    public void initAdsSDK(Activity context) {
        // Returns silently, so callers get no sign that ads are unavailable.
        if (adsComponent == null){
            return;
        }
        adsComponent.initAdsSDK(context);
    }

    /**
     * 激励插页广告拉取
     *
     * @param context
     * @param adConfig 广告位配置类
     */
    public void loadRewardAd(Activity context, AdConfig adConfig) {
        if (adsComponent == null){
            return;
        }
        adsComponent.loadRewardAd(context, adConfig);
    }

    /**
     * 激励插页广告展示
     */
    public void showRewardAd() {
        if (adsComponent == null){
            return;
        }
        adsComponent.showRewardAd();
    }

    /**
     * banner广告拉取
     *
     * @param activity
     * @param adConfig 广告位
     */
    public void loadBannerAd(Activity activity, AdConfig adConfig) {
        if (adsComponent == null){
            return;
        }
        adsComponent.loadBannerAd(activity, adConfig);
    }

    /**
     * banner广告展示
     */
    public void showBannerAd() {
        if (adsComponent == null){
            return;
        }
        adsComponent.showBannerAd();
    }

    /**
     * 隐藏banner广告
     */
    public void hideBannerAd() {
        if (adsComponent == null){
            return;
        }
        adsComponent.hideBannerAd();
    }


}
