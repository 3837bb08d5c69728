package com.renlara.sdk.overseas.pay.entity;

/**
 * The order created by the server (data of pay-sdk/road7/pay/order/create/v2).
 */
public class OrderEntity {

    /**
     * The server's order id; the billing flow and the finish request carry it.
     */
    private String transactionId;

    /**
     * What the channel needs to start paying (sandbox flag, MyCard auth code, Xsolla token,
     * PayPal page url); absent for Google Play.
     */
    private ReturnInfoEntity returnInfo;

    /**
     * Null when the server sends no id.
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Null for Google Play, so check it before reading any channel field.
     */
    public ReturnInfoEntity getReturnInfo() {
        return returnInfo;
    }

    @Override
    public String toString() {
        return "OrderEntity{transactionId='" + transactionId + "', returnInfo=" + returnInfo + "}";
    }
}
