/*
 * Connects the app's billing interface to the com.gaa.sdk.iap PurchaseClient and turns each store
 * result into a Result whose code has been remapped by mapOnestoreResponseCode. startConnection
 * must run first, because it builds the client that the query, purchase and consume calls use, and
 * endConnection drops that client again. A purchase starts in launchBillingFlow, but its result
 * comes back through the shared purchases-updated listener, which reports to the callback stored
 * by the latest launch. Transaction id and extra info travel inside the developer payload JSON and
 * are read back when each PurchaseData is mapped to an R7Purchase.
 */
package com.renlara.sdk.overseas.pay.impl;

import android.app.Activity;
import android.content.Context;

import com.gaa.sdk.iap.ConsumeListener;
import com.gaa.sdk.iap.ConsumeParams;
import com.gaa.sdk.iap.IapResult;
import com.gaa.sdk.iap.ProductDetail;
import com.gaa.sdk.iap.ProductDetailsListener;
import com.gaa.sdk.iap.ProductDetailsParams;
import com.gaa.sdk.iap.PurchaseClient;
import com.gaa.sdk.iap.PurchaseClientStateListener;
import com.gaa.sdk.iap.PurchaseData;
import com.gaa.sdk.iap.PurchaseFlowParams;
import com.gaa.sdk.iap.PurchasesListener;
import com.gaa.sdk.iap.PurchasesUpdatedListener;
import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.overseas.pay.R7BillingClientAdapter;
import com.renlara.sdk.overseas.pay.R7BillingFlowParams;
import com.renlara.sdk.overseas.pay.R7ConsumeParams;
import com.renlara.sdk.overseas.pay.R7ProductDetails;
import com.renlara.sdk.overseas.pay.R7Purchase;
import com.renlara.sdk.overseas.pay.util.BillingLogUtils;
import com.renlara.sdk.overseas.pay.util.BillingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: onestore 内购
 */
public class OnestoreBillingClientImpl extends R7BillingClientAdapter {

    /**
     * JSON key in the developer payload that launchBillingFlow writes and mapOnestorePurchase
     * reads, so both sides must use this name.
     */
    public static final String EXTRA_TRANSACTION_ID = "transactionId";
    /**
     * Read back with optString, so a payload without this key yields an empty string.
     */
    public static final String EXTRA_INFO = "extInfo";

    /**
     * The query, launch and consume methods use this without a null check, so they need
     * startConnection to have run and endConnection not to have run since.
     */
    private PurchaseClient mPurchaseClient;
    /**
     * Holds only the callback of the most recent launchBillingFlow; a second launch before the
     * first result arrives replaces it.
     */
    private ResultCallback<R7Purchase> mPurchaseResultCallback;

    @Override
    public void startConnection(Context appContext, final ResultCallback<Void> callback) {
        BillingLogUtils.d("onestore startConnection");
        mPurchaseClient = PurchaseClient.newBuilder(appContext)
                .setListener(mPurchasesUpdatedListener)
                .build();
        mPurchaseClient.startConnection(new PurchaseClientStateListener() {
            @Override
            public void onSetupFinished(IapResult iapResult) {
                BillingLogUtils.d("onestore connection onSetupFinished, " + iapResult);
                if (callback == null) return;
                int resultCode = mapOnestoreResponseCode(iapResult.getResponseCode());
                Result<Void> result = new Result<>(resultCode, iapResult.getMessage());
                callback.onComplete(result);
            }

            @Override
            public void onServiceDisconnected() {
                BillingLogUtils.d("onestore onServiceDisconnected ");
                if (callback == null) return;
                // This is the same callback used for setup, so it can fire again later with 1003
                // when the service drops; a store code of 1007 also maps to 1003.
                Result<Void> result = new Result<>();
                result.code = 1003;
                callback.onComplete(result);
            }
        });
    }

