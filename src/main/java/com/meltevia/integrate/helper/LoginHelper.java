/*
 * Sends a channel login result to the aggregation server and routes the outcome back to the game.
 * absLogin shows a loading dialog, stores the incoming result, builds a parameter map from the
 * result, config values and device data, signs it with MD5, and posts it asynchronously to a URL
 * chosen from the configured abstract SDK version. The HTTP callbacks move to the UI thread, close
 * the loader and pass the response to parseLoginResult. That method reports success, opens an
 * activation or anti-addiction dialog, or reports failure. Every outcome ends in the shared
 * callBack; each failure path first sets failMap so the logging and game callbacks report its
 * reason.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.RealAuthInfo;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.component.PocketUserComponent;
import com.meltevia.integrate.floatview.ActiveDialog;
import com.meltevia.integrate.floatview.LoadingDialog;
import com.meltevia.integrate.floatview.SimpleDialog;
import com.meltevia.integrate.network.HttpConnectionUtil;
import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.common.util.SafetyDialogUtils;
import com.renlara.sdk.data.config.Constants;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function: 抽象的登录帮助类
 */
public class LoginHelper {

    //单例
    private static LoginHelper instance;

    /**
     * Set by each absLogin call before the request goes out. parseResult changes the same object
     * in place, so after a success it holds the server's values, and the failure handlers read its
     * login way.
     */
    private LoginResult loginResult;//原始结果
    private final SDKConfigData configData;
    /**
     * Written by each failure path just before it calls callBack.onFailure, so logging and the
     * game callback report that path's reason code (2, 4, 6 or 7) and message.
     */
    private Map<String, Object> failMap;

    /**
     * 回调
     **/
    private final RequestCallBack<LoginResult> callBack = new RequestCallBack<LoginResult>() {
        // Logs the loginResult field rather than data. These are the same object when the call
        // comes from parseResult, which returns the result it was given. It then tracks event
        // 36000 and continues in backSuccess.
        @Override
        public void onSuccess(LoginResult data) {
            LogUtils.d("====聚合层登录成功===="
                    + JsonUtils.toJson(data));
            //纳客点
            LogPoints.absLoginLogResult(loginResult, Constants.getSuccessExtraMap());
            AbsProcessEventHelper.trackProcessEvent(36000, Constants.getSuccessExtraMap());
            backSuccess(data);
        }

        // The log point uses the failMap prepared by the caller, while the tracked event builds a
        // fresh map from the code and message given here.
        @Override
        public void onFailure(int code, String message) {
            LogUtils.d("====聚合层登录失败====:" + code + "," + message);
            //纳客点
            LogPoints.absLoginLogResult(loginResult, failMap);
            AbsProcessEventHelper.trackProcessEvent(36000, Constants.getFailExtraMap(code, message));
            backFail(code, message);
        }
    };

    /**
     * Kept across calls and reused while its owner is still the current activity.
     */
    private Dialog loadingDialog;

