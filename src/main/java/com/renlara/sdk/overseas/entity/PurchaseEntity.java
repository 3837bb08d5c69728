/*
 * Plain record of one purchase: the order, product, currency, transaction id and amount held as
 * strings, and the status held as an int.
 */
package com.renlara.sdk.overseas.entity;

public class PurchaseEntity {
    /**
     * 订单号
     */
    public String gameOrderId;
    /**
     * 道具id
     */
    public String productId;
    /**
     * 货币类型
     */
    public String currency;
    /**
     * 状态
     */
    public int status;
    /**
     * 交易id
     */
    public String transactionId;
    /**
     * 支付金额
     */
    public String money;

}
