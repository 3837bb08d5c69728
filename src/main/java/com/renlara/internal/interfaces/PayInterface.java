package com.renlara.internal.interfaces;

import android.app.Activity;

import com.meltevia.integrate.bean.PayParams;

/**
 * 支付相关接口
 *
 */
public interface PayInterface {

    /**
     * 支付
     *
     * @param activity
     * @param payParams 订单及角色信息
     */
    void pay(Activity activity, PayParams payParams);
}
