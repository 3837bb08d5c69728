package com.renlara.sdk.overseas.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renlara.sdk.common.callback.ResultCallback;

import java.util.List;

/**
 * Common contract for each payment channel. Results arrive through callbacks that carry
 * R7BillingResponseCode values.
 */
public interface R7BillingClient {
    /**
     * 获取当前支付渠道
     *
     * @return 支付渠道
     */
    int getPayChannel();

    /**
     * 为接下来的支付操作建立连接
     *
     * @param context    上下文
     * @param onResponse 是否建立连接成功
     */
    void startConnection(Context context, final ResultCallback<Void> onResponse);

    /**
     * 查询单个商品详情
     *
     * @param productId  商品唯一标识
     * @param onResponse 查询结果的回调
     */
    void queryProductDetailsAsync(final String productId, final ResultCallback<R7ProductDetails> onResponse);

    /**
     * 查询当前用户在当前渠道的可用未消耗商品
     *
     * @param onResponse 查询结果的回调
     */
    void queryPurchasesAsync(final ResultCallback<List<R7Purchase>> onResponse);

    /**
     * 启动购买流程
     *
     * @param payParams  购买需要的参数
     * @param onResponse 购买结果的回调
     */
    void launchBillingFlow(Activity activity, R7BillingFlowParams payParams, final ResultCallback<R7Purchase> onResponse);

    /**
     * 确认消耗当前商品
     *
     * @param params     SDK封装的消耗参数
     * @param onResponse 是否消耗成功的回调
     */
    void consumeAsync(R7ConsumeParams params, ResultCallback<Void> onResponse);

    /**
     * Releases the connection made by startConnection.
     */
    void endConnection();

    /**
     * Must be forwarded from the host Activity for channels that complete payment in another
     * Activity.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
