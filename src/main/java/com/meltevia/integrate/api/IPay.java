package com.meltevia.integrate.api;

import android.app.Activity;

import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.callback.GameCoinPaymentCallback;

/**
 * 支付模块接口
 */
public interface IPay {
    /**
     * 支付接口
     *
     * @param activity   触发支付的Activity
     * @param payParams 支付参数
     */
    void pay(Activity activity, PayParams payParams);

    /**
     * 游戏币支付前添加参数
     *
     * @param payParams 游戏币支付数据
     */
    PayParams appendPayInfo(PayParams payParams);

    /**
     * 游戏币支付后回调
     *
     * @param payParams 支付回调参数
     * @param callback 游戏币支付回调
     */
    void onGameCoinPaymentSuccess(PayParams payParams, GameCoinPaymentCallback callback);
}
