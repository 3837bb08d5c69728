// Stand-in for ONE store IAP PurchaseClient: an unpaid store. Connecting succeeds, nothing is owned, a purchase flow ends in the
// user's cancel and product details are empty, unless a test used the TestStore hooks. Listeners run on the main looper.
package com.gaa.sdk.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Works with no store service: every client shares the static TestStore, and only each client's
 * own connected flag, set by startConnection, decides between a real answer and
 * RESULT_SERVICE_DISCONNECTED.
 */
public final class PurchaseClient {
    public interface ResponseCode {
        int RESULT_OK = 0;
        int RESULT_USER_CANCELED = 1;
        int RESULT_DEVELOPER_ERROR = 5;
        int RESULT_ERROR = 6;
        int RESULT_ITEM_ALREADY_OWNED = 7;
        int RESULT_ITEM_NOT_OWNED = 8;
        int RESULT_SERVICE_DISCONNECTED = 1007;
    }

    private static final String INAPP = "inapp";

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean connected;

    private PurchaseClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener l) {
            listener = l;
            return this;
        }

        public PurchaseClient build() {
            return new PurchaseClient(listener);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static IapResult result(int code, String message) {
        return new IapResult(code, message);
    }

    private static IapResult notConnected() {
        return result(ResponseCode.RESULT_SERVICE_DISCONNECTED, "Service is disconnected");
    }

    /**
     * Always succeeds at once, and onServiceDisconnected is never called.
     */
    public void startConnection(PurchaseClientStateListener listener) {
        connected = true;
        post(() -> listener.onSetupFinished(result(ResponseCode.RESULT_OK, "")));
    }

    public void endConnection() {
        connected = false;
    }

    public void queryProductDetailsAsync(ProductDetailsParams params, ProductDetailsListener listener) {
        IapResult answer = connected ? result(ResponseCode.RESULT_OK, "") : notConnected();
        List<ProductDetail> found = new ArrayList<>();
        synchronized (TestStore.class) {
            // Only "inapp" ids are looked up and unknown ids are dropped, so any other type gives
            // RESULT_OK with an empty list.
            if (connected && INAPP.equals(params.productType)) {
                for (String id : params.productIds) {
                    ProductDetail d = TestStore.PRODUCTS.get(id);
                    if (d != null) found.add(d);
                }
            }
        }
        post(() -> listener.onProductDetailsResponse(answer, found));
    }

    public void queryPurchasesAsync(String productType, PurchasesListener listener) {
        IapResult answer = connected ? result(ResponseCode.RESULT_OK, "") : notConnected();
        List<PurchaseData> owned = connected && INAPP.equals(productType) ? TestStore.ownedPurchases() : new ArrayList<>();
        post(() -> listener.onPurchasesResponse(answer, owned));
    }

    public IapResult launchPurchaseFlow(Activity activity, PurchaseFlowParams params) {
        IapResult answer;
        List<PurchaseData> purchases = null;
        synchronized (TestStore.class) {
            if (!connected) {
                answer = notConnected();
            } else if (params.productId == null) {
                answer = result(ResponseCode.RESULT_DEVELOPER_ERROR, "Product id is missing");
            } else if (TestStore.owned(params.productId)) {
                answer = result(ResponseCode.RESULT_ITEM_ALREADY_OWNED, "Item is already owned");
            } else if (TestStore.PAYMENTS.isEmpty()) {
                answer = result(ResponseCode.RESULT_USER_CANCELED, "User canceled");
            } else {
                // Payments are used first in, first out. After payNextFlow("o1", "t1"), a flow for
                // "gold_1" owns a gold_1 purchase with order o1 and token t1, and later flows for
                // gold_1 give RESULT_ITEM_ALREADY_OWNED until it is consumed.
                String[] payment = TestStore.PAYMENTS.poll();
                PurchaseData p = PurchaseData.of(payment[0], params.productId, payment[1], params.developerPayload);
                TestStore.OWNED.add(p);
                purchases = Collections.singletonList(p);
                answer = result(ResponseCode.RESULT_OK, "");
            }
        }
        IapResult update = answer;
        List<PurchaseData> updated = purchases;
        post(() -> {
            if (purchasesUpdatedListener != null) {
                purchasesUpdatedListener.onPurchasesUpdated(update, updated);
            }
        });
        // A cancel reaches only the listener, with RESULT_USER_CANCELED and null purchases, and
        // the call itself answers RESULT_OK.
        return answer.getResponseCode() == ResponseCode.RESULT_USER_CANCELED ? result(ResponseCode.RESULT_OK, "") : answer;
    }

    public void consumeAsync(ConsumeParams params, ConsumeListener listener) {
        PurchaseData data = params.purchaseData;
        String token = data == null ? null : data.getPurchaseToken();
        IapResult answer;
        synchronized (TestStore.class) {
            if (!connected) {
                answer = notConnected();
            } else if (token == null || token.isEmpty()) {
                answer = result(ResponseCode.RESULT_DEVELOPER_ERROR, "Purchase token is missing");
            } else if (TestStore.OWNED.removeIf(p -> token.equals(p.getPurchaseToken()))) {
                answer = result(ResponseCode.RESULT_OK, "");
            } else {
                answer = result(ResponseCode.RESULT_ITEM_NOT_OWNED, "Item is not owned");
            }
        }
        post(() -> listener.onConsumeResponse(answer, data));
    }

    /** Test hooks: the only way to put products and purchases into the store. */
    public static final class TestStore {
        static final Map<String, ProductDetail> PRODUCTS = new LinkedHashMap<>();
        static final List<PurchaseData> OWNED = new ArrayList<>();
        static final Deque<String[]> PAYMENTS = new ArrayDeque<>();

        private TestStore() {
        }

        /** Makes an "inapp" product known, e.g. ("gold_1", "KRW", 1_200_000_000L) for 1200 KRW. */
        public static synchronized void registerProduct(String productId, String currencyCode, long priceAmountMicros) {
            PRODUCTS.put(productId, new ProductDetail(productId, currencyCode, String.valueOf(priceAmountMicros)));
        }

        /** The next purchase flow is paid: a purchase of the flow's product (with its developer payload), this order id and token. */
        public static synchronized void payNextFlow(String orderId, String purchaseToken) {
            PAYMENTS.add(new String[]{orderId, purchaseToken});
        }

        /** Adds an owned, not yet consumed purchase (as if paid earlier). */
        public static synchronized void addOwnedPurchase(String productId, String orderId, String purchaseToken, String developerPayload) {
            OWNED.add(PurchaseData.of(orderId, productId, purchaseToken, developerPayload));
        }

        /** The purchases owned and not consumed. */
        public static synchronized List<PurchaseData> ownedPurchases() {
            return new ArrayList<>(OWNED);
        }

        static boolean owned(String productId) {
            for (PurchaseData p : OWNED) {
                if (productId.equals(p.getProductId())) return true;
            }
            return false;
        }
    }
}
