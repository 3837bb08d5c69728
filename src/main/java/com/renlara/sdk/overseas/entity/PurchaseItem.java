/*
 * Read-only holder for one order-history row. With no setters, its fields are filled only by
 * reflection-based parsing such as Gson.
 */
package com.renlara.sdk.overseas.entity;

/**
 * One row of the order history (pay-sdk/road7/pay/order/list).
 */
public class PurchaseItem {
    /**
     * 交易id
     */
    private String transactionId;
    /**
     * 金额
     */
    private String amount;
    /**
     * 货币类型
     */
    private String currency;
    /**
     * 充值方式, 0 = official
     */
    private int type;
    /**
     * 订单状态, 200 = paid
     */
    private int status;
    /**
     * 下单时间
     */
    private String clientTime;

    public String getTransactionId() {
        return transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public int getType() {
        return type;
    }

    /**
     * If the parsed JSON has no status, the field stays 0 rather than 200, so the row does not
     * read as paid.
     */
    public int getStatus() {
        return status;
    }

    public String getClientTime() {
        return clientTime;
    }
}
