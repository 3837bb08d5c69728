/*
 * Adapts the Google Play Billing library to the R7BillingClientAdapter contract and turns Google
 * results into Result objects that carry the SDK's own numeric codes. startConnection must run
 * first, because it builds mBillingClient, and every query, launch and consume call then uses that
 * client; endConnection clears it again. A product lookup wraps Google's ProductDetails in
 * R7ProductDetails, and launchBillingFlow later hands that wrapped object back to Google. The
 * outcome of a launch does not come back from launchBillingFlow; it arrives through the shared
 * PurchasesUpdatedListener, which reports to the callback saved in mLastPurchaseCallback.
 * mapResponseCode does every code translation.
 */
package com.renlara.sdk.overseas.pay.impl;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.overseas.pay.R7BillingClientAdapter;
import com.renlara.sdk.overseas.pay.R7BillingFlowParams;
import com.renlara.sdk.overseas.pay.R7ConsumeParams;
import com.renlara.sdk.overseas.pay.R7ProductDetails;
import com.renlara.sdk.overseas.pay.R7Purchase;
import com.renlara.sdk.overseas.pay.util.BillingLogUtils;
import com.renlara.sdk.overseas.pay.util.BillingUtils;

import java.util.ArrayList;
import java.util.List;

public class GoogleBillingClientImpl extends R7BillingClientAdapter {

    /**
     * Null until startConnection and again after endConnection. The query, launch and consume
     * methods dereference it without a check, so calling them outside that window throws
     * NullPointerException.
     */
    private BillingClient mBillingClient;

    /**
     * Holds only the callback from the latest launchBillingFlow. A second launch replaces it, so
     * any later update for an earlier flow goes to the newer callback.
     */
    private ResultCallback<R7Purchase> mLastPurchaseCallback;

    /**
     * Registered on the client in startConnection, so it receives every purchase update Google
     * sends to this client, not only the ones that follow launchBillingFlow.
     */
    private final PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            BillingLogUtils.d("Google onPurchasesUpdated() " + billingResult + ", list = [" + list + "]");
            // An update that arrives before any launch has no callback to report to, so it is
            // dropped.
            if (mLastPurchaseCallback == null) {
                return;
            }

