// Stand-in for ONE store IAP ProductDetailsParams: the product ids and type a details query asks for.
package com.gaa.sdk.iap;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetailsParams {
    final String productType;
    final List<String> productIds;

    private ProductDetailsParams(String productType, List<String> productIds) {
        this.productType = productType;
        this.productIds = productIds;
    }

    public static final class Builder {
        private String productType;
        private List<String> productIds = new ArrayList<>();

        public Builder setProductType(String type) {
            productType = type;
            return this;
        }

        public Builder setProductIdList(List<String> ids) {
            productIds = new ArrayList<>(ids);
            return this;
        }

        public ProductDetailsParams build() {
            return new ProductDetailsParams(productType, productIds);
        }
    }
}
