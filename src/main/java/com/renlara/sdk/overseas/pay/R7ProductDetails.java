/*
 * Serializable product details delivered by queryProductDetailsAsync: transaction id, real
 * currency and amount, serial number, pin and an untyped product object.
 */
package com.renlara.sdk.overseas.pay;

import java.io.Serializable;

public class R7ProductDetails implements Serializable {

    public String transactionId;

    /**
     * 真实货币单位
     */
    public String realCurrency;

    /**
     * 真实金额
     */
    public String realAmount;

    public String serialNo = "";

    public String pin = "";

    @SuppressWarnings("WeakerAccess")
    public Object product;


    @Override
    public String toString() {
        // Prints only the id, currency and amount, leaving serialNo, pin and product out.
        return "R7ProductDetails{" +
                "transactionId='" + transactionId + '\'' +
                ", realCurrency='" + realCurrency + '\'' +
                ", realAmount='" + realAmount + '\'' +
                '}';
    }
}
