/*
 * Serializable bundle of public fields handed to launchBillingFlow, covering user, transaction,
 * product, token, payment and URL data; toString delegates to JsonUtils.toJson on the whole
 * object.
 */
package com.renlara.sdk.overseas.pay;

import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.overseas.pay.entity.Payment;

import java.io.Serializable;

public class R7BillingFlowParams implements Serializable {

    public int userId;

    public String transactionId;

    public Object productInfo;

    public String productId;

    public String token;

    public Payment payment;

    public String url;

    public String authCode;

    /**
     * 当前支付的商品名称
     */
    public String productName = "";

    /**
     * 额外参数
     */
    public String extInfo;

    /**
     * sandBoxMode and isSandBoxMode are two separate booleans, and setting one leaves the other
     * false.
     */
    public boolean sandBoxMode;

    public boolean isSandBoxMode;

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }


}
