// Stand-in for Google Play Billing ProductDetails: a one-time product with its price (only products a test registered exist).
package com.android.billingclient.api;

public final class ProductDetails {
    final String productId;
    final String productType;
    private final OneTimePurchaseOfferDetails offer;

    ProductDetails(String productId, String productType, String currencyCode, long priceAmountMicros) {
        this.productId = productId;
        this.productType = productType;
        this.offer = new OneTimePurchaseOfferDetails(currencyCode, priceAmountMicros);
    }

    /**
     * Always gives an offer here, whatever the product type; Play Billing gives null for
     * subscription products.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId=" + productId + ", type=" + productType + ", price="
                + offer.priceAmountMicros + " " + offer.currencyCode + "}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String currencyCode;
        private final long priceAmountMicros;

        OneTimePurchaseOfferDetails(String currencyCode, long priceAmountMicros) {
            this.currencyCode = currencyCode;
            this.priceAmountMicros = priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return currencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }
    }
}
