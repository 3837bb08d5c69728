package com.meltevia.integrate.adapter;

import android.app.Activity;

import com.meltevia.integrate.api.IAds;
import com.meltevia.integrate.bean.AdConfig;

/**
 * 广告功能空实现的 {@link IAds}。
 */
public abstract class PocketAdsAdapter implements IAds {

    /**
     * All ad hooks are no-ops and fire no callback, for channels without ads.
     */
    @Override
    public void initAdsSDK(Activity activity) {
    }

    /**
     * Nothing here calls any ad callback, so a channel that must report load or show results has
     * to override these methods.
     */
    @Override
    public void loadRewardAd(Activity activity, AdConfig adConfig) {
    }

    @Override
    public void showRewardAd() {
    }

    @Override
    public void loadBannerAd(Activity activity, AdConfig adConfig) {
    }

    @Override
    public void showBannerAd() {
    }

    @Override
    public void hideBannerAd() {
    }
}
