/*
 * Runs the aggregation layer's payment flow: it creates an order on the aggregation server, passes
 * the returned order to the channel payment component, settles game-coin payments and reports
 * finished or aborted orders. A caller normally stores the game's PayParams with setPayParam and
 * then calls createOrder; the server reply is parsed on the UI thread by parseOrder, which feeds
 * createOrderCallBack, and that starts PocketPayComponent.pay. A single PayState keeps orders from
 * overlapping: createOrder sets WAITING and arms a delayed main-looper message that falls back to
 * NONE, while a success or failure sets FINISHED and cancels that message. Each signed request
 * gets shared device and config fields from mergeParam and an MD5 sign built from a fixed
 * concatenation ending in the appKey.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.analysis.process.PayProcessHelper;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.FinishOrderParams;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.callback.FinishOrderCallback;
import com.meltevia.integrate.callback.GameCoinPaymentCallback;
import com.meltevia.integrate.component.PocketPayComponent;
import com.meltevia.integrate.constant.PayState;
import com.meltevia.integrate.floatview.LoadingDialog;
import com.meltevia.integrate.network.HttpConnectionUtil;
import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.common.util.SafetyDialogUtils;
import com.renlara.sdk.data.config.Constants;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class PayHelper {

    /**
     * Single shared helper, created lazily on the first getInstance call.
     */
    private static PayHelper instance;
    /**
     * What code of the delayed reset message; scheduling, checking and removal all use it, so only
     * that message is touched.
     */
    private static final int MSG_PAY_STATE_RESET = 10;
    /**
     * Reset delay in milliseconds (30 s), used when the payIntervalTime config value is absent or
     * not all digits.
     */
    private static final long DEFAULT_DELAY_TIME = 30 * 1000;
    /**
     * Extra failure data passed on by gameCoinPaymentCallback.onFailed; the failure paths in
     * gameCoinPayment set it just before calling onFailed, otherwise it keeps whatever was last
     * stored, starting as null.
     */
    private static Map<String, Object> failMap;

    /**
     * NONE while idle, WAITING from createOrder until a result or the reset timer, FINISHED after
     * a success or failure; only WAITING blocks setPayParam and createOrder.
     */
    private PayState mPayState = PayState.NONE;
    /**
     * Reused between orders and rebuilt only when the requesting activity changes, so the dialog
     * is not shown on a different owner.
     */
    private Dialog loadingDialog;
    /**
     * Captured once in the constructor; every URL, sign and shared field in this class reads from
     * this reference.
     */
    private final SDKConfigData configData;

    /**
     * Bound to the main looper, so the delayed reset runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PAY_STATE_RESET) {
                LogUtils.d("reset pay state");
                // The reset only frees a WAITING state; if a result already moved the state to
                // FINISHED it is left alone. Example: payIntervalTime 45 lets createOrder accept a
                // new order 45000 ms after a reply-less one.
                if (mPayState == PayState.WAITING) {
                    changePayState(PayState.NONE);
                }
            }
        }
    };

    // 游戏币支付服务器返回回调
    private final GameCoinPaymentCallback gameCoinPaymentCallback = new GameCoinPaymentCallback() {
        @Override
        public void onSucceed(PayParams data) {
            LogUtils.d("====聚合层扣款成功====:");
            if (data.isGameCoin()) {
                AbsProcessEventHelper.trackProcessEvent(58000, Constants.getSuccessExtraMap());
            }
            changePayState(PayState.FINISHED);
            GameCallBackHelper.paySuccess(data);
        }

        @Override
        public void onFailed(int code, String message) {
            // Closes the state, asks the server to end the order with finish type 10 using the
            // stored payParams field, not the callback arguments, for order id and exInfo, and
            // reports failure to the game with the shared failMap.
            changePayState(PayState.FINISHED);
            LogUtils.d("====聚合层扣款失败====:" + code + "," + message);
            finishExceptionOrder(SDKMeltevia.getInstance().getContext(), payParams.getOrderId(), 10, message, payParams.getoExInfo());
            AbsProcessEventHelper.trackProcessEvent(58000, Constants.getFailExtraMap(code, message));
            GameCallBackHelper.payFail(payParams, code, message, failMap);
        }
    };
    // 创建订单
    private final RequestCallBack<PayParams> createOrderCallBack = new RequestCallBack<PayParams>() {
        @Override
        public void onSuccess(PayParams data) {
            LogUtils.d("====聚合层创建订单成功====:");
            AbsProcessEventHelper.trackProcessEvent(54000, Constants.getSuccessExtraMap());
            LogPoints.absPayState("abstract_createOrder", data, Constants.getSuccessExtraMap());
            AbsProcessEventHelper.trackProcessEvent(55000);
            // 启动渠道支付
            final Activity activity = SDKMeltevia.getInstance().getContext();
            // Without a current activity the channel payment is not started and the state stays
            // WAITING until the reset message fires.
            if (activity == null) {
                return;
            }
            // The channel payment receives params whose order id is now the server's
            // transactionId.
            PocketPayComponent.getInstance().pay(activity, data);
        }

        @Override
        public void onFailure(int code, String message) {
            LogUtils.d("====聚合层创建订单失败====:" + code + "," + message);
            changePayState(PayState.FINISHED);
            AbsProcessEventHelper.trackProcessEvent(54000, Constants.getFailExtraMap(code, message));
            LogPoints.absPayState("abstract_createOrder", payParams, Constants.getFailExtraMap(code, message));
            GameCallBackHelper.payFail(payParams, code, message, Constants.getFailExtraMap(code, message));
        }
    };
    private PayParams payParams;

    private PayHelper() {
        // The SDK parameters are read here, so they must be available before the first getInstance
        // call.
        configData = SDKMeltevia.getInstance().getSDKParams();
    }

    public static PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    public void changePayState(PayState payState) {
        this.mPayState = payState;
        // A FINISHED state cancels the pending reset, which has nothing left to do once a result
        // has arrived.
        if (payState == PayState.FINISHED) {
            removeResetPayStateMessage();
        }
    }

    public void setPayParam(PayParams param) {
        // While an order is open, createOrder refuses the new one: the open order keeps its params.
        if (mPayState == PayState.WAITING) {
            return;
        }
        // param must not be null, since getRoleParams is called on it right after.
        this.payParams = param;
        // 保存渠道上报所需角色信息
        PayProcessHelper.getInstance().setRoleParams(param.getRoleParams());
    }

    public PayParams getPayParams() {
        return payParams;
    }

    /**
     * 拼装渠道支付信息
     *
     * @param payParams 游戏参数
     */
    public PayParams appendChannelPayInfo(PayParams payParams) {
        // Event 51000 is tracked before and 52000 after the channel component adds its payment
        // fields; the component's returned object is what the caller gets.
        AbsProcessEventHelper.trackProcessEvent(51000);
        PayParams params = PocketPayComponent.getInstance().appendPayInfo(payParams);
        AbsProcessEventHelper.trackProcessEvent(52000, Constants.getSuccessExtraMap());
        return params;
    }

    /**
     * 聚合层订单
     *
     * @param activity 上下文
     * @param params   游戏参数
     */
    public void createOrder(final Activity activity, PayParams params) {
        // A second order while one is WAITING goes straight back to the game as code 111102 with
        // extra code 7; the pending order, its timer and its dialog are untouched.
        if (mPayState == PayState.WAITING) {
            LogUtils.w("PayState is WAITING, do not createOrder");
            Map<String, Object> failExtraMap = Constants.getFailExtraMap(7, "正在支付中");
            GameCallBackHelper.payFail(params, 111102, "正在支付中", failExtraMap);
            return;
        }
        // Delay derivation: payIntervalTime "45" gives 45000 ms, while "", "4.5" or "-5" fail the
        // checks and keep the 30000 ms default.
        long delayTime = DEFAULT_DELAY_TIME;
        final String value = MelteviaSDK.getData(activity).getValue("payIntervalTime");
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            delayTime = Long.parseLong(value) * 1000;
        }
        // Any earlier reset is removed before arming the new one, so only this order's timer can
        // clear WAITING.
        removeResetPayStateMessage();
        mHandler.sendEmptyMessageDelayed(MSG_PAY_STATE_RESET, delayTime);
        changePayState(PayState.WAITING);
        // The dialog is created only when none exists or it belongs to another activity; both
        // network callbacks close it.
        if (loadingDialog == null || loadingDialog.getOwnerActivity() != activity) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setOwnerActivity(activity);
        }
        SafetyDialogUtils.showDialogSafety(activity, loadingDialog);
        AbsProcessEventHelper.trackProcessEvent(53000);
        // Starts from the map holding at most channelExInfo, then adds order and role fields;
        // getRoleParams must return non-null here.
        Map<String, Object> payParams = mergeChannelExtra(params.getChannelExtraParamsMap());
        payParams.put("thirdUserId", MelteviaState.getInstance().getThirdUserId());
        payParams.put("productId", params.getProductId());          // 商品ID
        payParams.put("productName", params.getProductName());      // 商品名称
        payParams.put("productDesc", params.getProductDesc());      // 商品描述
        payParams.put("amount", params.getMoney());                 // 商品支付总金额
        payParams.put("currency", params.getCoinType());            // 支付货币类型
        payParams.put("gameOrderId", params.getOrderId());          // 开发自定义订单号
        payParams.put("gameZoneId", params.getRoleParams().getServerId());    // 角色所在游戏服ID
        payParams.put("roleId", params.getRoleParams().getRoleId());          // 角色游戏内ID
        payParams.put("roleName", params.getRoleParams().getRoleName());      // 角色名称
        payParams.put("roleLevel", params.getRoleParams().getRoleLevel());    // 角色等级
        payParams.put("vipLevel", params.getRoleParams().getVipLevel());      // vip等级
        payParams.put("exInfo", params.getoExInfo());               // 携带自定义参数
        payParams.put("showCoin", params.getShowCoin());
        payParams.put("gameCoin", params.getGameCoin());
        payParams.put("gameCoinCurrency", params.getVirtualCoinType());
        payParams.put("gameExInfo", params.getGameExInfo());        // 携带自定义参数
        // mergeParam must run before the sign because appId, packageId and timestamp come from it;
        // otherwise those three would be signed as the text null.
        mergeParam(payParams);
        // The sign is the MD5 of the listed values joined without separators in this fixed order,
        // followed by the appKey; a null value contributes the text null, and fields not listed,
        // such as productId, are not covered.
        payParams.put("sign", CryptogramUtils.encryptMD5(
                "" + payParams.get("packageId")
                        + payParams.get("thirdUserId")
                        + payParams.get("currency")
                        + payParams.get("roleId")
                        + payParams.get("timestamp")
                        + payParams.get("appId")
                        + payParams.get("productName")
                        + payParams.get("amount")
                        + payParams.get("gameOrderId")        // 游戏服订单
                        + payParams.get("gameZoneId")
                        + payParams.get("exInfo")
                        + configData.getValue("appKey")));
        // Added after the sign is computed, so the sign does not cover it.
        payParams.put("clientCountry", DeviceUtils.getLocalCountry());
        // The endpoint depends on sdkAbstractVersion, see getPayUrl.
        String url = getPayUrl();
        LogUtils.d("abstract create order URL :" + url);
        LogUtils.d("abstract create order params :" + JsonUtils.toJson(payParams));
        // Both callbacks switch to the UI thread before closing the dialog and continuing, so
        // parseOrder and createOrderCallBack run there.
        HttpConnectionUtil.asyncConnect(activity, url, payParams, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault(final String msg) {
                SDKMeltevia.getInstance().runOnUIThread(() -> {
                    SafetyDialogUtils.closeDialogSafety(activity, loadingDialog);
                    createOrderCallBack.onFailure(500, msg);
                });
            }

            @Override
            public void onComplete(final String response) {
                SDKMeltevia.getInstance().runOnUIThread(() -> {
                    SafetyDialogUtils.closeDialogSafety(activity, loadingDialog);
                    parseOrder(response, params);
                });
            }
        });
    }

    /**
     * Cancels the delayed reset; called before arming a new timer and whenever the state becomes
     * FINISHED.
     */
    private void removeResetPayStateMessage() {
        LogUtils.d("removeResetPayStateMessage");
        if (mHandler.hasMessages(MSG_PAY_STATE_RESET)) {
            mHandler.removeMessages(MSG_PAY_STATE_RESET);
        }
    }

    /**
     * 游戏币支付
     *
     * @param payParams 游戏参数
     */
    public void gameCoinPayment(PayParams payParams) {
        // The current activity is needed for the request and the UI-thread switches; with none,
        // nothing is sent and no callback fires.
        final Activity activity = SDKMeltevia.getInstance().getContext();
        if (activity == null) {
            return;
        }
        // 调运渠道游戏币支付
        if (!payParams.isGameCoin()) {
            // Non-coin orders skip the server deduction and go straight to the channel component
            // with the shared callback.
            PocketPayComponent.getInstance().onGameCoinPaymentSuccess(payParams, gameCoinPaymentCallback);
            return;
        }

        // Coin path: event 57000, then a signed deduction request; the channel step runs only
        // after the server answers code 200.
        AbsProcessEventHelper.trackProcessEvent(57000);
        String appId = configData.getValue("appId");
        String appKey = configData.getValue("appKey");
        String packageId = configData.getValue("packageId");
        // Shared fields go in first so version, source, deviceNo and timestamp can be read back
        // for the sign.
        Map<String, Object> newPayParams = mergeChannelExtra(payParams.getChannelExtraParamsMap());
        mergeParam(newPayParams);
        String payMethod = configData.getValue("coinPayMethod");
        // A missing coinPayMethod or productId becomes an empty string, so neither is signed as
        // the text null.
        if (payMethod == null) {
            payMethod = "";
        }
        String thirdUserId = MelteviaState.getInstance().getThirdUserId();
        Object version = newPayParams.get("version");
        Object source = newPayParams.get("source");
        int payCoin = payParams.getGameCoin();
        String productId = payParams.getProductId();
        if (productId == null) {
            productId = "";
        }
        String transactionID = payParams.getOrderId();
        newPayParams.put("transactionID", transactionID);
        newPayParams.put("productId", productId);
        newPayParams.put("payCoin", payCoin);
        newPayParams.put("payMethod", payMethod);
        newPayParams.put("thirdUserId", thirdUserId);
        newPayParams.put("gameExInfo", payParams.getGameExInfo());
        newPayParams.put("exInfo", payParams.getoExInfo());


        Object deviceNo = newPayParams.get("deviceNo");
        Object timestamp = newPayParams.get("timestamp");
        // Sign order: appId, packageId, deviceNo, payMethod, transactionID, timestamp,
        // thirdUserId, version, source (1, from mergeParam), payCoin, productId, appKey, joined
        // without separators.
        String original = appId + packageId + deviceNo + payMethod + transactionID + timestamp + thirdUserId + version + source + payCoin + productId + appKey;
        String sign = CryptogramUtils.encryptMD5(original);
        newPayParams.put("sign", sign);
        HttpConnectionUtil.asyncConnect(activity, getGameCoinPaymentUrl(), newPayParams, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault(final String msg) {
                // Transport fault: failMap gets extra code 7 with the message, and the game sees
                // code 111101.
                activity.runOnUiThread(() -> {
                    failMap = Constants.getFailExtraMap(7, msg);
                    gameCoinPaymentCallback.onFailed(111101, msg);
                });
            }

            @Override
            public void onComplete(final String json) {
                LogUtils.e("====" + json);
                activity.runOnUiThread(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.optInt("code");
                        // Only code 200 continues to the channel step; any other code, including a
                        // missing one read as 0 by optInt, fails with 111102 and extra code 2.
                        if (code == 200) {
                            PocketPayComponent.getInstance().onGameCoinPaymentSuccess(payParams, gameCoinPaymentCallback);
                        } else {
                            failMap = Constants.getFailExtraMap(2, "sdk server code is" + code);
                            gameCoinPaymentCallback.onFailed(111102, "sdk server code is" + code);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                        failMap = Constants.getFailExtraMap(6, json);
                        gameCoinPaymentCallback.onFailed(111101, e.toString());
                    }
                });
            }
        });
    }

    /**
     * 完成订单
     *
     * @param params   游戏参数
     * @param callback 回调
     */
    public void finishOrder(final Activity context, FinishOrderParams params, final FinishOrderCallback callback) {
        // No shared fields from mergeParam are added here; the body holds only the finish
        // parameters and the sign, posted to notifyGameSendUrl.
        String appId = configData.getValue("appId");
        String appKey = configData.getValue("appKey");
        String url = configData.getValue("notifyGameSendUrl");
        // appId must be numeric; parseInt throws otherwise, before any request is sent.
        params.setAppId(Integer.parseInt(appId));
        Map<String, Object> payParams = new HashMap<>();
        payParams.put("appId", params.getAppId());
        payParams.put("gameUserId", params.getGameUserId());
        payParams.put("roleId", params.getRoleId());
        payParams.put("gameOrderId", params.getGameOrderId());
        payParams.put("gameZoneId", params.getGameZoneId());
        payParams.put("productId", params.getProductId());
        payParams.put("productName", params.getProductName());
        payParams.put("productNum", params.getProductNum());
        payParams.put("amount", params.getAmount());
        payParams.put("gameCoin", params.getGameCoin());
        payParams.put("gameExInfo", params.getGameExInfo());
        payParams.put("ext", params.getExt());
        payParams.put("purchaseToken", params.getPurchaseToken());
        payParams.put("transactionID", params.getTransactionID());
        LogUtils.e(params.makeSign());
        // The sign is the MD5 of FinishOrderParams' own sign string followed by the appKey.
        payParams.put("sign", CryptogramUtils.encryptMD5(params.makeSign() + appKey));
        HttpConnectionUtil.asyncConnect(context, url, payParams, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault(final String msg) {
                // Callback codes: 1000 for a transport fault, the server code for a non-200 reply,
                // 100 when the reply is not valid JSON.
                context.runOnUiThread(() -> {
                    LogUtils.e("fail====" + msg);
                    callback.fail(1000);
                });
            }

            @Override
            public void onComplete(final String response) {
                LogUtils.e("success====" + response);
                context.runOnUiThread(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            callback.finish();
                        } else {
                            callback.fail(code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.fail(100);
                    }
                });
            }
        });
    }

    /**
     * 完成异常订单
     *
     * @param activity      上下文
     * @param transactionID 聚合层订单号
     * @param finishType    终止类型
     * @param reason        终止原因
     * @param exInfo        透传字段（渠道支付返回）
     */
    public void finishExceptionOrder(final Activity activity, String transactionID, int finishType, String reason, String exInfo) {
        // Notice that an order ended abnormally; both outcomes are only logged, and no callback or
        // state change follows.
        String appId = configData.getValue("appId");
        String appKey = configData.getValue("appKey");
        String packageId = configData.getValue("packageId");
        Map<String, Object> payParams = new HashMap<>();
        // Runs first so timestamp exists for the sign, which covers appId, packageId, finishType,
        // transactionID, timestamp and appKey, leaving reason and exInfo outside it.
        mergeParam(payParams);
        payParams.put("transactionID", transactionID);
        payParams.put("finishType", finishType);
        payParams.put("reason", reason);
        payParams.put("exInfo", exInfo);
        Object timestamp = payParams.get("timestamp");
        String sign = CryptogramUtils.encryptMD5(appId + packageId + finishType + transactionID + timestamp + appKey);
        payParams.put("sign", sign);
        HttpConnectionUtil.asyncConnect(activity, getFinishExceptionOrderUrl(), payParams, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault(final String msg) {
                LogUtils.d("====" + msg);
            }

            @Override
            public void onComplete(final String json) {
                LogUtils.e("====" + json);
            }
        });
    }

    private void parseOrder(String json, PayParams params) {
        // Runs on the UI thread with the params passed to createOrder and changes them in place
        // before handing them on.
        try {
            LogUtils.d("abstract create order response :" + json);
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            if (code == 200) {
                String data = jsonObject.optString("data");
                // data is read as a string and parsed again, which accepts either an object or a
                // JSON-encoded string in that field.
                JSONObject dataJson = new JSONObject(data);
                // The server's transactionId replaces the game's order id and channelResponse
                // becomes exInfo; optString yields an empty string when a key is missing.
                params.setOrderId(dataJson.optString("transactionId"));
                params.setoExInfo(dataJson.optString("channelResponse"));
                String channelProductId = dataJson.optString("channelProductId"); // 渠道商品
                // The following fields overwrite the game's values only when the server sent a
                // non-empty one.
                if (!TextUtils.isEmpty(channelProductId)) {
                    params.setProductId(channelProductId);
                }
                String currency = dataJson.optString("currency");
                if (!TextUtils.isEmpty(currency)) {
                    params.setCoinType(currency);
                }
                String channelProductType = dataJson.optString("channelProductType");
                if (!TextUtils.isEmpty(channelProductType)) {
                    params.setChannelProductType(channelProductType);
                }
                String gameMoney = dataJson.optString("gameMoney");
                if (!TextUtils.isEmpty(gameMoney)) {
                    params.setMoney(gameMoney);
                }

                // A non-numeric showGameCoin such as "12.5" is ignored and the game's showCoin
                // stays.
                try {
                    String showGameCoin = dataJson.optString("showGameCoin");
                    if (!TextUtils.isEmpty(showGameCoin)) {
                        params.setShowCoin(Integer.parseInt(showGameCoin));
                    }
                } catch (Exception ignored) {
                }

                createOrderCallBack.onSuccess(params);
            } else {
                // getString throws when error_msg is absent, which lands in the catch and reports
                // code -1 instead of the server code.
                createOrderCallBack.onFailure(code, "abstract create order error:" + jsonObject.getString("error_msg"));
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
            createOrderCallBack.onFailure(-1, "abstract create order exception--" + e.getMessage());
        }
    }

    /**
     * 请求体统一参数
     *
     * @param payParams 原始payParams
     */
    private void mergeParam(Map<String, Object> payParams) {
        // Adds fields shared by createOrder, gameCoinPayment and finishExceptionOrder; these puts
        // replace same-named keys already in the map.
        payParams.put("appId", configData.getValue("appId"));
        payParams.put("packageId", configData.getValue("packageId"));
        payParams.put("channelId", configData.getValue("channelId"));
        // source is always 1; gameCoinPayment reads it back into its sign.
        payParams.put("source", 1);
        String sdkVersion = configData.getValue("sdkVersion");
        if (sdkVersion != null) {
            payParams.put("sdkVersion", sdkVersion);
        }
        String sdkAbstractVersion = configData.getValue("sdkAbstractVersion");
        if (sdkAbstractVersion != null) {
            payParams.put("sdkAbstractVersion", sdkAbstractVersion);
        }
        //子渠道id
        String childChannelId = configData.getValue("childChannelId");
        if (!TextUtils.isEmpty(childChannelId)) {
            payParams.put("childChannelId", childChannelId);
        }
        //子渠道名称
        String childChannelName = configData.getValue("childChannelName");
        if (!TextUtils.isEmpty(childChannelName)) {
            payParams.put("childChannelName", childChannelName);
        }
        //分发渠道码
        String subChannelId = configData.getValue("subChannelId");
        if (!TextUtils.isEmpty(subChannelId)) {
            payParams.put("subChannelId", subChannelId);
        }
        //分发渠道名称
        String subChannelName = configData.getValue("subChannelName");
        if (!TextUtils.isEmpty(subChannelName)) {
            payParams.put("subChannelName", subChannelName);
        }
        payParams.put("version", AppUtils.getVersionName());
        // 0: wifi, 1: 其他网络
        payParams.put("network", NetWorkUtils.isWifiConnect() ? 0 : 1);
        payParams.put("model", Build.MODEL);
        payParams.put("brand", Build.BRAND);
        payParams.put("manufacturer", Build.MANUFACTURER);
        payParams.put("operatorOs", DeviceUtils.getOperatorOs());
        payParams.put("deviceNo", DeviceUtils.getDeviceNo());
        payParams.put("device", DeviceUtils.getDeviceInfo());
        payParams.put("clientTime", DateUtils.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // Taken at call time; the signs built afterwards read this exact value back from the map.
        payParams.put("timestamp", System.currentTimeMillis());
        payParams.put("packageName", AppUtils.getPackageName());
        payParams.put("isp", NetWorkUtils.getNetOperator());
        payParams.put("resolution", DeviceUtils.getResolution());
        payParams.put("tz", DateUtils.getTz());
    }

    /**
     * 商家通知回调渠道额外参数
     *
     * @param channelExtraParamsMap 回调额外参数
     * @return 包装过的channelExInfo参数
     */
    private Map<String, Object> mergeChannelExtra(Map<String, Object> channelExtraParamsMap) {
        // Returns a new map holding at most one key, channelExInfo: the config channelExInfo JSON
        // with the game's entries put over it. Example: config {"a":1} and game map {a=2, b=3}
        // give a channelExInfo with a 2 and b 3.
        Map<String, Object> payParams = new HashMap<>();
        if (channelExtraParamsMap == null) {
            channelExtraParamsMap = new HashMap<>();
        }
        String configChannelExInfo = configData.getValue("channelExInfo");
        // With both sources empty an empty map is returned and no channelExInfo is sent.
        if (TextUtils.isEmpty(configChannelExInfo) && channelExtraParamsMap.isEmpty()) {
            return payParams;
        }
        try {
            JSONObject jsonObject;
            if (TextUtils.isEmpty(configChannelExInfo)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(configChannelExInfo);
            }
            Set<Map.Entry<String, Object>> entries = channelExtraParamsMap.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            payParams.put("channelExInfo", jsonObject.toString());
        } catch (Exception e) {
            LogUtils.e("mergeChannelExtra error," + e.getMessage());
        }
        return payParams;
    }

    /**
     * Chooses the order-creation path from the first character of sdkAbstractVersion: "2.1" gives
     * the new path; "1.9", "10.0", an empty or missing value give the old one; a non-digit start
     * such as "v2" throws in parseInt and also gives the old one.
     */
    private String getPayUrl() {
        String oldUrl = "/client/abstract/orderAdd";
        String newUrl = "/order-abstract/abstract/order/add/v1";
        String sdkVersion = configData.getValue("sdkAbstractVersion");
        StringBuilder stringBuffer = new StringBuilder(configData.getAbstractHost());
        if (sdkVersion == null) {
            stringBuffer.append(oldUrl);
        } else {
            int length = sdkVersion.length();
            if (length == 0) {
                stringBuffer.append(oldUrl);
            } else {
                try {
                    int parseSdkVersion = Integer.parseInt(sdkVersion.substring(0, 1));
                    if (parseSdkVersion > 1) {
                        stringBuffer.append(newUrl);
                    } else {
                        stringBuffer.append(oldUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stringBuffer.append(oldUrl);
                }
            }
        }
        return stringBuffer.toString();
    }

    private String getFinishExceptionOrderUrl() {
        // Appended to the same abstract host as order creation.
        String url = "/order-abstract/abstract/order/finish";
        return configData.getAbstractHost() + url;
    }

    private String getGameCoinPaymentUrl() {
        // Appended to the same abstract host as order creation, used only by the game-coin
        // deduction.
        String url = "/order-abstract/abstract/order/platformcoin/pay/v1";
        return configData.getAbstractHost() + url;
    }

}
