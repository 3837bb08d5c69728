/*
 * Runs in-app payment from start to finish. pay() asks the server which payment methods are open,
 * lets the player choose a method and product through dialogs, and consumes any unconsumed
 * purchase of the same product. It then queries product details, creates a server order, stores it
 * in SQLite and launches the billing flow. Each flow result is saved locally and sent to the
 * server in a finish request, and the server's answer decides whether the local record is kept,
 * deleted or also consumed. On connection and as a timed fallback, syncPurchases merges pending
 * purchases from the billing client and the database and sends each one again. init must run
 * before pay, because later steps use the SQLite helper it creates.
 */
package com.renlara.sdk.overseas.pay.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlara.sdk.common.callback.InnerCallback;
import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.callback.PurchaseCallback;
import com.renlara.sdk.overseas.core.Road7SDK;
import com.renlara.sdk.overseas.entity.PurchaseEntity;
import com.renlara.sdk.overseas.entity.PurchaseItem;
import com.renlara.sdk.overseas.event.entity.RoleInfoEntity;
import com.renlara.sdk.overseas.manager.CallBackManager;
import com.renlara.sdk.overseas.manager.impl.DialogManagerImpl;
import com.renlara.sdk.overseas.pay.PayManager;
import com.renlara.sdk.overseas.pay.R7BillingClient;
import com.renlara.sdk.overseas.pay.R7BillingClientWrapper;
import com.renlara.sdk.overseas.pay.R7BillingFlowParams;
import com.renlara.sdk.overseas.pay.R7ConsumeParams;
import com.renlara.sdk.overseas.pay.R7ProductDetails;
import com.renlara.sdk.overseas.pay.R7Purchase;
import com.renlara.sdk.overseas.pay.R7QueryProductDetailsParams;
import com.renlara.sdk.overseas.pay.ScheduledExecutor;
import com.renlara.sdk.overseas.pay.db.PurchaseSQLiteOpenHelper;
import com.renlara.sdk.overseas.pay.entity.FinishOrderEntity;
import com.renlara.sdk.overseas.pay.entity.MakeOrderParams;
import com.renlara.sdk.overseas.pay.entity.OrderEntity;
import com.renlara.sdk.overseas.pay.entity.PayWindowEntity;
import com.renlara.sdk.overseas.pay.entity.Payment;
import com.renlara.sdk.overseas.pay.entity.ProductEntity;
import com.renlara.sdk.overseas.pay.entity.PurchaseListEntity;
import com.renlara.sdk.overseas.pay.entity.PurchaseParams;
import com.renlara.sdk.overseas.pay.entity.ReturnInfoEntity;
import com.renlara.sdk.overseas.pay.request.FinishRequest;
import com.renlara.sdk.overseas.pay.request.GetPayWindowRequest;
import com.renlara.sdk.overseas.pay.request.OrderRequest;
import com.renlara.sdk.overseas.pay.request.PurchaseListRequest;
import com.renlara.sdk.overseas.pay.ui.PaymentDialog;
import com.renlara.sdk.overseas.pay.ui.ProductListDialog;
import com.renlara.sdk.overseas.pay.util.BillingLogUtils;
import com.renlara.sdk.overseas.pay.util.BillingUtils;
import com.renlara.sdk.overseas.user.UserManager;
import com.renlara.sdk.overseas.user.entity.UserInfo;
import com.renlara.sdk.overseas.util.AlertDialogUtils;
import com.renlara.sdk.overseas.util.LanguageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 支付管理器实现类
 */
public class PayManagerImpl implements PayManager {

    /**
     * Not final: checkBillingClient replaces it with a wrapper for another pay channel, so every
     * later query, consume, launch and activity-result call goes to whichever client was set last.
     */
    private R7BillingClient mBillingClient;

    /**
     * Created in init. It holds a copy of each order from makeOrder until a finish or consume
     * result deletes it, so syncPurchases can send the order again later.
     */
    private PurchaseSQLiteOpenHelper mSQLiteOpenHelper;

    /**
     * Timed fallback whose listener is syncPurchases, set in init. It is started only from
     * requestServerForFinish, once finish failures pass mMaxTries.
     */
    private final ScheduledExecutor mSyncPurchasesScheduledExecutor;

    /**
     * Shared limit for connection and finish retries. The counters start at 1 and are tested with
     * '>', so failures seen at counts 1, 2 and 3 retry and the failure at count 4 stops: four
     * attempts in all.
     */
    private final int mMaxTries;

    // 支付服务是否已连接
    private boolean mIsConnectionEstablished = false;

    /**
     * Last response from queryPurchaseListAsync. Its lastTime is sent with the next request, and
     * before any response an empty string is sent instead.
     */
    private PurchaseListEntity mPurchaseList;

    /**
     * Counts connection attempts across the recursive startConnection retries and is incremented
     * just before each retry.
     */
    private int mConnectionTries = 1;

    /**
     * One counter for all purchases' finish requests, so failures of different purchases add up
     * toward the same limit.
     */
    private int mFinishRequestTries = 1;

    /**
     * Guard so a second init call neither creates another SQLite helper nor opens another
     * connection.
     */
    private boolean mInit = false;

    /**
     * Starts with a default wrapper whose pay channel checkBillingClient later compares with the
     * channel chosen for a payment.
     */
    public PayManagerImpl() {
        mBillingClient = new R7BillingClientWrapper();
        mSyncPurchasesScheduledExecutor = new ScheduledExecutor();
        mMaxTries = 3;
    }

    /**
     * The SQLite helper is created before the connection starts, because a successful connection
     * runs syncPurchases, and that method reads the database.
     */
    @Override
    public void init(Context context) {
        if (mInit) {
            LogUtils.d("billing service already initialized");
            return;
        }
        BillingLogUtils.d("init billing service");

        mSQLiteOpenHelper = new PurchaseSQLiteOpenHelper(context);
        startConnection(context);

        mInit = true;

        // Lets the scheduled executor rerun syncPurchases. The connection callback, not this
        // listener, runs the first sync.
        mSyncPurchasesScheduledExecutor.setListener(this::syncPurchases);
    }