    /**
     * Creates the shared instance on the first call; later calls return the same object, so
     * loginResult, failMap and the dialog carry over between logins.
     */
    public static LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    /**
     * Config is read once here, and all later URL, signing and parameter lookups use this captured
     * object.
     */
    private LoginHelper() {
        configData = SDKMeltevia.getInstance().getSDKParams();
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    /**
     * 聚合层登录
     *
     * @param result 原始登录成功数据
     **/
    public void absLogin(final LoginResult result) {
        // With no activity the method returns without showing anything or calling any callback, so
        // the game gets no login result.
        final Activity activity = SDKMeltevia.getInstance().getContext();
        if (activity == null) {
            return;
        }
        //显示loading弹框
        if (loadingDialog == null || loadingDialog.getOwnerActivity() != activity) {
            // A new dialog is built when the activity has changed, so the loader is never shown on
            // an activity other than the current one.
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setOwnerActivity(activity);
        }
        SafetyDialogUtils.showDialogSafety(activity, loadingDialog);
        // Stored before the request so the callbacks and log points can read the same result even
        // if the server fails.
        loginResult = result;

        //行为轨迹
        AbsProcessEventHelper.trackProcessEvent(35000);
        //纳客点
        LogPoints.absLoginLogNetStart(result);

        // The map gathers the channel login fields first, then the fields added by mergeParam,
        // then a signature over some of both.
        Map<String, Object> loginParams = new HashMap<>();

        //登录渠道
        loginParams.put("loginMethod", result.getLoginWay());
        //渠道用户id
        loginParams.put("thirdUserId", result.getUserId());
        //渠道用户token
        loginParams.put("thirdToken", result.getToken());
        //额外参数
        loginParams.put("exInfo", result.getExInfo());
        // Real-name data is sent only when present, serialized to a JSON string rather than a
        // nested object.
        RealAuthInfo realAuthInfo = result.getRealAuthInfo();
        if (realAuthInfo != null) {
            String value = JsonUtils.toJson(realAuthInfo);
            loginParams.put("realAuthInfo", value);
        }
        //合并数据
        mergeParam(loginParams);
        //签名
        loginParams.put("sign", CryptogramUtils.encryptMD5(loginParams.get("packageId") + result.getToken() + result.getUserId() + loginParams.get("timestamp") + loginParams.get("appId") + configData.getValue("appKey")));
        //客户端国家
        loginParams.put("clientCountry", DeviceUtils.getLocalCountry());
        // By now mergeParam has put packageId, timestamp and appId into the map. The MD5 signature
        // above joins them with the token, user id and appKey in a fixed order, so all of them
        // must be set first. clientCountry is added after signing and is not covered by it.
        final String loginUlr = getLoginUrl();
        LogUtils.d("abstract login URL :" + loginUlr);
        LogUtils.d("abstract login params :" + JsonUtils.toJson(loginParams));
        // Both callbacks may arrive off the UI thread, so each posts to the activity's UI thread
        // before closing dialogs or calling callBack.
        HttpConnectionUtil.asyncConnect(SDKMeltevia.getInstance().getContext(), loginUlr, loginParams, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault(final String msg) {
                activity.runOnUiThread(() -> {
                    SafetyDialogUtils.closeDialogSafety(activity, loadingDialog);
                    // A transport failure is reported as reason 7 with error code 111101, carrying
                    // the network message.
                    failMap = Constants.getFailExtraMap(7, msg);
                    callBack.onFailure(111101, msg);
                });
            }

            @Override
            public void onComplete(final String response) {
                activity.runOnUiThread(() -> {
                    SafetyDialogUtils.closeDialogSafety(activity, loadingDialog);
                    // The loader closes before parsing, so any dialog that parsing opens appears
                    // on its own.
                    parseLoginResult(activity, response, result);
                });

            }
        });
    }

