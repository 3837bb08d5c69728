// Stand-in for ONE store IAP PurchaseData: a purchase read from its JSON record (null or invalid JSON throws JSONException).
package com.gaa.sdk.iap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseData {
    private final String originalJson;
    private final JSONObject json;

    public PurchaseData(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("Purchase data is null");
        }
        this.originalJson = json;
        this.json = new JSONObject(json);
    }

    /**
     * Builds an unsigned record with purchaseState 0 and leaves out developerPayload when it is
     * null, so getDeveloperPayload then gives null.
     */
    static PurchaseData of(String orderId, String productId, String purchaseToken, String developerPayload) {
        try {
            JSONObject o = new JSONObject().put("orderId", orderId).put("productId", productId)
                    .put("purchaseToken", purchaseToken).put("purchaseState", 0);
            if (developerPayload != null) {
                o.put("developerPayload", developerPayload);
            }
            return new PurchaseData(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload", null);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /** Purchases made in the stand-in are not signed. */
    public String getSignature() {
        return "";
    }

    @Override
    public String toString() {
        return "PurchaseData: " + originalJson;
    }
}