    /**
     * 建立连接
     * @param context 上下文
     */
    private void startConnection(final Context context) {
        // One map serves the start, success and failure events of this attempt. trackEvent writes
        // isSuccess, and message when given, into it each time.
        final Map<String, Object> params = new HashMap<>();
        trackEvent("connect_pay_service", params, 2);
        mBillingClient.startConnection(context, new ResultCallback<Void>() {
            @Override
            public void onComplete(Result<Void> result) {
                BillingLogUtils.d("connection pay service,  " + result);
                // A code of 0 counts as connected. Pending purchases are synced at once, then the
                // flag that getPaymentSucceedLogic checks is set.
                if (result.code == 0) {
                    // sync purchases, request finish order
                    syncPurchases();
                    // 标记连接状态
                    mIsConnectionEstablished = true;
                    trackEvent("connect_pay_service", params, 1);
                } else {
                    Map<String, Object> message = new HashMap<>();
                    message.put("code", result.code);
                    message.put("msg", result.message);
                    trackEvent("connect_pay_service", params, 0, message);

                    // 1003 不重试，其他情况可以重试
                    if (result.code == 1003) {
                        return;
                    }
                    // With no delay between attempts, connection is retried straight from the
                    // callback until the counter passes mMaxTries or the code is 1003.
                    if (mConnectionTries > mMaxTries) {
                        return;
                    }
                    BillingLogUtils.e("billing service connect failed, retry connection, " + mConnectionTries);
                    mConnectionTries++;
                    // Each retry builds a fresh params map, so each attempt's events are tracked
                    // on their own.
                    startConnection(context);
                }
            }
        });
    }

    /**
     * 查询本地数据库和支付服务的待完成订单，并向后台请求订单验证
     */
    private void syncPurchases() {
        BillingLogUtils.d("start query purchases from billing sdk and sqlite");
        final Map<String, Object> params = new HashMap<>();
        trackEvent("sync_purchases", params, 2);
        // billing sdk
        mBillingClient.queryPurchasesAsync(new ResultCallback<List<R7Purchase>>() {
            @Override
            public void onComplete(Result<List<R7Purchase>> result) {
                // data may be null, for example when the query fails. merge treats null the same
                // as an empty list, so the database records are still synced.
                final List<R7Purchase> purchaseList = result.data;
                final int code = result.code;
                // local db
                mSQLiteOpenHelper.queryAllAsync(new ResultCallback<List<R7Purchase>>() {
                    @Override
                    public void onComplete(Result<List<R7Purchase>> result) {
                        List<R7Purchase> purchaseListFromDb = result.data;

                        BillingLogUtils.d("purchases from billing: " + purchaseList);
                        BillingLogUtils.d("purchases from sqlite: " + purchaseListFromDb);

                        // The database list is passed as src and the billing list as dest, so on
                        // duplicates the billing record is kept and filled in from the database.
                        List<R7Purchase> mergePurchaseList = merge(purchaseListFromDb, purchaseList);
                        BillingLogUtils.d("query purchases onComplete()  : [" + result + "]");
                        BillingLogUtils.d("merge purchases: " + mergePurchaseList);
                        Map<String, Object> message = new HashMap<>();
                        message.put("code", code);
                        // The merged list is serialized to JSON by trackEvent as part of the
                        // message.
                        message.put("message", mergePurchaseList);
                        trackEvent("sync_purchases", params, 1, message);
                        // Each merged purchase gets its own finish request, and an empty merge
                        // sends none. Their failures all count toward mFinishRequestTries.
                        for (R7Purchase purchase : mergePurchaseList) {
                            requestServerForFinish(purchase);
                        }
                    }
                });
            }
        });
    }

    /**
     * 合并sqlite和支付服务的待完成订单并去重
     * @param src sqlite
     * @param dest billing sdk
     * @return 合并去重后结果
     */
    private List<R7Purchase> merge(List<R7Purchase> src, List<R7Purchase> dest) {
        // 取两个订单的并集
        List<R7Purchase> mergedPurchases = new ArrayList<>();
        // Null and empty lists are treated alike. When one side has nothing, the other side is
        // copied as it is and no fields are filled in.
        if ((src == null || src.isEmpty()) && (dest == null || dest.isEmpty())) {
            return mergedPurchases;
        }
        if (src == null || src.isEmpty()) {
            mergedPurchases.addAll(dest);
            return mergedPurchases;
        }
        if (dest == null || dest.isEmpty()) {
            mergedPurchases.addAll(src);
            return mergedPurchases;
        }

        // 重复的订单保留支付服务的记录，并用sqlite中的订单信息补全

        Set<R7Purchase> srcPurchaseSet = new HashSet<>(src);
        // Duplicates are decided by R7Purchase's equals and hashCode, not by any field compared in
        // this method.
        Set<R7Purchase> destPurchaseSet = new HashSet<>(dest);

        // Database-only purchases are added to the result and removed from srcPurchaseSet, which
        // leaves that set with only the records both sides share. Example: database {A,B} and
        // billing {B,C} add A here and leave {B}.
        for (R7Purchase srcPurchase : src) {
            if (!destPurchaseSet.contains(srcPurchase)) {
                mergedPurchases.add(srcPurchase);
                srcPurchaseSet.remove(srcPurchase);
            }
        }

        // Every billing purchase is added in HashSet order. In the example the result is A
        // followed by B and C in no fixed order, with B filled in from the database's B.
        for (R7Purchase destPurchase : destPurchaseSet) {
            mergedPurchases.add(destPurchase);
            for (R7Purchase srcPurchase : srcPurchaseSet) {
                if (destPurchase.equals(srcPurchase)) {
                    // The billing object itself is changed, so the list the billing client
                    // returned sees these values too. Product id and ext info are copied only when
                    // the billing record has none.
                    destPurchase.setRealAmount(srcPurchase.getRealAmount());
                    destPurchase.setRealCurrency(srcPurchase.getRealCurrency());
                    destPurchase.setRoleId(srcPurchase.getRoleId());
                    destPurchase.setRoleName(srcPurchase.getRoleName());
                    destPurchase.setUserId(srcPurchase.getUserId());
                    destPurchase.setLevel(srcPurchase.getLevel());
                    destPurchase.setVipLevel(srcPurchase.getVipLevel());
                    destPurchase.setMoney(srcPurchase.getMoney());
                    destPurchase.setGameZoneId(srcPurchase.getGameZoneId());
                    destPurchase.setGameOrderId(srcPurchase.getGameOrderId());
                    destPurchase.setCurrency(srcPurchase.getCurrency());
                    if (TextUtils.isEmpty(destPurchase.getProductId())) {
                        destPurchase.setProductId(srcPurchase.getProductId());
                    }
                    if (TextUtils.isEmpty(destPurchase.getExtInfo())) {
                        destPurchase.setExtInfo(srcPurchase.getExtInfo());
                    }
                    // Only the first equal database record fills in the billing record.
                    break;
                }
            }
        }
        return mergedPurchases;
    }

