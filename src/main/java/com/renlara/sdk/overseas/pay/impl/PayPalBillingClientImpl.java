/*
 * Starts a purchase by building a WebPaymentDialog from the flow parameters, the current language
 * and the caller's callback, then showing it on the given activity, so the dialog receives the
 * callback and results reach the caller through it; the channel value is 35.
 */
package com.renlara.sdk.overseas.pay.impl;

import android.app.Activity;

import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.overseas.pay.R7BillingClientAdapter;
import com.renlara.sdk.overseas.pay.R7BillingFlowParams;
import com.renlara.sdk.overseas.pay.R7Purchase;
import com.renlara.sdk.overseas.pay.ui.WebPaymentDialog;
import com.renlara.sdk.overseas.util.LanguageUtils;

/**
 * @description: paypal，使用网页支付弹窗实现支付
 */
public class PayPalBillingClientImpl extends R7BillingClientAdapter {

    @Override
    public void launchBillingFlow(Activity payActivity, R7BillingFlowParams params, ResultCallback<R7Purchase> callback) {
        WebPaymentDialog dialog = new WebPaymentDialog.Builder()
                .purchaseCallback(callback)
                .billingFlowParams(params)
                .language(LanguageUtils.geLanguage())
                .build(payActivity);
        dialog.show();
    }

    @Override
    public int getPayChannel() {
        return 35;
    }
}
