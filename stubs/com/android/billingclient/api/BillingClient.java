// Stand-in for Google Play Billing BillingClient: an unpaid store. Connecting succeeds, nothing is owned, a purchase flow ends in
// the user's cancel and product details are empty, unless a test used the TestStore hooks. Listeners run on the main looper.
package com.android.billingclient.api;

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

public final class BillingClient {
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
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

        /**
         * Does nothing in this stub, whereas the real builder records that pending purchases are
         * supported.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private BillingResult notConnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not connected");
    }

    /**
     * Always succeeds here, with OK posted to the main looper. The real client binds to the Google
     * Play service and can report a failure code or a later disconnect.
     */
    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        connected = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!connected) {
            BillingResult r = notConnected();
            post(() -> listener.onProductDetailsResponse(r, new ArrayList<>()));
            return;
        }
        // Product details come only from TestStore here. The real client asks Google Play for the
        // products set up for the app. An unknown id or a type mismatch is left out.
        List<ProductDetails> found = new ArrayList<>();
        synchronized (TestStore.class) {
            for (QueryProductDetailsParams.Product p : params.products) {
                ProductDetails d = TestStore.PRODUCTS.get(p.productId);
                if (d != null && d.productType.equals(p.productType)) {
                    found.add(d);
                }
            }
        }
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!connected) {
            BillingResult r = notConnected();
            post(() -> listener.onQueryPurchasesResponse(r, new ArrayList<>()));
            return;
        }
        // Only one-time products can be owned in this stub, so any other type gives an empty list.
        List<Purchase> owned = ProductType.INAPP.equals(params.productType) ? TestStore.ownedPurchases() : new ArrayList<>();
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned));
    }

    /**
     * The outcome is settled at once from TestStore with no purchase screen, unlike the real
     * client, which shows Google Play's purchase UI to the user.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult answer;
        List<Purchase> purchases = null;
        ProductDetails product = params.productDetailsParams.isEmpty() ? null : params.productDetailsParams.get(0).productDetails;
        synchronized (TestStore.class) {
            if (!connected) {
                answer = notConnected();
            } else if (product == null) {
                answer = result(BillingResponseCode.DEVELOPER_ERROR, "No product details in the billing flow");
            } else if (TestStore.ownedProduct(product.productId)) {
                answer = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned");
            } else if (TestStore.PAYMENTS.isEmpty()) {
                answer = result(BillingResponseCode.USER_CANCELED, "User canceled");
            } else {
                String[] payment = TestStore.PAYMENTS.poll();
                Purchase p = new Purchase(product.productId, payment[0], payment[1],
                        params.obfuscatedAccountId, params.obfuscatedProfileId);
                TestStore.OWNED.add(p);
                purchases = Collections.singletonList(p);
                answer = result(BillingResponseCode.OK, "");
            }
        }
        BillingResult update = answer;
        List<Purchase> updated = purchases;
        post(() -> {
            if (purchasesUpdatedListener != null) {
                purchasesUpdatedListener.onPurchasesUpdated(update, updated);
            }
        });
        // The flow itself starts (and the user then cancels or pays) whenever the request was valid.
        int code = answer.getResponseCode();
        return code == BillingResponseCode.USER_CANCELED ? result(BillingResponseCode.OK, "") : answer;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.purchaseToken;
        BillingResult answer;
        synchronized (TestStore.class) {
            if (!connected) {
                answer = notConnected();
            } else if (token == null || token.isEmpty()) {
                answer = result(BillingResponseCode.DEVELOPER_ERROR, "Purchase token must be set");
            } else if (TestStore.OWNED.removeIf(p -> token.equals(p.getPurchaseToken()))) {
                answer = result(BillingResponseCode.OK, "");
            } else {
                answer = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user");
            }
        }
        post(() -> listener.onConsumeResponse(answer, token));
    }

    /** Test hooks: the only way to put products and purchases into the store. */
    public static final class TestStore {
        static final Map<String, ProductDetails> PRODUCTS = new LinkedHashMap<>();
        static final List<Purchase> OWNED = new ArrayList<>();
        static final Deque<String[]> PAYMENTS = new ArrayDeque<>();

        private TestStore() {
        }

        /** Makes a one-time ("inapp") product known, e.g. ("gold_1", "USD", 1_990_000) for 1.99 USD. */
        public static synchronized void registerProduct(String productId, String currencyCode, long priceAmountMicros) {
            PRODUCTS.put(productId, new ProductDetails(productId, ProductType.INAPP, currencyCode, priceAmountMicros));
        }

        /** The next purchase flow is paid: it answers OK with a purchase of the flow's product carrying this order id and token. */
        public static synchronized void payNextFlow(String orderId, String purchaseToken) {
            PAYMENTS.add(new String[]{orderId, purchaseToken});
        }

        /** Adds an owned, not yet consumed purchase (as if paid earlier). */
        public static synchronized void addOwnedPurchase(String productId, String orderId, String purchaseToken,
                                                         String obfuscatedAccountId, String obfuscatedProfileId) {
            OWNED.add(new Purchase(productId, orderId, purchaseToken, obfuscatedAccountId, obfuscatedProfileId));
        }

        /** The purchases owned and not consumed. */
        public static synchronized List<Purchase> ownedPurchases() {
            return new ArrayList<>(OWNED);
        }

        static boolean ownedProduct(String productId) {
            for (Purchase p : OWNED) {
                if (p.getProducts().contains(productId)) {
                    return true;
                }
            }
            return false;
        }
    }
}