    @Override
    public void queryPurchaseListAsync(int userId, final InnerCallback<List<PurchaseItem>> callback) {
        String lastTime = mPurchaseList == null ? "" : mPurchaseList.getLastTime();
        PurchaseListRequest purchaseListRequest = new PurchaseListRequest(userId, lastTime);
        purchaseListRequest.enqueue(new RequestCallBack<PurchaseListEntity>() {
            @Override
            public void onSuccess(PurchaseListEntity data) {
                BillingLogUtils.d("queryPurchaseListAsync succeed, " + data);

                // The response is stored before its code is checked, so even a non-200 answer
                // provides lastTime for the next call.
                mPurchaseList = data;

                // A transport success can still carry a non-200 code, which reaches onFailed with
                // the server's error message.
                if (data.getCode() != 200) {
                    callback.onFailed(data.getCode(), data.getError_msg());
                    return;
                }
                callback.onSucceed(data.getData());
            }

            @Override
            public void onFailure(int code, String message) {
                BillingLogUtils.e("queryPurchaseListAsync fail, " + code + ", " + message);
                callback.onFailed(code, message);
            }
        });
    }

    /**
     * 发起支付的入口方法
     * @param activity 上下文
     * @param purchaseParams 请求参数实体
     */
    @Override
    public void pay(Activity activity, PurchaseParams purchaseParams) {
        BillingLogUtils.d("call pay method, " + activity + ", " + purchaseParams);
        // Every later step is asynchronous, and the outcome reaches the game only through the
        // purchase callback in dispatchBillingResult.
        getPayWindow(activity, purchaseParams);
    }

