/*
 * Runs a MyCard payment by starting the MyCard SDK's pay activity, then turns that activity's
 * result into an R7Purchase result. launchBillingFlow saves the callback and starts the activity.
 * The host must forward onActivityResult here so the saved callback gets completed. Only a JSON
 * result with returnCode 1 and payResult 3 produces a purchase, and its receipt is a JSON map of
 * the MyCard fields.
 */
package com.renlara.sdk.overseas.pay.impl;

import android.app.Activity;
import android.content.Intent;

import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.overseas.pay.R7BillingClientAdapter;
import com.renlara.sdk.overseas.pay.R7BillingFlowParams;
import com.renlara.sdk.overseas.pay.R7Purchase;
import com.renlara.sdk.overseas.pay.util.BillingLogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.mycard.paymentsdk.MyCardSDK;
import tw.com.mycard.paymentsdk.baseLib.Config;

public class MycardBillingClientImpl extends R7BillingClientAdapter {
    /**
     * Set by launchBillingFlow and read in onActivityResult. Only the latest launch's callback is
     * kept, and it is never cleared.
     */
    private ResultCallback<R7Purchase> mPurchaseResultCallback;

    @Override
    public void launchBillingFlow(Activity activity, R7BillingFlowParams billingFlowParams, ResultCallback<R7Purchase> callback) {
        BillingLogUtils.d("mycard launchBillingFlow: " + billingFlowParams);
        this.mPurchaseResultCallback = callback;

        MyCardSDK myCardSDK = new MyCardSDK(activity);
        // The payment result does not come back here; it arrives through onActivityResult.
        myCardSDK.StartPayActivityForResult(billingFlowParams.sandBoxMode, billingFlowParams.authCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9999 is handled; every other activity result is ignored.
        if (requestCode != 9999) {
            return;
        }
        if (mPurchaseResultCallback == null) {
            return;
        }
        BillingLogUtils.d("mycard onActivityResult()  [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Any result code other than RESULT_OK is reported as code 6, "Payment Cancel".
        if (Activity.RESULT_OK == resultCode) {

            try {

                String result = data.getStringExtra(Config.PaySDK_Result);

                JSONObject mycardResult = new JSONObject(result);
                BillingLogUtils.d("mycard payment result: " + result);
                int returnCode = mycardResult.optInt("returnCode");
                int payResult = mycardResult.optInt("payResult");

                Result<R7Purchase> purchaseResult = new Result<>();

                // 内部错误码 -> 标准错误码
                purchaseResult.code = mapMycardResponseCode(payResult);

                purchaseResult.message = mycardResult.optString("returnMsg");
                // The code comes from payResult alone, while data also needs returnCode 1. For
                // example, returnCode 0 with payResult 3 yields code 0 and null data.
                if (returnCode == 1 && payResult == 3) {
                    // 充值成功
                    purchaseResult.data = mapMycardPurchase(mycardResult);

                }
                mPurchaseResultCallback.onComplete(purchaseResult);

            } catch (JSONException e) {
                e.printStackTrace();
                // A result string that is not valid JSON ends as code 1015 rather than an
                // exception reaching the caller.
                mPurchaseResultCallback.onComplete(new Result<>(1015, "An error occurred in the response data parsing."));
            }

        } else {
            mPurchaseResultCallback.onComplete(new Result<>(6, "Payment Cancel"));
        }
    }

    /**
     * Maps the MyCard fields: myCardTradeNO becomes the third-party transaction id and facTradeSeq
     * the transaction id. The receipt map copies the fields as strings, with serialId stored under
     * the key "hash".
     */
    private R7Purchase mapMycardPurchase(JSONObject data) {
        R7Purchase purchase = new R7Purchase();
        Map<String, Object> receipt = new HashMap<>();
        String amount = data.optString("amount");
        String currency = data.optString("currency");
        String orderId = data.optString("myCardTradeNO");
        //Mycard Transaction ID:
        purchase.setThirdTransactionId(orderId);
        // the merchant's trade number is the order's transactionId
        purchase.setTransactionId(data.optString("facTradeSeq"));

        receipt.put("returnCode", data.optString("returnCode"));
        receipt.put("returnMsg", data.optString("returnMsg"));
        receipt.put("payResult", data.optString("payResult"));
        receipt.put("facTradeSeq", data.optString("facTradeSeq"));
        receipt.put("paymentType", data.optString("paymentType"));
        receipt.put("amount", amount);
        receipt.put("currency", currency);
        receipt.put("myCardTradeNO", orderId);
        receipt.put("myCardType", data.optString("myCardType"));
        receipt.put("promoCode", data.optString("promoCode"));
        receipt.put("hash", data.optString("serialId"));

        //收据
        purchase.setReceipt(JsonUtils.toJson(receipt));

        //金额和币种
        purchase.setRealAmount(amount);
        purchase.setRealCurrency(currency);
        //signature用Mycard订单号替换
        purchase.setSignature(orderId);
        return purchase;

    }

    /**
     * 我的卡（My Card）SDK内部错误码 -> 服务端标准错误码
     */
    private int mapMycardResponseCode(int payResult) {
        // payResult 3 maps to 0, 0 maps to 1008, and every other value maps to 1099; for example,
        // payResult 1 gives 1099.
        switch (payResult) {
            case 3:
                return 0;
            case 0:
                return 1008;
            default:
                return 1099;
        }
    }

    @Override
    public int getPayChannel() {
        // Unlike mapPurchase in the Google client, mapMycardPurchase does not set this channel on
        // the purchase it builds.
        return 121;
    }
}
