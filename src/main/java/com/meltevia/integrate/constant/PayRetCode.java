/*
 * Integer result codes a payment can report: failed, error, or still waiting.
 */
package com.meltevia.integrate.constant;

public class PayRetCode {
    //支付失败
    public static final int FAILED    = 111101;
    //支付错误
    public static final int ERROR     = 111102;
    //支付中
    public static final int WAITING   = 111103;
}