            Result<R7Purchase> purchasesResult = new Result<>();
            purchasesResult.code = mapResponseCode(billingResult.getResponseCode());
            purchasesResult.message = "" + billingResult;
            // Only the first purchase is reported; for example, a list of two purchases yields
            // data for list.get(0) alone. An OK code with a null or empty list becomes 1026, so
            // the caller never sees success with null data.
            if (purchasesResult.code == 0) {
                if (list != null && !list.isEmpty()) {
                    purchasesResult.data = mapPurchase(list.get(0));
                } else {
                    purchasesResult.code = 1026;
                    purchasesResult.message = "The payment is successful, but the returned product list is empty";
                }
            }
            // The callback is not cleared afterwards, so a later update also reaches it.
            mLastPurchaseCallback.onComplete(purchasesResult);
        }

    };

    @Override
    public void startConnection(Context context, final ResultCallback<Void> callback) {
        BillingLogUtils.d("google start billing connection");
        // Each call builds a new client and overwrites mBillingClient.
        mBillingClient = BillingClient.newBuilder(context).setListener(mPurchasesUpdatedListener)
                .enablePendingPurchases()  // 允许处理待处理交易
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // The same callback can run twice: once from setup, then again on a later
                // disconnect. A disconnect is reported as 1003, the same code mapResponseCode
                // gives for SERVICE_DISCONNECTED.
                if (callback == null) {
                    return;
                }

                Result<Void> result = new Result<>();
                result.code = 1003;
                callback.onComplete(result);
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (callback == null) {
                    return;
                }

                Result<Void> result = new Result<>();
                // A successful setup maps to 0. Any other Google code goes through the same table;
                // for example, BILLING_UNAVAILABLE becomes 1005.
                result.code = mapResponseCode(billingResult.getResponseCode());

                callback.onComplete(result);
            }
        });
    }

    @Override
    public void queryProductDetailsAsync(String productId, final ResultCallback<R7ProductDetails> callback) {

        // Looks up exactly one product and always treats it as an in-app product, so a
        // subscription product is not found through this query.
        List<QueryProductDetailsParams.Product> list = new ArrayList<>();
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        list.add(product);
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(list)
                .build();
        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                BillingLogUtils.d("google onProductDetailsResponse()  : billingResult = [" + billingResult + "], list = [" + list + "]");
                if (callback == null) {
                    return;
                }
                Result<R7ProductDetails> productDetailsResult = new Result<>();
                int responseCode = billingResult.getResponseCode();
                productDetailsResult.code = mapResponseCode(billingResult.getResponseCode());
                productDetailsResult.message = billingResult.getDebugMessage();
                // Compares the raw Google code rather than the mapped one; the two agree here
                // because OK maps to 0.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // An OK response with an empty list becomes 1026 with no data. If the product
                    // has no one-time offer, mapProductDetails returns null, so a result can also
                    // carry code 0 with null data.
                    if (list.size() > 0) {
                        productDetailsResult.data = mapProductDetails(list);
                    } else {
                        // 未查到商品
                        productDetailsResult.code = 1026;
                    }
                }
                callback.onComplete(productDetailsResult);
            }
        });
    }

    @Override
    public void queryPurchasesAsync(final ResultCallback<List<R7Purchase>> callback) {
        // Lists only in-app purchases.
        QueryPurchasesParams purchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        mBillingClient.queryPurchasesAsync(purchasesParams, new PurchasesResponseListener() {

            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                BillingLogUtils.d("google queryPurchasesAsync，" + billingResult + ", " + list);
                int code = mapResponseCode(billingResult.getResponseCode());
                Result<List<R7Purchase>> result = new Result<>(code, billingResult.getDebugMessage());
                // Data is filled only on code 0; any other code carries just the mapped code and
                // Google's debug message.
                if (code == 0) {
                    result.data = mapPurchases(list);
                }
                callback.onComplete(result);
            }
        });

    }

    /**
     * Never returns null. A null or empty Google list gives an empty list; otherwise the result
     * holds one R7Purchase per Google purchase, in the same order.
     */
    private List<R7Purchase> mapPurchases(List<Purchase> list) {
        List<R7Purchase> result = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return result;
        }
        for (Purchase googlePurchase : list) {
            R7Purchase r7Purchase = mapPurchase(googlePurchase);
            result.add(r7Purchase);
        }
        return result;
    }

    /**
     * Builds the purchase with client pay status 0 and this client's channel, 1. It keeps only the
     * first product id and stores the original JSON both as the original JSON and as the receipt.
     */
    private R7Purchase mapPurchase(Purchase googlePurchase) {
        R7Purchase r7Purchase = new R7Purchase();
        r7Purchase.setClientPayStatus(0);
        r7Purchase.setProductId(googlePurchase.getProducts().get(0));
        r7Purchase.setPurchaseToken(googlePurchase.getPurchaseToken());
        r7Purchase.setThirdTransactionId(googlePurchase.getOrderId());
        r7Purchase.setOriginalJson(googlePurchase.getOriginalJson());//对购买交易的说明
        r7Purchase.setReceipt(googlePurchase.getOriginalJson());//交易收据
        r7Purchase.setSignature(googlePurchase.getSignature());//签名
        r7Purchase.setChannel(getPayChannel());
        try {
            r7Purchase.setExtInfo(googlePurchase.getAccountIdentifiers().getObfuscatedProfileId());
            r7Purchase.setTransactionId(googlePurchase.getAccountIdentifiers().getObfuscatedAccountId());
        } catch (Exception e) {
        }
        return r7Purchase;
    }

    /**
     * Uses only the first ProductDetails. Returns null for a null or empty list, and for a product
     * without a one-time purchase offer.
     */
    private R7ProductDetails mapProductDetails(List<ProductDetails> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        ProductDetails googleProductDetails = list.get(0);
        ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = googleProductDetails.getOneTimePurchaseOfferDetails();
        if (oneTimePurchaseOfferDetails == null) {
            return null;
        }
        R7ProductDetails r7ProductDetails = new R7ProductDetails();
        //google版本的币种
        r7ProductDetails.realCurrency = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
        // Google reports price in micros, millionths of the currency unit, so 0.99 arrives as
        // 990000; BillingUtils.parseRealMoney turns that count into realAmount.
        r7ProductDetails.realAmount = BillingUtils.parseRealMoney(oneTimePurchaseOfferDetails.getPriceAmountMicros());
        // Keeps the Google object so that launchBillingFlow can cast it back later.
        r7ProductDetails.product = googleProductDetails;

        return r7ProductDetails;
    }

    @Override
    public void launchBillingFlow(Activity activity, R7BillingFlowParams r7BillingFlowParams, ResultCallback<R7Purchase> purchaseResultCallback) {
        // Saved before launching because the result arrives later in mPurchasesUpdatedListener,
        // not as a return value.
        mLastPurchaseCallback = purchaseResultCallback;
        // Both casts assume productInfo came from this class's queryProductDetailsAsync; any other
        // object throws ClassCastException.
        R7ProductDetails productDetails = (R7ProductDetails) r7BillingFlowParams.productInfo;
        // 设置商品
        BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails((ProductDetails) productDetails.product)
                .build();

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(productDetailsParams);

        // 启动支付流
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(r7BillingFlowParams.transactionId)
                .setObfuscatedProfileId(r7BillingFlowParams.extInfo)
                .build();
        mBillingClient.launchBillingFlow(activity, billingFlowParams);
    }

    @Override
    public void consumeAsync(R7ConsumeParams r7ConsumeParams, ResultCallback<Void> callback) {
        BillingLogUtils.d("google consumeAsync, " + r7ConsumeParams);
        // Consumes by purchase token only. Consuming an in-app product lets it be bought again.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(r7ConsumeParams.purchaseToken)
                .build();
        mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (callback == null) {
                    return;
                }
                int code = mapResponseCode(billingResult.getResponseCode());
                // The message is the whole BillingResult as text, not just its debug message.
                callback.onComplete(new Result<>(code, "" + billingResult));
            }
        });
    }

    @Override
    public void endConnection() {
        // A second call, or a call before startConnection, does nothing.
        if (mBillingClient == null) {
            return;
        }
        mBillingClient.endConnection();
        // Cleared so that later calls cannot reach the ended client; startConnection must run
        // again before any query.
        mBillingClient = null;
    }

    @Override
    public int getPayChannel() {
        // mapPurchase stamps this value on every purchase it builds.
        return 1;
    }

    /**
     * Translates Google codes into the SDK's code space; for example, USER_CANCELED becomes 6 and
     * NETWORK_ERROR becomes 1030. Any code not listed passes through as the raw Google number.
     */
    private int mapResponseCode(int googleResponseCode) {
        switch (googleResponseCode) {
            case BillingClient.BillingResponseCode.OK:
                return 0;

            case BillingClient.BillingResponseCode.USER_CANCELED:
                return 6;

            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                return 1004;

            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                return 1005;

            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                return 1006;

            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                return 1007;

            case BillingClient.BillingResponseCode.ERROR:
                return 1008;

            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                return 1009;

            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                return 1010;

            case BillingClient.BillingResponseCode.NETWORK_ERROR:
                return 1030;

            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                return 1003;

            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                return 1002;

            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                return 1001;
        }
        return googleResponseCode;
    }
}