    /**
     * 解析登录返回数据
     *
     * @param activity 上下文
     * @param response 结果
     * @param result   渠道登录成功数据
     **/
    private void parseLoginResult(Activity activity, String response, LoginResult result) {
        try {
            LogUtils.d("abstract login response :" + response);
            // Any parse problem, such as a body that is not JSON or has no integer code, goes to
            // the catch below as reason 6 with code 111101.
            JSONObject object = new JSONObject(response);
            int code = object.getInt("code");
            if (code == 200) {
                LoginResult newResult = parseResult(object, result);
                callBack.onSuccess(newResult);
            } else if (code == 5005 || code == 5006) {//需要激活
                LoginResult newResult = parseResult(object, result);
                showActiveDialog(activity, code == 5005 ? 0 : 1, newResult);
            } else if (code == 205001) {//实名制无名字
                showAntiAddictDialog(activity, code, ResourceUtils.getString(activity, "real_auth_no_name"));
            } else if (code == 205002) {//实名制未成年
                showAntiAddictDialog(activity, code, ResourceUtils.getString(activity, "real_auth_not_adult"));
            } else {
                // Any other code fails with 111102. For example, server code 500 gives the message
                // "sdk server code is500", with no space before the number.
                failMap = Constants.getFailExtraMap(2, "sdk server code is" + code);
                callBack.onFailure(111102, "sdk server code is" + code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            failMap = Constants.getFailExtraMap(6, response);
            callBack.onFailure(111101, e.toString());
        }
    }

    /**
     * 解析result数据
     **/
    private static LoginResult parseResult(JSONObject object, final LoginResult result) throws JSONException {
        // optString yields an empty string when data is missing, and new JSONObject("") throws
        // JSONException, which parseLoginResult catches as a failure.
        String data = object.optString("data");
        JSONObject dataJson = new JSONObject(data);
        //用户ID
        String thirdUserId = dataJson.optString("thirdUserId");
        //token
        String platToken = dataJson.optString("token");
        //登录方式
        int loginMethod = dataJson.optInt("loginMethod");
        //绑定关系
        String bindAccArray = dataJson.optString("bindAccArray");
        //额外信息
        String exInfo = dataJson.optString("exInfo");
        // Missing keys become empty strings or 0, which overwrite the channel values in the passed
        // result. The same object is returned, not a copy.
        result.setExInfo(exInfo);
        result.setUserId(thirdUserId);
        result.setChannelUserId(dataJson.optString("channelUserId"));
        result.setToken(platToken);
        result.setLoginWay(loginMethod);
        result.setBindAccArray(bindAccArray);
        return result;
    }

    /**
     * 展示防沉迷弹框
     *
     * @param activity 上下文
     * @param code     code
     * @param tips     提示
     **/
    private void showAntiAddictDialog(final Activity activity, final int code, final String tips) {
        // Returns without any callback when there is no activity.
        if (activity == null) {
            return;
        }
        //是否需要展示防沉迷的弹框（0不展示）
        if ("0".equals(MelteviaSDK.getData(activity).getValue("clientAntiaddictionShow"))) {
            failMap = Constants.getFailExtraMap(2, "sdk server code is" + code);
            callBack.onFailure(111104, "sdk server code is" + code);
            return;
        }
        final SimpleDialog simpleDialog = new SimpleDialog(activity);
        simpleDialog.setTitle(ResourceUtils.getString(activity, "kind_tips"))
                .setTips(tips)
                .setConfirmClick(() -> {
                    failMap = Constants.getFailExtraMap(2, "sdk server code is" + code);
                    callBack.onFailure(111101, "sdk server code is" + code);
                    SafetyDialogUtils.closeDialogSafety(activity, simpleDialog);
                });
        SafetyDialogUtils.showDialogSafety(activity, simpleDialog);
    }

    /**
     * 展示激活弹框
     *
     * @param activity 上下文
     * @param type     0对应5005，1对应5006
     * @param result   平台登录成功数据
     **/
    private void showActiveDialog(final Activity activity, final int type, final LoginResult result) {
        // Returns without any callback when there is no activity.
        if (activity == null) {
            return;
        }
        //展示点
        LogPoints.absCdkUse(2, result.getUserId());
        final ActiveDialog activeDialog = new ActiveDialog(activity, type, result);
        activeDialog.setShowActiveDialogCallback(new ActiveDialog.IShowActiveDialogCallback() {
            @Override
            public void success() {
                // A successful activation completes the login with the parsed result, just as
                // server code 200 would.
                SafetyDialogUtils.closeDialogSafety(activity, activeDialog);
                //激活成功
                LogPoints.absCdkUse(1, result.getUserId());
                callBack.onSuccess(result);
            }

            // Only logs the failed attempt; it neither closes the dialog nor reports a login
            // result.
            @Override
            public void fail() {
                //激活失败
                LogPoints.absCdkUse(0, result.getUserId());
            }

            @Override
            public void close() {
                SafetyDialogUtils.closeDialogSafety(activity, activeDialog);
                // Rebuilds the original server code from type, so closing reports the same message
                // as code 5005 or 5006 would.
                String message = "sdk server code is" + (type == 0 ? 5005 : 5006);
                failMap = Constants.getFailExtraMap(2, message);
                callBack.onFailure(111101, message);
            }
        });
        SafetyDialogUtils.showDialogSafety(activity, activeDialog);
    }

    /**
     * 聚合层登录成功
     *
     * @param result 平台登录成功数据
     **/
    private void backSuccess(LoginResult result) {

        // Tracks 37000, then lets PocketUserComponent finish the login. Its callback tracks 38000
        // and passes either success or failure to the game.
        AbsProcessEventHelper.trackProcessEvent(37000);
        PocketUserComponent.getInstance().loginSuccess(result, new LoginExCallback() {
            @Override
            public void loginExSuccess(LoginResult loginResult) {
                AbsProcessEventHelper.trackProcessEvent(38000, Constants.getSuccessExtraMap());
                GameCallBackHelper.loginSuccess(loginResult);
                //纳客点（返回cp成功）
                LogPoints.backToGameEvent(loginResult, Constants.getSuccessExtraMap());
            }

            @Override
            public void loginExFail(int errorCode, String errorMsg) {
                AbsProcessEventHelper.trackProcessEvent(38000, Constants.getFailExtraMap(errorCode, errorMsg));
                // A failure after the server accepted the login is reported as reason 4. In this
                // method, loginResult refers to the field, since no parameter has that name here.
                failMap = Constants.getFailExtraMap(4, errorMsg);
                //返回cp失败
                GameCallBackHelper.loginFail(loginResult.getLoginWay(), errorCode, errorMsg, failMap);
                //纳客点（返回cp失败）
                LogPoints.backToGameEvent(loginResult, failMap);
            }
        });
    }

    /**
     * 返回失败
     *
     * @param code 错误码
     * @param msg  错误说明
     **/
    private void backFail(int code, String msg) {
        // The component may pass a different code and message to the lambda, and those are what
        // reach the game. The failMap set by the failing path goes with them.
        PocketUserComponent.getInstance().loginFail(code, msg, (errorCode, errorMsg) -> {
            //返回cp失败
            GameCallBackHelper.loginFail(loginResult.getLoginWay(), errorCode, errorMsg, failMap);
            //纳客点（返回cp失败）
            LogPoints.backToGameEvent(loginResult, failMap);
        });
    }

    /**
     * 整理聚合层登录参数
     **/
    private void mergeParam(Map<String, Object> loginParams) {
        // appId, packageId and channelId are always put, even when null. The SDK version fields
        // are added only when non-null, and the child and sub channel fields only when non-empty.
        String appId = configData.getValue("appId");
        String sdkVersion = configData.getValue("sdkVersion");
        String sdkAbstractVersion = configData.getValue("sdkAbstractVersion");
        String packageId = configData.getValue("packageId");
        String channelId = configData.getValue("channelId");
        String childChannelId = configData.getValue("childChannelId");
        String childChannelName = configData.getValue("childChannelName");
        String subChannelId = configData.getValue("subChannelId");
        String subChannelName = configData.getValue("subChannelName");

        //游戏ID
        loginParams.put("appId", appId);
        //包ID
        loginParams.put("packageId", packageId);
        //渠道ID
        loginParams.put("channelId", channelId);
        //来源 1 Android
        loginParams.put("source", 1);
        //sdk版本
        if (sdkVersion != null) {
            loginParams.put("sdkVersion", sdkVersion);
        }
        //抽象sdk版本
        if (sdkAbstractVersion != null) {
            loginParams.put("sdkAbstractVersion", sdkAbstractVersion);
        }
        //子渠道ID
        if (!TextUtils.isEmpty(childChannelId)) {
            loginParams.put("childChannelId", childChannelId);
        }
        //子渠道名称
        if (!TextUtils.isEmpty(childChannelName)) {
            loginParams.put("childChannelName", childChannelName);
        }
        //渠道子ID
        if (!TextUtils.isEmpty(subChannelId)) {
            loginParams.put("subChannelId", subChannelId);
        }
        //渠道子名称
        if (!TextUtils.isEmpty(subChannelName)) {
            loginParams.put("subChannelName", subChannelName);
        }
        //版本号
        loginParams.put("version", AppUtils.getVersionName());
        //网络类型 0 Wi-Fi 1 其他
        loginParams.put("network", NetWorkUtils.isWifiConnect() ? 0 : 1);
        //设备型号
        loginParams.put("model", Build.MODEL);
        //手机品牌
        loginParams.put("brand", Build.BRAND);
        //制造商
        loginParams.put("manufacturer", Build.MANUFACTURER);
        //移动操作系统
        loginParams.put("operatorOs", DeviceUtils.getOperatorOs());
        //设备号
        loginParams.put("deviceNo", DeviceUtils.getDeviceNo());
        //设备信息
        loginParams.put("device", DeviceUtils.getDeviceInfo());
        //客户端操作时间 格式：yyyy-MM-dd HH:mm:ss
        loginParams.put("clientTime", DateUtils.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        //时间戳 毫秒
        loginParams.put("timestamp", System.currentTimeMillis());
        //包名
        loginParams.put("packageName", AppUtils.getPackageName());
        //运营商
        loginParams.put("isp", NetWorkUtils.getNetOperator());
        //分辨率
        loginParams.put("resolution", DeviceUtils.getResolution());
        // The map holds one timestamp, taken here, and the signature in absLogin reads that same
        // value.
        loginParams.put("tz", DateUtils.getTz());

    }

    /**
     * 获取登录URL
     **/
    private String getLoginUrl() {

        // The path is chosen from the first character of sdkAbstractVersion. For example, "2.1.0"
        // gives 2, which is above 1, so newUrl is used; "1.9", an empty string or a missing value
        // give oldUrl.
        String oldUrl = "/client/abstract/userAdd";

        String newUrl = "/user-abstract/abstract/user/login/v1";

        String sdkVersion = configData.getValue("sdkAbstractVersion");

        StringBuilder stringBuffer = new StringBuilder(configData.getAbstractHost());

        if (sdkVersion == null) {

            stringBuffer.append(oldUrl);

        } else {

            int length = sdkVersion.length();

            if (length <= 0) {

                stringBuffer.append(oldUrl);

            } else {

                try {

                    // Only the first character is parsed, so "10.0" reads as 1 and gets oldUrl. A
                    // value like "v2" throws NumberFormatException and falls back to oldUrl in the
                    // catch.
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

}
