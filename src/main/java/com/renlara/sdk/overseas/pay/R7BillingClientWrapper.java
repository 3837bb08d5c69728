/*
 * The rest of the code pays through this facade. It picks one concrete billing client at
 * construction, records that client's channel number and forwards every other call to it
 * unchanged. The no-argument constructor probes the classpath for the Google, Onestore, Mycard and
 * Xsolla libraries in that order and takes the first one found. The int constructor skips probing.
 * The choice is final for the wrapper's lifetime, so changing channel needs a new instance.
 */
package com.renlara.sdk.overseas.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.overseas.pay.impl.GoogleBillingClientImpl;
import com.renlara.sdk.overseas.pay.impl.MycardBillingClientImpl;
import com.renlara.sdk.overseas.pay.impl.OnestoreBillingClientImpl;
import com.renlara.sdk.overseas.pay.impl.PayPalBillingClientImpl;
import com.renlara.sdk.overseas.pay.impl.XsollaBillingClientImpl;

import java.util.List;

/**
 * 支付适配器, 与具体支付类型解耦, 业务使用该类进行支付
 */
public class R7BillingClientWrapper implements R7BillingClient {

    /**
     * Set once in a constructor; every call except getPayChannel delegates to it.
     */
    private final R7BillingClient mBillingClient;
    /**
     * The channel of the client in use.
     */
    private int mCurrentPayChannel;

    public R7BillingClientWrapper() {
        // mCurrentPayChannel is assigned inside getPayMethodImpl as a side effect, not here.
        mBillingClient = getPayMethodImpl();
    }

    /**
     * The channel is not checked. Any value other than 1, 24, 121 or 30 gets the PayPal client
     * while getPayChannel still returns the value passed: 99 yields PayPal with channel 99.
     */
    public R7BillingClientWrapper(int payChannel) {
        mCurrentPayChannel = payChannel;
        mBillingClient = getBillingClientImpl(payChannel);
    }

    /**
     * 根据已打包的支付依赖选择支付渠道, 均不存在时使用默认渠道
     */
    private R7BillingClient getPayMethodImpl() {

        // Probe order sets priority: if both the Google and Onestore libraries are packaged,
        // Google wins with channel 1.
        final boolean hasGooglePayDependency = findClassIfExists("com.android.billingclient.api.BillingClient");
        if (hasGooglePayDependency) {
            mCurrentPayChannel = 1;
            return getBillingClientImpl(1);
        }

        final boolean hasOnestorePayDependency = findClassIfExists("com.gaa.sdk.iap.PurchaseClient");
        if (hasOnestorePayDependency) {
            mCurrentPayChannel = 24;
            return getBillingClientImpl(24);
        }

        final boolean hasMycardPayDependency = findClassIfExists("tw.com.mycard.paymentsdk.MyCardSDK");
        if (hasMycardPayDependency) {
            mCurrentPayChannel = 121;
            return getBillingClientImpl(121);
        }
        final boolean hasXsollaPayDependency = findClassIfExists("com.xsolla.android.payments.XPayments");
        if (hasXsollaPayDependency) {
            mCurrentPayChannel = 30;
            return getBillingClientImpl(30);
        }


        // Reached only when none of the four probed classes loads; 35 falls to the default branch
        // of getBillingClientImpl, which is PayPal.
        mCurrentPayChannel = 35;
        return getBillingClientImpl(35);
    }

    private R7BillingClient getBillingClientImpl(int method) {

        R7BillingClient impl;

        switch (method) {

            case 1:
                impl = new GoogleBillingClientImpl();
                break;

            case 24:
                impl = new OnestoreBillingClientImpl();
                break;

            case 121:
                impl = new MycardBillingClientImpl();
                break;

            case 30:
                impl = new XsollaBillingClientImpl();
                break;

            default:
                impl = new PayPalBillingClientImpl();
                break;
        }


        return impl;
    }

    private boolean findClassIfExists(String className) {
        boolean classExists = false;

        try {
            // Class.forName also initializes the class when it is found. Only Exception subclasses
            // are caught, so a missing class gives false. An Error raised while loading, such as
            // NoClassDefFoundError, propagates out of the constructor.
            Class.forName(className);
            classExists = true;
        } catch (Exception e) {
            // class not present
        }
        return classExists;
    }

    @Override
    public int getPayChannel() {
        return mCurrentPayChannel;
    }

    @Override
    public void startConnection(Context context, ResultCallback<Void> onResponse) {
        mBillingClient.startConnection(context, onResponse);
    }

    @Override
    public void queryProductDetailsAsync(String productId, ResultCallback<R7ProductDetails> onResponse) {
        mBillingClient.queryProductDetailsAsync(productId, onResponse);
    }

    @Override
    public void queryPurchasesAsync(ResultCallback<List<R7Purchase>> onResponse) {
        mBillingClient.queryPurchasesAsync(onResponse);
    }

    @Override
    public void launchBillingFlow(Activity activity, R7BillingFlowParams payParams, ResultCallback<R7Purchase> onResponse) {
        mBillingClient.launchBillingFlow(activity, payParams, onResponse);
    }

    @Override
    public void consumeAsync(R7ConsumeParams consumeParams, ResultCallback<Void> onResponse) {
        mBillingClient.consumeAsync(consumeParams, onResponse);
    }

    @Override
    public void endConnection() {
        mBillingClient.endConnection();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mBillingClient.onActivityResult(requestCode, resultCode, data);
    }
}
