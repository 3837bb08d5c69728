/*
 * Input to consumeAsync: a purchase token plus an originalJson string.
 */
package com.renlara.sdk.overseas.pay;

public class R7ConsumeParams {

    /**
     * consume need params
     */
    public String purchaseToken;

    public String originalJson;

}
