/*
 * Routes payment requests from the integration layer to the OverseasPayHelper singleton, passing
 * the activity and pay parameters through unchanged.
 */
package com.renlara.internal;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketPayAdapter;
import com.meltevia.integrate.bean.PayParams;
import com.renlara.internal.helper.OverseasPayHelper;

/**
 * 支付实现
 */
public class PocketBPay extends PocketPayAdapter {

    @Override
    public void pay(Activity activity, PayParams payParams) {
       OverseasPayHelper.getInstance().pay(activity, payParams);
    }

}
