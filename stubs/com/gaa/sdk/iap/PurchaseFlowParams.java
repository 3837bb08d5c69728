// Stand-in for ONE store IAP PurchaseFlowParams: the product to buy and the developer payload returned with the purchase.
package com.gaa.sdk.iap;

/**
 * productName and productType are kept, but this stub's launchPurchaseFlow reads only productId
 * and developerPayload.
 */
public final class PurchaseFlowParams {
    final String productId;
    final String productName;
    final String productType;
    final String developerPayload;

    private PurchaseFlowParams(Builder b) {
        productId = b.productId;
        productName = b.productName;
        productType = b.productType;
        developerPayload = b.developerPayload;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productId;
        private String productName;
        private String productType;
        private String developerPayload;

        public Builder setProductId(String id) {
            productId = id;
            return this;
        }

        public Builder setProductName(String name) {
            productName = name;
            return this;
        }

        public Builder setProductType(String type) {
            productType = type;
            return this;
        }

        public Builder setDeveloperPayload(String payload) {
            developerPayload = payload;
            return this;
        }

        public PurchaseFlowParams build() {
            return new PurchaseFlowParams(this);
        }
    }
}
