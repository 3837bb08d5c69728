// Stand-in for ONE store IAP (com.gaa.sdk.iap) PurchasesUpdatedListener.
package com.gaa.sdk.iap;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(IapResult iapResult, List<PurchaseData> purchases);
}
