/*
 * Implements IPay with pass-through defaults: payment info comes back unchanged, pay does nothing,
 * and game-coin success is reported straight back to the callback.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;

import com.meltevia.integrate.api.IPay;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.callback.GameCoinPaymentCallback;

/**
 * 支付空实现的 {@link IPay}。
 */
public class PocketPayAdapter implements IPay {

    @Override
    public PayParams appendPayInfo(PayParams payParams) {
        return payParams;
    }

    @Override
    public void pay(Activity activity, PayParams payParams) {
    }

    @Override
    public void onGameCoinPaymentSuccess(PayParams payParams, GameCoinPaymentCallback callback) {
        // A null callback is skipped without any report.
        if (callback != null) {
            callback.onSucceed(payParams);
        }
    }

}
