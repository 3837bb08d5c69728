/*
 * Integer ids for payment channels; the values are fixed and not sequential, so compare by
 * constant.
 */
package com.renlara.sdk.overseas.pay.constant;

public class PayChannel {

    public static final int GOOGLE = 1;

    public static final int XSOLLA = 30;

    public static final int PAYPAL = 35;

    public static final int MYCARD = 121;

    public static final int ONESTORE = 24;
}