    /**
     * Translates store codes into SDK codes, for example 0 stays 0, 1 becomes 6, 3 becomes 1005,
     * 1008 becomes 1002 and 99999 becomes 1021; any unlisted code, such as 15, is returned
     * unchanged.
     */
    private int mapOnestoreResponseCode(int responseCode) {
        switch (responseCode) {
            case 0:
                return 0;
            case 1:
                return 6;
            case 2:
                return 1004;
            case 3:
                return 1005;
            case 4:
                return 1006;
            case 5:
                return 1007;
            case 6:
                return 1008;
            case 7:
                return 1009;
            case 8:
                return 1010;
            case 9:
                return 1023;
            case 10:
                return 1022;
            case 11:
                return 1011;
            case 12:
                return 1012;
            case 13:
                return 1013;
            case 14:
                return 1014;
            case 1001:
                return 1015;
            case 1002:
                return 1016;
            case 1003:
                return 1017;
            case 1004:
                return 1018;
            case 1005:
                return 1019;
            case 1006:
                return 1020;
            case 1007:
                return 1003;
            case 1008:
                return 1002;
            case 1009:
                return 1001;
            case 99999:
                return 1021;
            default:
                return responseCode;
        }
    }

    /**
     * This field is built with the instance, so it already exists when startConnection hands it to
     * the builder. On a mapped code of 0, only the first PurchaseData becomes result.data, and a
     * null or empty list turns the code into 1026. It reports to mPurchaseResultCallback without a
     * null check, so launchBillingFlow must have stored one first.
     */
    private final PurchasesUpdatedListener mPurchasesUpdatedListener =
            new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(IapResult iapResult, List<PurchaseData> list) {
                    BillingLogUtils.d("onestore onPurchasesUpdated, " + iapResult + ", " + list);
                    int resultCode = mapOnestoreResponseCode(iapResult.getResponseCode());
                    Result<R7Purchase> result = new Result<>(resultCode, iapResult.getMessage());
                    if (resultCode == 0) {
                        if (list != null && !list.isEmpty()) {
                            PurchaseData purchaseData = list.get(0);
                            result.data = mapOnestorePurchase(purchaseData);
                        } else {
                            result.code = 1026;
                        }
                    }
                    mPurchaseResultCallback.onComplete(result);
                }
            };

    @Override
    public void queryProductDetailsAsync(String productId, final ResultCallback<R7ProductDetails> callback) {
        BillingLogUtils.d("onestore queryProductDetailsAsync,  " + productId);
        List<String> productIdsList = new ArrayList<>();
        productIdsList.add(productId);
        ProductDetailsParams params = new ProductDetailsParams.Builder()
                .setProductType("inapp").setProductIdList(productIdsList).build();

        mPurchaseClient.queryProductDetailsAsync(params, new ProductDetailsListener() {
            @Override
            public void onProductDetailsResponse(IapResult iapResult, List<ProductDetail> list) {
                BillingLogUtils.d("onestore onProductDetailsResponse,  " + iapResult + ", " + list);
                if (callback == null) return;
                int resultCode = mapOnestoreResponseCode(iapResult.getResponseCode());
                // Unlike the other callbacks, the message here is the string form of the whole
                // IapResult, not getMessage().
                Result<R7ProductDetails> result = new Result<>(resultCode, iapResult + "");
                if (resultCode == 0) {
                    if (list != null && !list.isEmpty()) {
                        R7ProductDetails productDetails = new R7ProductDetails();
                        ProductDetail onestoreDetail = list.get(0);
                        // realAmount is derived from the micros price string by BillingUtils, and
                        // the raw ProductDetail is also kept in product.
                        productDetails.realAmount = BillingUtils.parseRealMoneyWithString(onestoreDetail.getPriceAmountMicros());
                        productDetails.realCurrency = onestoreDetail.getPriceCurrencyCode();
                        productDetails.product = onestoreDetail;
                        result.data = productDetails;
                    } else {
                        result.code = 1026;
                    }
                }
                callback.onComplete(result);
            }
        });
    }

    @Override
    public void queryPurchasesAsync(final ResultCallback<List<R7Purchase>> callback) {
        BillingLogUtils.d("onestore queryPurchasesAsync");
        mPurchaseClient.queryPurchasesAsync("inapp", new PurchasesListener() {
            @Override
            public void onPurchasesResponse(IapResult iapResult, List<PurchaseData> list) {
                BillingLogUtils.d("onestore onPurchasesResponse, " + iapResult + ", " + list);
                if (callback == null) return;
                int resultCode = mapOnestoreResponseCode(iapResult.getResponseCode());
                Result<List<R7Purchase>> result = new Result<>(resultCode, iapResult.getMessage());
                // A success with a null or empty list is not an error here: the code stays 0 and
                // data stays null instead of becoming an empty list.
                if (resultCode == 0 && list != null && !list.isEmpty()) {
                    result.data = mapOnestorePurchases(list);
                }
                callback.onComplete(result);
            }
        });
    }

    /**
     * The original JSON is stored both as originalJson and as receipt; consumeAsync later rebuilds
     * the PurchaseData from originalJson.
     */
    private R7Purchase mapOnestorePurchase(PurchaseData purchaseData) {
        R7Purchase purchase = new R7Purchase();
        purchase.setClientPayStatus(0);
        purchase.setPurchaseToken(purchaseData.getPurchaseToken());
        purchase.setProductId(purchaseData.getProductId());
        purchase.setThirdTransactionId(purchaseData.getOrderId());
        purchase.setOriginalJson(purchaseData.getOriginalJson());
        purchase.setReceipt(purchaseData.getOriginalJson());
        purchase.setSignature(purchaseData.getSignature());
        purchase.setChannel(getPayChannel());
        //developerPayload
        try {
            // extInfo is set first and read with optString, so it is kept even when transactionId
            // is missing. getString throws on a missing transactionId, and that error, like a
            // payload that is not a JSON object, is swallowed, so the purchase is still returned
            // without a transactionId.
            String developerPayload = purchaseData.getDeveloperPayload();
            JSONObject object = new JSONObject(developerPayload);
            purchase.setExtInfo(object.optString(EXTRA_INFO));
            purchase.setTransactionId(object.getString(EXTRA_TRANSACTION_ID));
        } catch (Exception e) {

        }
        return purchase;
    }

    private List<R7Purchase> mapOnestorePurchases(List<PurchaseData> purchasesList) {
        List<R7Purchase> purchases = new ArrayList<>();
        if (purchasesList != null && !purchasesList.isEmpty()) {
            for (PurchaseData purchaseData : purchasesList) {
                R7Purchase purchase = mapOnestorePurchase(purchaseData);
                purchases.add(purchase);
            }
        }
        return purchases;
    }

    @Override
    public void launchBillingFlow(Activity payActivity, final R7BillingFlowParams params, final ResultCallback<R7Purchase> callback) {
        // The callback is kept rather than passed to the store, because the result arrives later
        // through mPurchasesUpdatedListener.
        mPurchaseResultCallback = callback;
        BillingLogUtils.d(" onestore launchBillingFlow");
        Map<String, String> developerPayload = new HashMap<>();
        developerPayload.put(EXTRA_TRANSACTION_ID, params.transactionId);
        developerPayload.put(EXTRA_INFO, params.extInfo);

        PurchaseFlowParams flowParams = PurchaseFlowParams.newBuilder()
                .setProductId(params.productId)
                .setProductName(params.productName)
                .setDeveloperPayload(JsonUtils.toJson(developerPayload))
                .setProductType("inapp").build();

        mPurchaseClient.launchPurchaseFlow(payActivity, flowParams);
    }

    @Override
    public void consumeAsync(R7ConsumeParams consumeParams, final ResultCallback<Void> callback) {
        BillingLogUtils.d("onestore consumeAsync");
        PurchaseData purchaseData = null;
        try {
            // If originalJson cannot be parsed, the method logs and returns without ever calling
            // the callback.
            purchaseData = new PurchaseData(consumeParams.originalJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (purchaseData == null) {
            BillingLogUtils.e("onestore consumeAsync fail, purchaseData is null");
            return;
        }
        ConsumeParams onestoreParams = ConsumeParams.newBuilder()
                .setPurchaseData(purchaseData).build();
        mPurchaseClient.consumeAsync(onestoreParams, new ConsumeListener() {
            @Override
            public void onConsumeResponse(IapResult iapResult, PurchaseData purchaseData) {
                BillingLogUtils.d("onestore onConsumeResponse, " + iapResult + ", " + purchaseData);
                if (callback == null) return;
                int resultCode = mapOnestoreResponseCode(iapResult.getResponseCode());
                Result<Void> result = new Result<>(resultCode, iapResult.getMessage());
                callback.onComplete(result);
            }
        });
    }

    @Override
    public void endConnection() {
        // A repeated call, or a call before startConnection, returns here; after the field is
        // nulled, startConnection is needed again before any other call.
        if (mPurchaseClient == null) return;
        mPurchaseClient.endConnection();
        mPurchaseClient = null;
    }

    @Override
    public int getPayChannel() {
        return 24;
    }


}
