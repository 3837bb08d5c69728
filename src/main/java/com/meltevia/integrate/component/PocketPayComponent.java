/*
 * Forwards payment calls to a PocketPayAdapter plugin obtained from ComponentFactory with index 1.
 * init must run first; while the plugin is null, each call does nothing.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.adapter.PocketPayAdapter;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.callback.GameCoinPaymentCallback;

public class PocketPayComponent {

    private static PocketPayComponent instance;
    private PocketPayAdapter payComponent;

    private PocketPayComponent() {
    }

    public static PocketPayComponent getInstance() {
        if (instance == null) {
            instance = new PocketPayComponent();
        }
        return instance;
    }

    public void init()
    {
        payComponent = (PocketPayAdapter) ComponentFactory.getInstance().initComponent(1);
    }
    /**
     * 支付信息校验
     * @param info 待验证的支付信息
     * @return PayParams 核验后的支付信息
     */
    public PayParams appendPayInfo(PayParams info) {
        // Callers get null both when the plugin is missing and when the adapter itself returns
        // null, so a null here does not tell the two cases apart.
        if (payComponent == null){
            return null;
        }
        return payComponent.appendPayInfo(info);
    }

    /**
     * 拉起支付
     * @param activity 调用的activity
     * @param data 传递信息
     */
    public void pay(final Activity activity, PayParams data) {
        if (payComponent == null){
            return;
        }
        payComponent.pay(activity, data);
    }

    /**
     * 游戏币充值成功通知
     * @param info 支付参数类对象
     * @param callback 回调接口
     */
    public void onGameCoinPaymentSuccess(PayParams info, final GameCoinPaymentCallback callback) {
        // With no plugin the callback is never called, so a caller waiting on it gets no reply.
        if (payComponent == null){
            return;
        }
        payComponent.onGameCoinPaymentSuccess(info, callback);
    }

}
