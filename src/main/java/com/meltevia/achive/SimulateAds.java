/*
 * Implements the ads adapter without an ad network. Each load or show call logs and then reports
 * success at once through SDKHelper's static callbacks, so callers receive the same events a real
 * load or display would send.
 */
package com.meltevia.achive;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketAdsAdapter;
import com.meltevia.integrate.bean.AdConfig;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.sdk.common.util.LogUtils;

public class SimulateAds extends PocketAdsAdapter {

    private Activity activity;

    @Override
    public void initAdsSDK(Activity act) {

        activity = act;

        LogUtils.i("模拟initAdsSDK成功！");
    }

    @Override
    public void loadBannerAd(Activity activity, AdConfig adConfig) {

        this.activity = activity;

        LogUtils.i("模拟loadBannerAd成功！");

        // The loaded event fires synchronously, before loadBannerAd returns.
        SDKHelper.onAdLoaded();
    }

    @Override
    public void showBannerAd() {

        LogUtils.i("模拟showBannerAd成功！");

        SDKHelper.onAdShow();
    }

    @Override
    public void loadRewardAd(Activity act, AdConfig adConfig) {

        activity = act;

        LogUtils.i("模拟loadRewardAd成功！");

        SDKHelper.onRewardVideoLoaded();
    }

    @Override
    public void showRewardAd() {

        LogUtils.i("模拟showRewardAd成功！");

        // All three events fire synchronously, in the order displayed, reward, closed, as if the
        // video had been watched to the end.
        SDKHelper.onVideoAdDisplayed();

        SDKHelper.onVideoAdReward();

        SDKHelper.onVideoAdClosed();
    }

    @Override
    public void hideBannerAd() {

        // Unlike show, hiding reports no event to SDKHelper.
        LogUtils.i("模拟hideBannerAd成功！");

    }
}
