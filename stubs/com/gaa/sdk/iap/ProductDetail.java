// Stand-in for ONE store IAP ProductDetail: a product a test registered, with its price in micros (as text).
package com.gaa.sdk.iap;

public final class ProductDetail {
    final String productId;
    private final String priceCurrencyCode;
    private final String priceAmountMicros;

    ProductDetail(String productId, String priceCurrencyCode, String priceAmountMicros) {
        this.productId = productId;
        this.priceCurrencyCode = priceCurrencyCode;
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    @Override
    public String toString() {
        return "ProductDetail{productId=" + productId + ", price=" + priceAmountMicros + " " + priceCurrencyCode + "}";
    }
}