    /**
     * 获取支付窗口
     * @param activity 上下文
     * @param purchaseParams 请求参数实体
     */
    private void getPayWindow(final Activity activity, final PurchaseParams purchaseParams) {
        UserManager userManager = Road7SDK.getInstance().getUserManager();
        UserInfo userInfo = userManager.getUserInfo();
        // A user with no game user id counts as logged out, and 1022 is sent to the game. The same
        // check is repeated in makeOrder and launchBillingFlow, which run later after asynchronous
        // steps.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getGameUserId())) {
            dispatchBillingResult(new Result<>(1022, "login is required."));
            return;
        }
        int userId = userInfo.getUserId();
        // Writes the user id into the caller's params object, which carries it and later the
        // product details through the whole flow.
        purchaseParams.userId = userId;
        GetPayWindowRequest getPayWindowRequest = new GetPayWindowRequest(userId,
                purchaseParams.roleId, purchaseParams.gameCoin, purchaseParams.level + "", purchaseParams.exInfo);
        // Built once and shared by the window, dialog, purchase-query and consume events of this
        // payment. Because trackEvent writes into it, each event sees keys left by the one before.
        final Map<String, Object> eventParams = BillingUtils.getEventParams(purchaseParams);
        trackEvent("get_pay_window", eventParams, 2);
        getPayWindowRequest.enqueue(new RequestCallBack<PayWindowEntity>() {
            @Override
            public void onSuccess(PayWindowEntity data) {
                List<Payment> payments = data.getPayments();
                // A null or empty list of methods ends the flow with 1007, and the raw response is
                // tracked as JSON.
                if (payments == null || payments.isEmpty()) {
                    dispatchBillingFailed(1007, "Payment method not opened");
                    BillingLogUtils.i("支付方式未打开");
                    Map<String, Object> messageParams = new HashMap<>();
                    messageParams.put("msg", JsonUtils.toJson(data));
                    trackEvent("get_pay_window", eventParams, 0, messageParams);
                    return;
                }
                trackEvent("get_pay_window", eventParams, 1);

                // With several methods the player picks one. With exactly one, its showProductList
                // flag decides whether the player must also pick a product.
                if (payments.size() > 1) {
                    // 支付方式大于1，显示支付方式窗口
                    showPaymentListView(activity, eventParams, purchaseParams, payments);
                } else {
                    Payment firstPayment = payments.get(0);
                    // When the flag is not 1, later steps use the product already set on the
                    // payment through getSelectedProduct.
                    if (firstPayment.getShowProductList() == 1) {
                        showProductList(activity, eventParams, firstPayment, purchaseParams);
                    } else {
                        getPaymentSucceedLogic(firstPayment, eventParams, activity, purchaseParams);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                BillingLogUtils.e("getPayWindowRequest onFailure(): code = [" + code +
                        "], message = [" + message + "]");

                Map<String, Object> messageParams = BillingUtils.getMessageParams(code, message);
                trackEvent("get_pay_window", eventParams, 0, messageParams);
            }
        });
    }

    /**
     * 创建支付方式选择窗口并显示
     * @param activity 上下文
     * @param eventParams 事件需要的参数集合
     * @param purchaseParams 请求参数实体
     * @param payments 待选择的支付方式列表
     */
    private void showPaymentListView(final Activity activity, final Map<String, Object> eventParams,
                                      final PurchaseParams purchaseParams, List<Payment> payments) {
        // The same map is tracked at the start and again on completion, after code and message
        // have been added to it.
        final Map<String, Object> messageParams = new HashMap<>();
        messageParams.put("message", "payments: " + payments.size() + ", " + payments);
        trackEvent("show_payment_dialog", eventParams, 2, messageParams);
        PaymentDialog paymentDialog = new PaymentDialog(activity, payments);
        paymentDialog.registerDialogCallBack(new ResultCallback<Payment>() {
            @Override
            public void onComplete(Result<Payment> result) {
                messageParams.put("message", result.message);
                messageParams.put("code", result.code);
                trackEvent("show_payment_dialog", eventParams, 1, messageParams);
                // No payment means the dialog ended without a choice, and its code and message are
                // passed on to the game as a failure.
                if (result.data == null) {
                    // 未选择支付方式
                    dispatchBillingFailed(result.code, result.message);
                } else {
                    getPaymentSucceedLogic(result.data, eventParams, activity, purchaseParams);
                }
            }
        });
        paymentDialog.show();
    }

    /**
     * 显示商品列表
     * @param activity 上下文
     * @param eventParams 事件需要的参数集合
     * @param firstPayment 待选择的支付方式
     * @param purchaseParams 请求参数实体
     */
    private void showProductList(Activity activity, final Map<String, Object> eventParams,
                                  final Payment firstPayment,
                                  final PurchaseParams purchaseParams) {
        trackEvent("show_product_list", eventParams, 2);
        final ProductListDialog productListDialog = new ProductListDialog(activity, firstPayment.getProducts());
        productListDialog.registerDialogCallBack(new ResultCallback<ProductEntity>() {
            @Override
            public void onComplete(Result<ProductEntity> result) {
                trackEvent("show_product_list", eventParams, 1);
                // The callback closes the product dialog itself before going on.
                productListDialog.dismiss();
                if (result.data == null) {
                    // Closing without a product is sent to the game with code 6 and "Payment
                    // Cancel".
                    dispatchBillingFailed(6, "Payment Cancel");
                } else {
                    // The chosen product is stored on the payment object, and
                    // getPaymentSucceedLogic, queryProductDetails, makeOrder and launchBillingFlow
                    // all read it back from there.
                    firstPayment.setSelectedProduct(result.data);
                    getPaymentSucceedLogic(firstPayment, eventParams, activity, purchaseParams);
                }
            }
        });
        productListDialog.show();
    }

    /**
     * 查询支付服务的待完成订单
     * @param firstPayment 待选择的支付方式
     * @param eventParams 事件需要的参数集合
     * @param activity 上下文
     * @param purchaseParams 请求参数实体
     */
    private void getPaymentSucceedLogic(final Payment firstPayment, final Map<String,
            Object> eventParams, final Activity activity, final PurchaseParams purchaseParams) {
        // This must run before the connection check, because it can swap the billing client for
        // the payment's channel, and for channels 35 and 30 it sets the connected flag. A swapped
        // client is connected first; its answer brings the payment back here.
        if (checkBillingClient(firstPayment.getChannel(), activity,
                () -> getPaymentSucceedLogic(firstPayment, eventParams, activity, purchaseParams))) {
            return;
        }

        // Reached only when the client already matches the channel, at first or on the swap
        // callback's return. After a swap the flag holds that connection's result.
        if (!mIsConnectionEstablished) {
            // 支付服务连接失败
            dispatchBillingResult(new Result<>(1028, "服务连接失败"));
            return;
        }

        trackEvent("query_purchases_when_pay", eventParams, 2);
        mBillingClient.queryPurchasesAsync(new ResultCallback<List<R7Purchase>>() {
            @Override
            public void onComplete(Result<List<R7Purchase>> result) {
                BillingLogUtils.d("query purchase when pay, " + result);
                List<R7Purchase> purchases = result.data;
                // With no pending purchases nothing can block this product, so the flow goes
                // straight to product details.
                if (purchases == null || purchases.isEmpty()) {
                    trackEvent("query_purchases_when_pay", eventParams, 1);
                    queryProductDetails(activity, firstPayment, purchaseParams);
                } else {
                    ProductEntity selectedProduct = firstPayment.getSelectedProduct();
                    // This branch needs the product to compare with, and with none selected the
                    // flow ends with 1007.
                    if (selectedProduct == null) {
                        dispatchBillingFailed(1007, "Payment configuration error");
                        BillingLogUtils.e("支付配置有误, selectedProduct is null");
                        return;
                    }
                    // The product name serves as the product id throughout: in this comparison,
                    // the details query, the order and the billing flow.
                    String currentProductId = selectedProduct.getProductName();
                    boolean hasOwned = false;
                    R7Purchase hasOwnedPurchase = null;
                    // 查找当前商品是否已有未消耗的订单
                    for (R7Purchase purchase : purchases) {
                        String hasOwnedProductId = purchase.getProductId();
                        // Both ids must be non-empty to match, and the first matching purchase is
                        // the one consumed.
                        if (!TextUtils.isEmpty(hasOwnedProductId) && !TextUtils.isEmpty(currentProductId)
                                && hasOwnedProductId.equals(currentProductId)) {
                            hasOwned = true;
                            hasOwnedPurchase = purchase;
                            break;
                        }
                    }
                    Map<String, Object> messageParams = new HashMap<>();
                    messageParams.put("hasOwned", hasOwned);
                    if (hasOwned) {
                        BillingLogUtils.d("This product hasOwned, " + selectedProduct.getProductName());
                        messageParams.put("msg", JsonUtils.toJson(hasOwnedPurchase));
                        trackEvent("query_purchases_when_pay", eventParams, 1, messageParams);
                        // tryConsumeOrder and syncPurchases both start here, and the sync does not
                        // wait for the consume.
                        tryConsumeOrder(activity, hasOwnedPurchase, eventParams, firstPayment, purchaseParams);
                        // 再次同步待完成订单
                        syncPurchases();
                    } else {
                        trackEvent("query_purchases_when_pay", eventParams, 1, messageParams);
                        queryProductDetails(activity, firstPayment, purchaseParams);
                    }
                }
            }
        });
    }

    /**
     * 先消耗已拥有的订单，再继续支付流程
     * @param activity 上下文
     * @param hasOwnedPurchase 已拥有商品的购买记录
     * @param eventParams 事件需要的参数集合
     * @param firstPayment 待选择的支付方式
     * @param purchaseParams 申请请求参数实体
     */
    private void tryConsumeOrder(final Activity activity, R7Purchase hasOwnedPurchase,
                                 final Map<String, Object> eventParams,
                                 final Payment firstPayment,
                                 final PurchaseParams purchaseParams) {
        BillingLogUtils.e("存在卡单，尝试先消单，再继续支付流程");
        trackEvent("consume_when_pay", eventParams, 2);
        // The consume call uses the owned purchase's token and original JSON through
        // clientConsumeOrderInternal.
        clientConsumeOrderInternal(hasOwnedPurchase, new ResultCallback<Void>() {
            @Override
            public void onComplete(Result<Void> result) {
                BillingLogUtils.d("tryConsumeOrder onComplete: " + result);
                // Any non-zero consume code ends the payment with 1025, and the client's own code
                // and message go only into the tracked event. Code 0 continues to product details.
                if (result.code != 0) {
                    dispatchBillingFailed(1025,
                            "This product has already been purchased and has not been consumed");
                    Map<String, Object> messageParams = BillingUtils.getMessageParams(1025,
                            "This product has already been purchased and has not been consumed, " + result.code + ", " + result.message);
                    trackEvent("consume_when_pay", eventParams, 0, messageParams);
                } else {
                    trackEvent("consume_when_pay", eventParams, 1);
                    queryProductDetails(activity, firstPayment, purchaseParams);
                }
            }
        });
    }

    /**
     * 查询商品详细信息
     * @param activity 上下文
     * @param firstPayment 待选择的支付方式
     * @param purchaseParams 请求参数实体
     */
    private void queryProductDetails(final Activity activity, final Payment firstPayment,
                                     final PurchaseParams purchaseParams) {
        // Builds a new event map from purchaseParams rather than reusing the caller's map, so
        // these events start without earlier keys.
        final Map<String, Object> eventParams = BillingUtils.getEventParams(purchaseParams);
        trackEvent("query_product_details", eventParams, 2);
        ProductEntity selectedProduct = firstPayment.getSelectedProduct();
        R7QueryProductDetailsParams queryProductDetailsParams = new R7QueryProductDetailsParams();
        queryProductDetailsParams.payMethod = firstPayment.getChannel();
        // The selected product's name becomes the product id passed to the billing client.
        queryProductDetailsParams.productId = selectedProduct.getProductName();
        BillingLogUtils.d("start queryProductDetails " + queryProductDetailsParams);
        mBillingClient.queryProductDetailsAsync(
                queryProductDetailsParams.productId,
                new ResultCallback<R7ProductDetails>() {
                    @Override
                    public void onComplete(Result<R7ProductDetails> result) {
                        BillingLogUtils.i("queryProductDetails onComplete() : result = [" + result + "]");
                        int code = result.code;
                        // A non-zero client code and its message are passed to the game unchanged.
                        if (code != 0) {
                            dispatchBillingFailed(code, result.message);
                            Map<String, Object> messageParams = BillingUtils.getMessageParams(result.code, result.message);
                            trackEvent("query_product_details", eventParams, 0, messageParams);
                        } else {
                            trackEvent("query_product_details", eventParams, 1);
                            // The details are stored on purchaseParams: makeOrder reads real
                            // amount and currency from them, and launchBillingFlow passes them as
                            // productInfo.
                            purchaseParams.productDetails = result.data;
                            makeOrder(activity, firstPayment, purchaseParams);
                        }
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BillingLogUtils.d("onActivityResult requestCode: " + requestCode + ", resultCode: " + resultCode + ", " + data);
        // Passed unchanged to the current billing client.
        mBillingClient.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检测支付客户端是否已校准
     * @param payChannel 待校准的支付方式
     * @return true when the client was swapped; onConnected then runs once on its first connection answer
     */
    private boolean checkBillingClient(int payChannel, Context context, final Runnable onConnected) {
        // 渠道 35 和 30 直接视为已连接
        if (payChannel == 35 || payChannel == 30) {
            // The flag is set even when no swap follows. If a swap does follow, the connection
            // callback below overwrites it.
            mIsConnectionEstablished = true;
        }

        // Matching channel: nothing is swapped, and the caller goes on in the same call.
        if (payChannel == mBillingClient.getPayChannel()) {
            return false;
        }

        BillingLogUtils.e("二次校准支付方式，之前为：" + mBillingClient.getPayChannel() + ", 需要校准为：" + payChannel);

        // The old client is ended before it is replaced, and the field points to the new client at
        // once, before that client has connected.
        mBillingClient.endConnection();
        mBillingClient = new R7BillingClientWrapper(payChannel);
        // A one-element array lets the lambda record that it has run. Any later callback from this
        // client is ignored, so the payment resumes once at most.
        final boolean[] answered = {false};
        mBillingClient.startConnection(context, result -> {
            if (answered[0]) {
                return;
            }
            answered[0] = true;
            // On resume checkBillingClient runs again. If the new client reports the requested
            // channel, it returns false and this flag decides: a failed connection gives 1028,
            // except for channels 35 and 30, which set the flag true again first.
            mIsConnectionEstablished = result.code == 0;
            onConnected.run();
        });
        return true;
    }

    /**
     * 创建订单
     * @param activity 上下文
     * @param payment 选择的支付方式实体
     * @param purchaseParams 请求参数实体
     */
    private void makeOrder(final Activity activity, final Payment payment,
                            final PurchaseParams purchaseParams) {
        // 从UserManager获取用户的信息
        UserManager userManager = Road7SDK.getInstance().getUserManager();
        // Checked again because the user may have changed during the dialogs and queries before
        // this point.
        UserInfo userInfo = userManager.getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getGameUserId())) {
            dispatchBillingResult(new Result<>(1022, "login is required."));
            return;
        }
        BillingLogUtils.d("make order");
        final MakeOrderParams makeOrderParams = new MakeOrderParams();
        makeOrderParams.gameOrderId = purchaseParams.gameOrderId;
        makeOrderParams.gameZoneId = purchaseParams.gameZoneId;
        makeOrderParams.roleId = purchaseParams.roleId;
        makeOrderParams.userId = userInfo.getUserId();
        makeOrderParams.roleName = purchaseParams.roleName;
        makeOrderParams.level = purchaseParams.level;
        makeOrderParams.vipLevel = purchaseParams.vipLevel;
        makeOrderParams.gameExt = purchaseParams.gameExt;
        // 预留字段，默认为空
        Map<String, Object> exInfoParams = new HashMap<>();
        // serialNo and pin are always sent as empty strings inside the JSON in exInfo.
        exInfoParams.put("serialNo", "");
        exInfoParams.put("pin", "");
        // Real amount and currency are copied only when details were stored. Otherwise they stay
        // at MakeOrderParams' defaults.
        if (purchaseParams.productDetails != null) {
            makeOrderParams.realAmount = purchaseParams.productDetails.realAmount;
            makeOrderParams.realCurrency = purchaseParams.productDetails.realCurrency;
        }
        makeOrderParams.exInfo = JsonUtils.toJson(exInfoParams);

        // 从payment中转换而来
        makeOrderParams.channel = payment.getChannel();
        makeOrderParams.code = payment.getCode();
        makeOrderParams.isOfficial = payment.getIsOfficial();

        // 从Product中转换而来
        ProductEntity selectedProduct = payment.getSelectedProduct();
        // Amount, currency and item type come from the selected product, which earlier steps
        // require to be set.
        makeOrderParams.amount = selectedProduct.getAmount();
        makeOrderParams.currency = selectedProduct.getCurrency();
        makeOrderParams.productId = selectedProduct.getProductName();
        makeOrderParams.itemType = selectedProduct.getItemType();

        makeOrderParams.language = LanguageUtils.geLanguage();
        makeOrderParams.gameUserId = userInfo.getGameUserId();

        final Map<String, Object> eventParams = BillingUtils.getEventParams(purchaseParams);
        trackEvent("overseas_sdk_make_order", eventParams, 2);
        new OrderRequest(makeOrderParams).enqueue(new RequestCallBack<OrderEntity>() {
            @Override
            public void onSuccess(OrderEntity data) {
                BillingLogUtils.d("make order onSuccess() : data = [" + data + "]");
                // The local record takes its fields from the request just sent. From the response
                // it takes only the transaction id, which later steps use as the key.
                R7Purchase purchase = new R7Purchase();
                // transaction_id 使用服务端生成的
                purchase.setTransactionId(data.getTransactionId());
                purchase.setRealAmount(makeOrderParams.realAmount);
                purchase.setRealCurrency(makeOrderParams.realCurrency);
                purchase.setCurrency(makeOrderParams.currency);
                purchase.setMoney(makeOrderParams.amount);
                purchase.setExtInfo(makeOrderParams.gameExt);
                purchase.setChannel(makeOrderParams.channel);
                purchase.setRoleId(makeOrderParams.roleId);
                purchase.setRoleName(makeOrderParams.roleName);
                purchase.setGameZoneId(makeOrderParams.gameZoneId);
                purchase.setGameOrderId(makeOrderParams.gameOrderId);
                purchase.setLevel(makeOrderParams.level);
                purchase.setVipLevel(makeOrderParams.vipLevel);
                purchase.setUserId(userInfo.getUserId());
                purchase.setProductId(makeOrderParams.productId);
                // Product id and product name both get the product name, the same value used as
                // the id elsewhere.
                purchase.setProductName(makeOrderParams.productId);

                // 插入到sqlite
                mSQLiteOpenHelper.insert(purchase);

                // A new map built from the stored purchase hides the outer eventParams, so the
                // success event carries the order's fields.
                Map<String, Object> eventParams = BillingUtils.getEventParams(purchase);
                trackEvent("overseas_sdk_make_order", eventParams, 1);
                launchBillingFlow(activity, purchaseParams, payment, purchase, data);
            }

            @Override
            public void onFailure(int code, String message) {
                Map<String, Object> messageParams = BillingUtils.getMessageParams(code, message);
                trackEvent("overseas_sdk_make_order", eventParams, 0, messageParams);

                // The game always gets 1024, with the server's code added to the message: message
                // "x" with code 252 becomes "x, 252".
                dispatchBillingFailed(1024, message + ", " + code);
                // Code 252 also shows a dialog to the player, with the server message filled into
                // its text.
                if (code == 252) {
                    showPaymentLimitedDialog(activity, code, message);
                }
            }
        });
    }

    /**
     * 显示支付受限的提示对话框
     * @param activity 上下文
     * @param code 错误码
     * @param contact 联系方式
     */
    private void showPaymentLimitedDialog(Activity activity, int code, String contact) {
        // Without an activity no dialog can be shown, and the failure has already been sent to the
        // game.
        if (activity == null) {
            return;
        }
        // The string resource key comes from the code, so 252 reads "net_error_252", and that
        // format gets the server message as its one argument.
        String format = ResourceUtils.getString("net_error_" + code);
        String message = String.format(format, contact);
        AlertDialogUtils.createAndShowSingleBtnDialog(activity, ResourceUtils.getString("txt_warn"),
                message, ResourceUtils.getString("txt_confirm"), () -> {
                    // Confirming closes the dialog through DialogManagerImpl. The lambda's null
                    // return carries no value.
                    DialogManagerImpl.getInstance().close();
                    return null;
                });
    }

    /**
     * 启动支付流程
     * @param activity 上下文
     * @param purchaseParams 请求参数实体
     * @param payment 选择的支付方式实体
     * @param purchase 本地处理过的存放订单的实体
     * @param orderEntity 服务端生成的订单实体
     */
    private void launchBillingFlow(Activity activity, final PurchaseParams purchaseParams,
                                    Payment payment,
                                   final R7Purchase purchase,
                                   OrderEntity orderEntity) {
        BillingLogUtils.d("start to launch billing flow billing client, " + orderEntity);
        UserManager userManager = Road7SDK.getInstance().getUserManager();
        UserInfo userInfo = userManager.getUserInfo();
        // Checked a third time because the order request was asynchronous.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getGameUserId())) {
            dispatchBillingResult(new Result<>(1022, "login is required."));
            return;
        }

        R7BillingFlowParams billingFlowParams = new R7BillingFlowParams();
        // Uses the details stored by queryProductDetails, together with the same product name used
        // as id in the order.
        billingFlowParams.productInfo = purchaseParams.productDetails;
        ProductEntity selectedProduct = payment.getSelectedProduct();
        billingFlowParams.productId = selectedProduct.getProductName();
        billingFlowParams.userId = userInfo.getUserId();
        billingFlowParams.extInfo = purchaseParams.gameExt;
        billingFlowParams.payment = payment;
        // Return info is optional. Without it, the sandbox, auth code, token and url fields keep
        // their defaults.
        ReturnInfoEntity returnInfo = orderEntity.getReturnInfo();
        if (returnInfo != null) {
            billingFlowParams.sandBoxMode = returnInfo.isSandBoxMode();
            billingFlowParams.authCode = returnInfo.getAuthCode();
            billingFlowParams.token = returnInfo.getToken();
            // Both sandbox fields receive the same value from the return info.
            billingFlowParams.isSandBoxMode = returnInfo.isSandBoxMode();
            billingFlowParams.url = returnInfo.getUrl();
        }
        // The server's transaction id identifies the flow, and the result callback matches on it.
        billingFlowParams.transactionId = orderEntity.getTransactionId();

        final Map<String, Object> eventParams = BillingUtils.getEventParams(purchase);
        trackEvent("launch_billing_flow", eventParams, 2);
        mBillingClient.launchBillingFlow(activity, billingFlowParams, new ResultCallback<R7Purchase>() {
            @Override
            public void onComplete(Result<R7Purchase> result) {
                BillingLogUtils.d("launchBillingFlow onComplete() result = [" + result + "]");

                // A result with no data (a failed or cancelled flow) ends the local order, so the
                // server hears its outcome. One with a different transactionId passes through as returned.
                if (result.data == null) {
                    result.data = purchase;
                }
                // Matching is by transaction id only, so a null result filled in above always
                // counts as this order.
                boolean isSamePurchase = toComparePurchase(purchase, result.data);
                // 只处理来自同一笔订单的客户端支付结果
                if (isSamePurchase) {
                    // The client code becomes clientPayStatus, which finishRequestSucceedLogic
                    // checks first: any non-zero status deletes the local record without
                    // consuming.
                    purchase.setClientPayStatus(result.code);
                    if (result.code != 0) {
                        Map<String, Object> messageParams = BillingUtils.getMessageParams(result.code, result.message);
                        trackEvent("launch_billing_flow", eventParams, 0, messageParams);
                        purchase.setPayFailedDesc(result.message);
                    } else {
                        R7Purchase purchaseWhenSuccessful = result.data;
                        // On success the token, original JSON, signature, receipt and third-party
                        // id are copied in, since the finish request and the later consume read
                        // them from this local object.
                        purchase.setPurchaseToken(purchaseWhenSuccessful.getPurchaseToken());
                        purchase.setOriginalJson(purchaseWhenSuccessful.getOriginalJson());
                        purchase.setSignature(purchaseWhenSuccessful.getSignature());
                        purchase.setReceipt(purchaseWhenSuccessful.getReceipt());
                        purchase.setThirdTransactionId(purchaseWhenSuccessful.getThirdTransactionId());

                        // Real currency and amount are overwritten only by non-empty client
                        // values, so values from the order stay when the client reports none.
                        if (!TextUtils.isEmpty(purchaseWhenSuccessful.getRealCurrency())) {
                            purchase.setRealCurrency(purchaseWhenSuccessful.getRealCurrency());
                        }
                        if (!TextUtils.isEmpty(purchaseWhenSuccessful.getRealAmount())) {
                            purchase.setRealAmount(purchaseWhenSuccessful.getRealAmount());
                        }

                        Map<String, Object> eventParams = BillingUtils.getEventParams(purchase);
                        trackEvent("launch_billing_flow", eventParams, 1);
                        // The game then receives the local order's money, currency, product id and
                        // status rather than the client's object.
                        result.data = purchase;
                    }
                }
                // The game hears the result before it is saved or checked with the server, so it
                // does not wait on either.
                dispatchBillingResult(result);
                // This runs for every result, including failures and mismatches, so result.data
                // may be a purchase that is not the local one.
                mSQLiteOpenHelper.insertOrUpdate(result.data);
                // Each flow result leads to exactly one finish request, plus retries on failure.
                requestServerForFinish(result.data);
            }
        });
    }

    /**
     * 比较是否为同一笔订单
     * @param purchase1 本地生成的订单实体
     * @param purchase2 sdk返回的订单实体
     * @return 是否为同一笔订单
     */
    private boolean toComparePurchase(R7Purchase purchase1, R7Purchase purchase2) {
        // Null on either side means not the same order.
        if (purchase1 == null || purchase2 == null) {
            return false;
        }
        // 本地订单transactionId
        String transactionId1 = purchase1.getTransactionId();
        String transactionId2 = purchase2.getTransactionId();

        // Empty ids never match, so two purchases that both lack a transaction id count as
        // different.
        if (TextUtils.isEmpty(transactionId1) || TextUtils.isEmpty(transactionId2)) {
            return false;
        }
        return Objects.equals(transactionId1, transactionId2);
    }

    /**
     * 请求服务端验证订单
     * @param purchase 存放了订单数据记录的实体
     */
    private void requestServerForFinish(final R7Purchase purchase) {
        BillingLogUtils.d("start request server for finish, " + purchase);

        // Built once, so every retry for this purchase reports the same event fields.
        final Map<String, Object> eventParams = BillingUtils.getEventParams(purchase);
        trackEvent("finish_pay_consume", eventParams, 2);
        new FinishRequest(purchase).enqueue(new RequestCallBack<FinishOrderEntity>() {
            @Override
            public void onSuccess(FinishOrderEntity data) {
                BillingLogUtils.d("finish request succeed, " + JsonUtils.toJson(data));
                finishRequestSucceedLogic(purchase, data);
            }

            @Override
            public void onFailure(int code, String message) {
                Map<String, Object> messageParams = BillingUtils.getMessageParams(code, message);
                trackEvent("finish_pay_consume", eventParams, 0, messageParams);
                // The counter counts failures across all purchases and is never lowered here. Once
                // it passes 3, each further failure starts the timed sync instead of retrying.
                if (mFinishRequestTries > mMaxTries) {
                    // 停止重试，改由定时同步兜底
                    mSyncPurchasesScheduledExecutor.start();
                    return;
                }
                BillingLogUtils.e("request finish server failed, code: "
                        + code + ", message: " + message + ", retries: " + mFinishRequestTries);
                mFinishRequestTries++;
                // Retries straight away with the same purchase object and no delay.
                requestServerForFinish(purchase);
            }
        });
    }

    /**
     * Converts an internal result into the game-facing PurchaseEntity. Code and message pass
     * through unchanged.
     */
    private void dispatchBillingResult(Result<R7Purchase> result) {
        // 把支付结果回调给游戏侧
        BillingLogUtils.d("purchase onComplete, " + result);

        PurchaseCallback purchaseCallBack = CallBackManager.INSTANCE.getPurchaseCallBack();
        // With no callback registered, the result is dropped after logging.
        if (purchaseCallBack == null) {
            return;
        }

        Result<PurchaseEntity> purchaseEntityResult = new Result<>(result.code, result.message);

        R7Purchase r7Purchase = result.data;
        // Failures sent through dispatchBillingFailed carry no purchase, so the game gets null
        // data with only the code and message.
        if (r7Purchase != null) {
            PurchaseEntity purchaseEntity = new PurchaseEntity();
            purchaseEntity.transactionId = r7Purchase.getTransactionId();
            purchaseEntity.money = r7Purchase.getMoney();
            purchaseEntity.currency = r7Purchase.getCurrency();
            purchaseEntity.productId = r7Purchase.getProductId();
            purchaseEntity.status = r7Purchase.getClientPayStatus();
            purchaseEntityResult.data = purchaseEntity;
        }

        CallBackManager.INSTANCE.getPurchaseCallBack().onComplete(purchaseEntityResult);
    }

    private void dispatchBillingFailed(int code, String message) {
        dispatchBillingResult(new Result<R7Purchase>(code, message));
    }

    /**
     * request server for finish success
     * */
    private void finishRequestSucceedLogic(final R7Purchase purchase, FinishOrderEntity finishOrderEntity) {
        // Three outcomes: client failure deletes the record; server 200 deletes, consumes and
        // reports to ad tracking; any other code deletes and consumes unless the retry flag is 1.
        int code = finishOrderEntity.getCode();
        int clientPayStatus = purchase.getClientPayStatus();
        final Map<String, Object> eventParams = BillingUtils.getEventParams(purchase);
        Map<String, Object> messageParams = BillingUtils.getMessageParams(code, finishOrderEntity.getError_msg());
        messageParams.put("pay_failed_desc", purchase.getPayFailedDesc());
        messageParams.put("pay_client_status", purchase.getClientPayStatus());
        messageParams.put("retry_flag", finishOrderEntity.getRetryFlag());

        String transactionId = purchase.getTransactionId();
        // The client status wins over the server code. Status 1 with server code 200 still only
        // deletes the local record and never consumes.
        if (clientPayStatus != 0) {
            // 客户端支付失败：删除本地订单记录
            trackEvent("finish_pay_consume", eventParams, 0, messageParams);
            mSQLiteOpenHelper.deleteAsync(transactionId);
        } else if (code == 200) {
            // 服务端验证成功：删除本地订单记录并消单
            mSQLiteOpenHelper.deleteAsync(transactionId);
            clientConsumeOrder(purchase);
            trackEvent("finish_pay_consume", eventParams, 1, messageParams);
            trackPaymentSuccessfulEvent(purchase);
        } else {
            // With retry_flag 1 the record stays in SQLite, so the next syncPurchases sends it to
            // the server again.
            boolean shouldRetry = finishOrderEntity.getRetryFlag() == 1;
            messageParams.put("should_retry", shouldRetry);
            if (shouldRetry) {
                // retry_flag为1：保留本地订单记录，等待重试
                trackEvent("finish_pay_consume", eventParams, 0, messageParams);
            } else {
                // 其它情况：删除本地订单记录并消单
                trackEvent("finish_pay_consume", eventParams, 0, messageParams);
                // The record is removed and the purchase consumed even though the server did not
                // answer 200, because the server asked for no retry.
                mSQLiteOpenHelper.deleteAsync(transactionId);
                clientConsumeOrder(purchase);
            }
        }
    }

    /**
     * @description for ad
     * @param purchase 存放了订单数据记录的实体
     */
    private void trackPaymentSuccessfulEvent(R7Purchase purchase) {
        BillingLogUtils.d("trackPaymentSuccessfulEvent to ad");
        // Any Throwable is caught, for example from a null user info, so ad reporting cannot stop
        // the rest of the finish handling.
        try {
            RoleInfoEntity roleInfoEntity = new RoleInfoEntity();
            roleInfoEntity.roleName = purchase.getRoleName();
            roleInfoEntity.roleId = purchase.getRoleId();
            roleInfoEntity.gameZoneId = purchase.getGameZoneId();
            roleInfoEntity.vipLevel = purchase.getVipLevel();
            roleInfoEntity.level = purchase.getLevel();
            Bundle params = new Bundle();
            params.putString("currency", purchase.getCurrency());
            params.putString("money", purchase.getMoney());
            params.putString("gameOrderId", purchase.getGameOrderId());
            params.putString("transactionId", purchase.getTransactionId());
            UserInfo userInfo = Road7SDK.getInstance().getUserManager().getUserInfo();
            params.putString("r7UserId", userInfo.getUserId() + "");
            params.putString("r7UserName", userInfo.getUserName());
            params.putString("gameUserId", userInfo.getGameUserId());
            params.putString("deviceNo", DeviceUtils.getDeviceNo());
            params.putString("uuid", DeviceUtils.getUUID());
            // Role fields come from the stored purchase, while user and device fields are read
            // now, at report time.
            Road7SDK.getInstance().trackByAd(4, roleInfoEntity, params);
        } catch (Throwable throwable) {
            BillingLogUtils.e("trackPaymentSuccessfulEvent to ad failed");
            throwable.printStackTrace();
        }
    }

    /**
     * 消费订单
     * @param purchase 存放了订单数据记录的实体
     */
    private void clientConsumeOrder(final R7Purchase purchase) {
        final Map<String, Object> eventParams = BillingUtils.getEventParams(purchase);
        // A start event is sent before the consume call, and success or failure is tracked in the
        // callback.
        trackEvent("consume_async", eventParams, 2);
        clientConsumeOrderInternal(purchase, new ResultCallback<Void>() {
            @Override
            public void onComplete(Result<Void> result) {
                BillingLogUtils.d("consumeAsync onComplete() result = [" + result + "]");

                // On success the record is deleted by transaction id. Callers have already asked
                // for that deletion, so this repeats it with the same key.
                if (result.code == 0) {
                    mSQLiteOpenHelper.deleteAsync(purchase.getTransactionId());
                    trackEvent("consume_async", eventParams, 1);
                } else {
                    Map<String, Object> messageParams = BillingUtils.getMessageParams(result.code, result.message);
                    trackEvent("consume_async", eventParams, 0, messageParams);
                }
            }
        });
    }

    /**
     * 进行真正的消单
     * @param purchase 存放了订单数据记录的实体
     * @param callback 回调
     */
    private void clientConsumeOrderInternal(R7Purchase purchase, ResultCallback<Void> callback) {
        // The consume call uses only the purchase's token and original JSON, copied in by
        // launchBillingFlow or present on records from the billing client.
        R7ConsumeParams consumeParams = new R7ConsumeParams();
        consumeParams.purchaseToken = purchase.getPurchaseToken();
        consumeParams.originalJson = purchase.getOriginalJson();
        BillingLogUtils.d("start consumeAsync, " + JsonUtils.toJson(purchase));
        mBillingClient.consumeAsync(consumeParams, callback);
    }

    /**
     * 上报打点事件
     * @param eventName 事件名称
     * @param params 参数集合
     * @param status 运行状态 SUCCESS = 1; FAIL = 0; START = 2;
     */
    private void trackEvent(String eventName, Map<String, Object> params, int status) {
        // Same as the four-argument form with no message.
        trackEvent(eventName, params, status, null);
    }

    /**
     * 上报打点事件
     * @param eventName 事件名称
     * @param params 参数集合
     * @param status 运行状态 SUCCESS = 1; FAIL = 0; START = 2;
     * @param message 附加信息
     */
    private void trackEvent(String eventName, Map<String, Object> params,
                            int status, Map<String, Object> message) {
        // Writes into the caller's map, so a shared map's isSuccess always shows the latest
        // status.
        params.put("isSuccess", status);
        // A message is written only when non-empty. An earlier message therefore stays in a shared
        // map when a later call passes none.
        if (message != null && !message.isEmpty()) {
            params.put("message", JsonUtils.toJson(message));
        }
        BillingLogUtils.d("track event, " + eventName + ", " + status + ", " + message);
        // The map is sent as it stands after these writes, including keys left by earlier events
        // that shared it.
        Road7SDK.getInstance().trackByRData(eventName, params);
    }
}
