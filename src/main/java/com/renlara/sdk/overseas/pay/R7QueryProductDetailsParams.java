/*
 * Pairs a product id with a payMethod number for a details query; toString prints both values.
 */
package com.renlara.sdk.overseas.pay;

public class R7QueryProductDetailsParams {

    public String productId;

    public int payMethod;

    @Override
    public String toString() {
        return "R7QueryProductDetailsParams{" +
                "productId='" + productId + '\'' +
                ", payMethod=" + payMethod +
                '}';
    }
}
