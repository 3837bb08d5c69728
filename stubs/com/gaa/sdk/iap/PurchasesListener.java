// Stand-in for ONE store IAP (com.gaa.sdk.iap) PurchasesListener.
package com.gaa.sdk.iap;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesResponse(IapResult iapResult, List<PurchaseData> purchases);
}
