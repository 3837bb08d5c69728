// Stand-in for Google Play Billing ConsumeParams: the purchase token to consume (a null token is answered through the listener).
package com.android.billingclient.api;

public final class ConsumeParams {
    final String purchaseToken;

    private ConsumeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String token) {
            purchaseToken = token;
            return this;
        }

        public ConsumeParams build() {
            // A missing token is accepted here and answered through the listener; the real build()
            // throws.
            return new ConsumeParams(purchaseToken);
        }
    }
}
