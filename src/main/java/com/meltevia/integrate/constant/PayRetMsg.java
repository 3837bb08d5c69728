/*
 * Holds the message text that goes with a payment still waiting.
 */
package com.meltevia.integrate.constant;

public class PayRetMsg {
    //支付中
    public static final String WAITING  =   "\u6b63\u5728\u652f\u4ed8\u4e2d";
}
