/*
 * Builds the finish-order request from one R7Purchase. getRequestParams copies the purchase's
 * transaction, receipt, signature, channel, status and extra info fields, and adds realAmount and
 * realCurrency only when they are non-empty. getParams then adds a URL-encoded failure description
 * on top of the base parameters.
 */
package com.renlara.sdk.overseas.pay.request;

import android.text.TextUtils;

import com.renlara.sdk.overseas.pay.R7Purchase;
import com.renlara.sdk.overseas.pay.entity.FinishOrderEntity;
import com.renlara.sdk.overseas.request.CustomDataRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FinishRequest extends CustomDataRequest<FinishOrderEntity> {
    private R7Purchase mPurchase;

    public FinishRequest(R7Purchase purchase) {
        mPurchase = purchase;
    }


    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = super.getParams();

        // A null or empty description becomes an empty string, and the text is UTF-8 form-encoded,
        // so "card declined" is sent as "card+declined"; if encoding throws, the unencoded text is
        // sent.
        String failedDesc = mPurchase.getPayFailedDesc();
        if (TextUtils.isEmpty(mPurchase.getPayFailedDesc())) {
            failedDesc = "";
        }
        try {
            failedDesc = URLEncoder.encode(failedDesc, "UTF-8");
        } catch (Throwable e) {
        }
        params.put("payFailedDesc", failedDesc);
        return params;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("transactionId", mPurchase.getTransactionId());
        params.put("receipt", mPurchase.getReceipt());
        params.put("signature", mPurchase.getSignature());
        params.put("channel", mPurchase.getChannel());
        // The purchase's extInfo is sent under the key exInfo.
        params.put("exInfo", mPurchase.getExtInfo());
        params.put("thirdTransactionId", mPurchase.getThirdTransactionId());
        params.put("clientPayStatus", mPurchase.getClientPayStatus());
        if (!TextUtils.isEmpty(mPurchase.getRealAmount())) {
            params.put("realAmount", mPurchase.getRealAmount());
        }
        if (!TextUtils.isEmpty(mPurchase.getRealCurrency())) {
            params.put("realCurrency", mPurchase.getRealCurrency());
        }
        return params;
    }

    @Override
    protected String getPath() {
        return "pay-sdk/road7/pay/order/finish/v3";
    }
}
