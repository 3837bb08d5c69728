package com.meltevia.achive;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketPayAdapter;
import com.meltevia.integrate.bean.PayParams;

/**
 * Simulated pay channel: a confirm/cancel dialog in SimulateSDK.
 */
public class SimulatePay extends PocketPayAdapter {

    @Override
    public void pay(Activity activity, PayParams payParams) {
        // No checks here; payParams is passed on as it is, null included.
        SimulateSDK.getInstance().pay(activity, payParams);
    }
}
