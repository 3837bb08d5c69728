/*
 * Holds camelCase string keys for payment fields such as pay result, amount, currency, return code
 * and message. The values are the exact key strings, so changing one changes every place that
 * reads or writes that key.
 */
package com.renlara.sdk.overseas.pay.constant;

public class Key {

    public static final String PAY_RESULT = "payResult";
    public static final String HASH = "hash";
    public static final String AMOUNT = "amount";
    public static final String RETURN_CODE = "returnCode";
    public static final String RETURN_MSG = "returnMsg";
    public static final String CURRENCY = "currency";
    public static final String PAYMENT_TYPE = "paymentType";
    public static final String PROMO_CODE = "promoCode";
    public static final String FAC_TRADE_SEQ = "facTradeSeq";
    public static final String SERIAL_NO = "serialNo";
    public static final String PIN = "pin";
    public static final String MYCARD_TRADE_NO = "myCardTradeNO";
    public static final String MYCARD_TYPE = "myCardType";
    public static final String SERIAL_ID = "serialId";
}
