package com.meltevia.integrate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.AdConfig;
import com.meltevia.integrate.bean.ConfigResult;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.FinishOrderParams;
import com.meltevia.integrate.bean.InitParams;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.bean.TransParams;
import com.meltevia.integrate.callback.AskPermissionCallBack;
import com.meltevia.integrate.callback.BackPressedCallBack;
import com.meltevia.integrate.callback.BannerAdCallback;
import com.meltevia.integrate.callback.CheckPermissionCallBack;
import com.meltevia.integrate.callback.FinishOrderCallback;
import com.meltevia.integrate.callback.GameBindCallBack;
import com.meltevia.integrate.callback.GameCheckBindCallBack;
import com.meltevia.integrate.callback.GameDeleteAccountCallBack;
import com.meltevia.integrate.callback.GameDeleteAccountCheckCallBack;
import com.meltevia.integrate.callback.GameExitCallBack;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GameLogoutCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.GameQueryRegionCallback;
import com.meltevia.integrate.callback.GameSubmitDataCallBack;
import com.meltevia.integrate.callback.GameSwitchCallBack;
import com.meltevia.integrate.callback.GameTransCallback;
import com.meltevia.integrate.callback.OpenAchievementSystemCallback;
import com.meltevia.integrate.callback.OpenCustomerServiceCallback;
import com.meltevia.integrate.callback.OpenEvaluationSystemCallback;
import com.meltevia.integrate.callback.OpenPersonalCenterCallback;
import com.meltevia.integrate.callback.RegisterPushCallBack;
import com.meltevia.integrate.callback.SDKSwitchCallBack;
import com.meltevia.integrate.callback.SavePhotoCallBack;
import com.meltevia.integrate.callback.ScreenShotCallBack;
import com.meltevia.integrate.callback.SocialCallBack;
import com.meltevia.integrate.callback.UnBindAccCallback;
import com.meltevia.integrate.callback.VerifyCallback;
import com.meltevia.integrate.callback.VideoAdsCallBack;
import com.meltevia.integrate.callback.VoiceCallback;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.event.base.EventSource;

import java.util.Map;

/**
 * Static facade over SDKMeltevia, VoiceSDK, MelteViaSDKPermission and MelteviaState; it holds no state
 * of its own, so every call goes straight through to those singletons.
 */
public class MelteviaSDK {
    public static final String TAG = "MelteviaSDK";

    /**
     * Private so the facade is never instantiated; all entry points are static.
     */
    private MelteviaSDK() {
    }

    /**
     * 获取SDK初始化配置信息
     *
     * @return ConfigResult
     */
    public static ConfigResult getConfigData(Activity context) {
        // The context argument is ignored; the config comes from the shared SDKMeltevia instance
        // regardless of which activity is passed.
        return SDKMeltevia.getInstance().getConfigData();
    }

    /**
     * 获取SDK应用渠道配置打包的一些信息
     *
     * @return SDKConfigData
     */
    public static SDKConfigData getData(Context context) {
        return SDKMeltevia.getInstance().getData(context);
    }

    /**
     * 查询是否同意隐私协议
     *
     * @return true表示已同意，false表示未同意
     */
    public static boolean isAgreedPrivacy() {
        return PrivacyUtils.isShowPrivacy();
    }

    /**
     * 设置初始化回调监听
     *
     * @param initCallback 初始化回调函数
     */
    public static void setInitCallback(GameInitCallBack initCallback) {
        // A null callback is dropped rather than stored, so passing null never clears a previously
        // registered init callback.
        if (initCallback != null) {
            SDKMeltevia.getInstance().setGameInitCallBack(initCallback);
        }
    }

    /**
     * 设置登录回调监听
     *
     * @param loginCallback 登录回调函数
     */
    public static void setLoginCallback(GameLoginCallBack loginCallback) {
        // Null is ignored here too, so an earlier login callback stays active when a convenience
        // overload is called with null.
        if (loginCallback != null) {
            SDKMeltevia.getInstance().setGameLoginCallBack(loginCallback);
        }
    }

    /**
     * 设置开发者账号切换回调监听
     *
     * @param switchCallBack 账号切换回调接口
     */
    public static void setSwitchCallback(GameSwitchCallBack switchCallBack) {
        // Null keeps the previous switch callback; there is no way to unregister through this
        // method.
        if (switchCallBack != null) {
            SDKMeltevia.getInstance().setGameSwitchCallBack(switchCallBack);
        }
    }

    /**
     * 设置退出登录回调监听
     *
     * @param logoutCallback 退出登录监听
     */
    public static void setLogoutCallback(GameLogoutCallBack logoutCallback) {
        // Null keeps the previous logout callback in place.
        if (logoutCallback != null) {
            SDKMeltevia.getInstance().setGameLogoutCallBack(logoutCallback);
        }
    }

    /**
     * 注册游戏帐号注销前gameservice处理的回调
     *
     * @param checkCallBack 游戏帐号注销前gameservice处理的回调
     */
    public static void setDeleteAccountCheckCallBack(GameDeleteAccountCheckCallBack checkCallBack) {
        // Null keeps the previous delete-account check callback in place.
        if (checkCallBack != null) {
            SDKMeltevia.getInstance().setDeleteAccountCheckCallBack(checkCallBack);
        }
    }

    /**
     * 注册游戏帐号注销结果回调
     *
     * @param deleteCallback 游戏帐号注销结果回调
     */
    public static void setDeleteAccountCallback(GameDeleteAccountCallBack deleteCallback) {
        // Null keeps the previous delete-account result callback in place.
        if (deleteCallback != null) {
            SDKMeltevia.getInstance().setDeleteAccountCallback(deleteCallback);
        }
    }

    /**
     * 初始化sdk的基础配置
     *
     * @param application application
     */
    public static void initAbstractConfig(Application application) {
        SDKMeltevia.getInstance().initAbstractConfig(application);
    }

    /**
     * SDK初始化，传入地址
     *
     * @param context      activity
     * @param baseUrl      url
     * @param appId        appId
     * @param packageId    packageId
     * @param initCallback 初始化回调函数
     */
    public static void initSDK(Activity context, String baseUrl, String appId, String packageId, GameInitCallBack initCallback) {
        // The callback is registered before init starts so a result delivered during initSDK
        // reaches it; reversing the order could miss that result.
        setInitCallback(initCallback);
        initSDK(context, baseUrl, appId, packageId);
    }

    /**
     * SDK初始化
     *
     * @param context      activity
     * @param initCallback 初始化回调函数
     */
    public static void initSDK(Activity context, GameInitCallBack initCallback) {
        // Same ordering as the URL overload: register first, then initialise.
        setInitCallback(initCallback);
        initSDK(context);
    }

    /**
     * 设置登录监听并显示默认登录UI
     *
     * @param context       activity
     * @param loginCallback 登录回调函数
     */
    public static void showLogin(Activity context, GameLoginCallBack loginCallback) {
        // Delegates with uiType 0, which matches the plain showLogin(Activity) overload.
        setLoginCallback(loginCallback);
        showLogin(context, 0);
    }

    /**
     * 登录(在此之前必须完成SDK初始化)
     *
     * @param context       activity
     * @param uiType        登录UI类型
     * @param loginCallback 登录回调函数
     */
    public static void showLogin(Activity context, int uiType, GameLoginCallBack loginCallback) {
        // Callback is stored before login begins so the login result is routed to it.
        setLoginCallback(loginCallback);
        showLogin(context, uiType);
    }

    /**
     * 设置登录监听并自动登录(在此之前必须完成SDK初始化)
     *
     * @param context       activity
     * @param loginCallback 登录回调函数
     */
    public static void autoLogin(Activity context, GameLoginCallBack loginCallback) {
        // Stores the callback first, then runs the auto-login path, which passes autoLogin true
        // and silent false.
        setLoginCallback(loginCallback);
        autoLogin(context);
    }

    /**
     * 设置登录监听并静默登录
     *
     * @param context       activity
     * @param uiType        登录UI类型
     * @param loginCallback 登录回调函数
     */
    public static void silentLogin(Activity context, int uiType, GameLoginCallBack loginCallback) {
        // Stores the callback first, then runs the silent path, which passes autoLogin true and
        // silent true.
        setLoginCallback(loginCallback);
        silentLogin(context, uiType);
    }

    /**
     * 账号切换(登录成功后调用，显示登录UI)
     *
     * @param activity     activity
     * @param logoutUiType 保留参数，当前未使用
     * @param callback     切换后登录的回调函数
     * @deprecated 请使用switchAccount(Activity, int, GameSwitchCallBack)接口
     */
    @Deprecated
    public static void switchAccount(Activity activity, int logoutUiType, GameLoginCallBack callback) {
        // logoutUiType is unused; the callback is stored first so the login after the switch
        // reaches it, and the switch itself reports to the switch callback set earlier.
        setLoginCallback(callback);
        switchAccount(activity);
    }

    /**
     * 帐号切换回调设置
     *
     * @param activity
     * @param switchCallBack
     */
    @Deprecated
    public static void switchListener(Activity activity, SDKSwitchCallBack switchCallBack) {
        // Adapts the old SDKSwitchCallBack to GameSwitchCallBack through a method reference. The
        // reference is built before the null check in setSwitchCallback, so a null switchCallBack
        // throws NullPointerException here; activity is unused.
        setSwitchCallback(switchCallBack::doSwitch);
    }

    /**
     * 账号切换(登录成功后调用，显示登录UI)
     *
     * @param activity           activity
     * @param logoutUiType       保留参数，当前未使用
     * @param gameSwitchCallBack 账号切换回调接口, 游戏需要在回调结果处理的时候, 退出游戏到登录界面, 并通知服务器让服务器端无效登录
     */
    public static void switchAccount(Activity activity, int logoutUiType, GameSwitchCallBack gameSwitchCallBack) {
        // logoutUiType is unused; the callback is stored before the switch so the switch result
        // reaches it.
        setSwitchCallback(gameSwitchCallBack);
        switchAccount(activity);
    }

    /**
     * 退出登录
     *
     * @param activity       activity
     * @param logoutCallBack 退出登录回调
     */
    public static void logout(Activity activity, GameLogoutCallBack logoutCallBack) {
        // Callback first, then logout, so the logout result is delivered to it.
        setLogoutCallback(logoutCallBack);
        logout(activity);
    }

    /**
     * 检查游戏帐号是否可注销
     *
     * @param activity activity
     */
    public static void deleteAccountEnabled(Activity activity, GameDeleteAccountCheckCallBack checkCallBack) {
        // Callback first, then the check, so the check result reaches it.
        setDeleteAccountCheckCallBack(checkCallBack);
        deleteAccountEnabled(activity);
    }

    /**
     * 注销游戏帐号
     *
     * @param activity     activity
     */
    public static void deleteAccount(Activity activity, GameDeleteAccountCallBack callBack) {
        // Callback first, then deletion, so the deletion result reaches it.
        setDeleteAccountCallback(callBack);
        deleteAccount(activity);
    }

    /**
     * 初始化sdk
     *
     * @param context activity
     */
    public static void initSDK(Activity context) {
        Log.i(TAG, "====initSDK1====");
        // 流程点：初始化
        AbsProcessEventHelper.trackProcessEvent(10000);
        // Passing null InitParams means no explicit base URL, appId or packageId are supplied on
        // this path.
        SDKMeltevia.getInstance().initSDK(context, null);
    }

    /**
     * 传入地址 初始化sdk
     *
     * @param context   activity
     * @param baseUrl   baseUrl
     * @param appId     appId
     * @param packageId packageId
     */
    public static void initSDK(Activity context, String baseUrl, String appId, String packageId) {
        Log.i(TAG, "====initSDK2====");
        // 流程点：初始化
        AbsProcessEventHelper.trackProcessEvent(10000);
        // The three values go into InitParams unchecked; null or empty strings are passed on as
        // they are.
        SDKMeltevia.getInstance().initSDK(context, new InitParams(baseUrl, appId, packageId));
    }

    /**
     * 显示默认登录UI
     *
     * @param context activity
     */
    public static void showLogin(Activity context) {
        Log.i(TAG, "====showLogin====");
        // 流程点：开始登录
        AbsProcessEventHelper.trackProcessEvent(20000);
        // The flags are (uiType, autoLogin, silent). 0,false,false is the plain UI login.
        SDKMeltevia.getInstance().login(context, 0, false, false);
    }

    /**
     * 显示登录UI
     *
     * @param context activity
     * @param uiType  登录UI类型
     */
    public static void showLogin(Activity context, int uiType) {
        Log.i(TAG, "====showLogin====");
        // 流程点：开始登录
        AbsProcessEventHelper.trackProcessEvent(20000);
        // Explicit UI type, with no auto or silent login.
        SDKMeltevia.getInstance().login(context, uiType, false, false);
    }

    /**
     * 自动登录
     *
     * @param context activity
     */
    public static void autoLogin(Activity context) {
        Log.i(TAG, "====autoLogin====");
        // 流程点：开始登录
        AbsProcessEventHelper.trackProcessEvent(20000);
        // autoLogin true and silent false, with the default UI type 0.
        SDKMeltevia.getInstance().login(context, 0, true, false);
    }

    /**
     * 静默登录唤起第三方登录
     *
     * @param activity activity
     * @param uiType   登录UI类型
     */
    public static void silentLogin(Activity activity, int uiType) {
        Log.i(TAG, "====silentLogin====");
        // 流程点：开始登录
        AbsProcessEventHelper.trackProcessEvent(20000);
        // Both flags are true. The caller's uiType is kept so a specific third-party login can be
        // raised without the UI.
        SDKMeltevia.getInstance().login(activity, uiType, true, true);
    }

    /**
     * 切换账号
     * 登录成功后调用，显示登录UI
     *
     * @param activity activity
     */
    public static void switchAccount(Activity activity) {
        Log.i(TAG, "====switchAccount====");
        // The switch UI type is fixed at 0 on every switch path.
        SDKMeltevia.getInstance().switchAccount(activity, 0);
    }

    /**
     * 退出登录
     *
     * @param activity activity
     */
    public static void logout(Activity activity) {
        Log.i(TAG, "====logout====");
        SDKMeltevia.getInstance().logout(activity);
    }

    /**
     * 检查游戏帐号是否可注销
     *
     * @param activity activity
     */
    public static void deleteAccountEnabled(Activity activity) {
        Log.i(TAG, "====deleteAccountEnabled====");
        SDKMeltevia.getInstance().deleteAccountEnabled(activity);
    }

    /**
     * 注销游戏帐号
     *
     * @param activity activity
     */
    public static void deleteAccount(Activity activity) {
        Log.i(TAG, "====deleteAccount====");
        SDKMeltevia.getInstance().deleteAccount(activity);
    }

    /**
     * 支付(登录成功后调用)
     *
     * @param context  activity
     * @param param    PayParams
     * @param callback GamePayCallBack
     */
    public static void pay(Activity context, PayParams param, GamePayCallBack callback) {
        Log.i(TAG, "====pay====");
        // 流程点：开始支付
        AbsProcessEventHelper.trackProcessEvent(50000);
        // Unlike the login setters there is no null check, so a null callback is passed through
        // and replaces the stored one.
        SDKMeltevia.getInstance().setGamePayCallback(callback);
        // Runs after the callback is stored so the payment result is routed to the current caller.
        SDKMeltevia.getInstance().pay(context, param);
    }

    /**
     * 处理返回事件
     *
     * @param callback <<BackPressedCallBack>>
     */
    public static void backPressed(BackPressedCallBack callback) {
        Log.i(TAG, "====backPressed====");
        SDKMeltevia.getInstance().backPressed(callback);
    }

    /**
     * 退出APP
     *
     * @param context  activity
     * @param callback 退出回调函数
     */
    public static void exit(Activity context, GameExitCallBack callback) {
        Log.i(TAG, "====exit====");
        SDKMeltevia.getInstance().exit(context, callback);
    }

    /**
     * 提交游戏角色数据
     *
     * @param context  activity
     * @param data     SubmitExtraDataParams
     * @param callback GameSubmitDataCallBack
     */
    public static void submitExtraData(Activity context, SubmitExtraDataParams data, GameSubmitDataCallBack callback) {
        // All three arguments must be non-null. Otherwise the call is dropped silently and the
        // callback is never invoked.
        if (context != null && callback != null && data != null) {
            SDKMeltevia.getInstance().submitExtraData(context, data, callback);
        }
    }

    /**
     * 主动关闭订单
     *
     * @param activity            activity
     * @param data                FinishOrderParams
     * @param finishOrderCallback FinishOrderCallback
     */
    @Deprecated
    public static void finishOrder(Activity activity, FinishOrderParams data, FinishOrderCallback finishOrderCallback) {
        // If any argument is null, nothing happens and no callback fires.
        if (activity != null && data != null && finishOrderCallback != null) {
            SDKMeltevia.getInstance().finishOrder(activity, data, finishOrderCallback);
        }
    }

    /**
     * 控制浮窗的显示/隐藏
     *
     * @param visible 是否可见
     */
    public static void setFloatVisible(boolean visible) {
        // Uses the activity SDKMeltevia currently holds, not one passed by the caller; while it has
        // none, the call does nothing.
        Activity activity = SDKMeltevia.getInstance().getContext();
        if (activity != null) {
            SDKMeltevia.getInstance().setFloatVisible(activity, visible);
        }
    }

    /**
     * onCreate
     *
     * @param activity
     * @param savedInstanceState
     */
    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        // A null activity is ignored, so the SDK's onCreate is skipped.
        if (activity != null) {
            SDKMeltevia.getInstance().onCreate(activity, savedInstanceState);
        }
    }

    /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The remaining lifecycle forwards pass arguments through without null checks.
        SDKMeltevia.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onWindowFocusChanged
     *
     * @param hasFocus
     */
    public static void onWindowFocusChanged(boolean hasFocus) {
        SDKMeltevia.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * onSaveInstanceState
     *
     * @param outState
     */
    public static void onSaveInstanceState(Bundle outState) {
        SDKMeltevia.getInstance().onSaveInstanceState(outState);
    }

    /**
     * onRestoreInstanceState
     *
     * @param outState
     */
    public static void onRestoreInstanceState(Bundle outState) {
        SDKMeltevia.getInstance().onRestoreInstanceState(outState);
    }

    /**
     * onBackPressed
     */
    @Deprecated
    public static void onBackPressed() {
        SDKMeltevia.getInstance().onBackPressed();
    }

    /**
     * onPause
     */
    public static void onPause() {
        SDKMeltevia.getInstance().onPause();
    }

    /**
     * onResume
     */
    public static void onResume() {
        SDKMeltevia.getInstance().onResume();
    }

    /**
     * onStart
     */
    public static void onStart() {
        SDKMeltevia.getInstance().onStart();
    }

    /**
     * onRestart
     */
    public static void onRestart() {
        SDKMeltevia.getInstance().onRestart();
    }

    /**
     * onNewIntent
     */
    public static void onNewIntent(Intent newIntent) {
        SDKMeltevia.getInstance().onNewIntent(newIntent);
    }

    /**
     * onStop
     */
    public static void onStop() {
        SDKMeltevia.getInstance().onStop();
    }

    /**
     * onDestroy
     */
    public static void onDestroy() {
        SDKMeltevia.getInstance().onDestroy();
    }

    /**
     * 打开个人中心
     *
     * @param activity 上下文
     * @param json_msg 个人中心打开参数
     * @param callback 回调
     */
    public static void openPersonalCenter(Activity activity, String json_msg, OpenPersonalCenterCallback callback) {
        SDKMeltevia.getInstance().openPersonalCenter(activity, json_msg, callback);
    }

    /**
     * 打开验证
     *
     * @param activity 上下文
     * @param json_msg 游戏信息格式为json字符串
     * @param callback 回调
     */
    public static void openVerify(Activity activity, String json_msg, VerifyCallback callback) {
        SDKMeltevia.getInstance().openVerify(activity, json_msg, callback);
    }


    /**
     * 检查绑定状态
     *
     * @param activity activity
     * @param callBack 账号绑定状态回调
     */
    public static void checkBindState(Activity activity, GameCheckBindCallBack callBack) {
        SDKMeltevia.getInstance().checkBindState(activity, callBack);
    }

    /**
     * 账号绑定
     *
     * @param activity 上下文
     * @param index    绑定类型
     * @param callback 绑定回调函数 GameBindCallBack
     */
    public static void bindAccount(Activity activity, int index, GameBindCallBack callback) {
        SDKMeltevia.getInstance().bindAccount(activity, index, callback);
    }

    /**
     * 账号绑定成功
     */
    public static void updateAccSuccess() {
        SDKMeltevia.getInstance().updateAccSuccess();
    }

    /**
     * 社交SDK插件调用入口
     *
     * @param activity 上下文
     * @param param    参数
     * @param callback 回调函数
     */
    public static void socialPlugin(Activity activity, SocialParams param, SocialCallBack callback) {
        SDKMeltevia.getInstance().socialPlugin(activity, param, callback);
    }

    /**
     * 游戏行为埋点事件
     *
     * @param activity activity
     * @param params   角色数据
     * @param exInfo   扩展信息
     */
    public static void gameEvent(Activity activity, SubmitExtraDataParams params, String exInfo) {
        SDKMeltevia.getInstance().gameEvent(activity, params, exInfo);
    }

    /**
     * Older overload with no process code or page info; it is always tagged as a GAME event
     * source.
     */
    @Deprecated
    public static void trackEvent(EventBean eventBean, RoleParams roleParams, Map<String, Object> businessMap) {
        // The source is hard-wired to EventSource.GAME, so events sent through this facade are
        // always attributed to the game.
        SDKMeltevia.getInstance().trackEvent(EventSource.GAME, eventBean, roleParams, businessMap);
    }

    /**
     * SDK通用外部入口打点方法
     * @param code          流程点
     * @param eventBean     埋点基本信息
     * @param pageBean      埋点上报所得页面信息
     * @param roleParams    角色参数
     * @param businessMap   更详细的信息业务参数
     */
    public static void trackEvent(int code, EventBean eventBean, PageBean pageBean,RoleParams roleParams, Map<String, Object> businessMap) {
        // Also fixed to EventSource.GAME. code, pageBean and businessMap are forwarded without
        // checks.
        SDKMeltevia.getInstance().trackEvent(code,EventSource.GAME,eventBean,pageBean,roleParams,businessMap);
    }

    /**
     * 向渠道注册推送设备
     *
     * @param activity 上下文
     * @param openId   用户openId
     * @param callback 回调
     */
    public static void registerPush(Activity activity, String openId, RegisterPushCallBack callback) {
        // Front push defaults to false.
        registerPush(activity, false, openId, callback);
    }

    /**
     * 向渠道注册推送设备
     *
     * @param activity        上下文
     * @param frontPushSwitch 前台推送开关
     * @param openId          用户openId
     * @param callback        回调
     */
    public static void registerPush(Activity activity, boolean frontPushSwitch, String openId, RegisterPushCallBack callback) {
        // A null activity drops the registration and the callback is not invoked.
        if (activity != null) {
            SDKMeltevia.getInstance().registerPush(activity, frontPushSwitch, openId, callback);
        }
    }


    /**
     * 账号解绑
     *
     * @param activity
     * @param index    解绑类型
     * @param callback
     */
    public static void unBindAccount(Activity activity, int index, UnBindAccCallback callback) {
        // A null activity is ignored and the callback never fires.
        if (activity != null) {
            SDKMeltevia.getInstance().unBindAccount(activity, index, callback);
        }
    }

    /**
     * 打开成就系统
     *
     * @param activity 上下文
     * @param params   参数
     * @param callback 回调
     */
    @SuppressWarnings("Unused")
    public static void openAchievementSystem(Activity activity, AchievementParams params, OpenAchievementSystemCallback callback) {
        // A null activity is ignored; params and callback are not checked.
        if (activity != null) {
            SDKMeltevia.getInstance().openAchievementSystem(activity, params, callback);
        }
    }

    /**
     * 打开评价系统
     *
     * @param activity 上下文
     * @param ext_msg  扩展参数
     * @param callback 回调
     */
    @SuppressWarnings("Unused")
    public static void openEvaluationSystem(Activity activity, String ext_msg, OpenEvaluationSystemCallback callback) {
        if (activity != null) {
            SDKMeltevia.getInstance().openEvaluationSystem(activity, ext_msg, callback);
        }
    }

    /**
     * 打开客户中心
     *
     * @param activity 上下文
     * @param params   参数
     * @param callback 回调
     */
    @SuppressWarnings("Unused")
    public static void openCustomerService(Activity activity, CustomerServiceParam params, OpenCustomerServiceCallback callback) {
        if (activity != null) {
            SDKMeltevia.getInstance().openCustomerService(activity, params, callback);
        }
    }

    /**
     * 语音初始化
     */
    public static void initVoice(Activity mContext, VoiceCallback callback) {
        // Both the activity and the callback are required; otherwise voice init is silently
        // skipped.
        if (mContext != null && callback != null) {
            VoiceSDK.getInstance().initVoice(mContext, callback);
        }
    }

    /**
     * 语音文件下载
     */
    public static void downloadVoice(long serialNum, String localPath) {
        // A null or empty local path skips the download. serialNum is not validated.
        if (!TextUtils.isEmpty(localPath)) {
            VoiceSDK.getInstance().downloadVoice(serialNum, localPath);
        }
    }

    /**
     * 开始录制语音消息
     *
     * @param recvId                  接收方id
     * @param chatType                聊天类型
     * @param extraText               附加文本
     * @param recognizeText           是否识别文字
     * @param isOpenOnlyRecognizeText 是否仅识别文字
     */
    public static void startRecordAudioMessage(String recvId, int chatType, String extraText, boolean recognizeText, boolean isOpenOnlyRecognizeText) {
        // An empty receiver id skips recording. The other arguments are passed through unchecked.
        if (!TextUtils.isEmpty(recvId)) {
            VoiceSDK.getInstance().startRecordAudioMessage(recvId, chatType, extraText, recognizeText, isOpenOnlyRecognizeText);
        }
    }

    /**
     * 开始录音
     *
     * @param chatRoomId 聊天室id
     * @param type       类型
     */
    @Deprecated
    public static void startRecordAudio(String chatRoomId, int type) {
        // An empty room id skips recording.
        if (!TextUtils.isEmpty(chatRoomId)) {
            VoiceSDK.getInstance().startRecordAudio(chatRoomId, type);
        }
    }

    /**
     * 停止录音并发送
     *
     * @param extraText 附加文本
     */
    @Deprecated
    public static void stopAndSendAudio(String extraText) {
        VoiceSDK.getInstance().stopAndSendAudio(extraText);
    }

    /**
     * 停止录音消息并发送
     */
    public static void stopAndSendAudioMessage() {
        VoiceSDK.getInstance().stopAndSendAudioMessage();
    }

    /**
     * 加入聊天室
     *
     * @param chatroomId 语音房间聊天
     */
    public static void joinChatRoom(String chatroomId) {
        // A null or empty room id is ignored.
        if (!TextUtils.isEmpty(chatroomId)) {
            VoiceSDK.getInstance().joinChatRoom(chatroomId);
        }
    }

    /**
     * 离开聊天室
     *
     * @param chatroomId 语音房间聊天
     */
    public static void leaveChatRoom(String chatroomId) {
        // A null or empty room id is ignored.
        if (!TextUtils.isEmpty(chatroomId)) {
            VoiceSDK.getInstance().leaveChatRoom(chatroomId);
        }
    }

    /**
     * 取消语音录制
     */
    public static void cancelRecordAudio() {
        VoiceSDK.getInstance().cancelRecordAudio();
    }

    /**
     * 播放语音
     *
     * @param path 语音播放路径
     */
    public static void startPlayAudio(String path) {
        // An empty path skips playback.
        if (!TextUtils.isEmpty(path)) {
            VoiceSDK.getInstance().startPlayAudio(path);
        }
    }

    /**
     * 停止语音文件播放
     */
    public static void stopPlayAudio() {
        VoiceSDK.getInstance().stopPlayAudio();
    }

    /**
     * 语音登陆
     *
     * @param userId   用户id
     * @param password 密码
     * @param token    登录token
     */
    public static void voiceLogin(String userId, String password, String token) {
        // Credentials go to VoiceSDK unchecked, separate from the account login above.
        VoiceSDK.getInstance().login(userId, password, token);
    }

    /**
     * 语音退出登陆
     */
    public static void voiceLogout() {
        VoiceSDK.getInstance().logout();
    }

    /**
     * 开始语音云识别
     *
     * @param text 是否返回转换文字
     */
    public static void startAudioSpeech(boolean text) {
        VoiceSDK.getInstance().startAudioSpeech(text);
    }

    /**
     * 结束语音云识别
     */
    public static void stopAudioSpeech() {
        VoiceSDK.getInstance().stopAudioSpeech();
    }


    /**
     * 下载文件
     *
     * @param fileUrl  文件连接
     * @param filePath 文件保存路径+文件名字
     */
    public static void downloadFileByUrl(String fileUrl, String filePath) {
        // Neither argument is checked here.
        VoiceSDK.getInstance().downloadFileByUrl(fileUrl, filePath);
    }


    /**
     * Forwards on every launch; savedInstanceState may be null on a fresh start.
     */
    public static void launchActivityOnCreate(Activity activity, Bundle savedInstanceState) {
        // Only a null activity skips the call.
        if (activity != null) {
            SDKMeltevia.getInstance().launchActivityOnCreate(activity, savedInstanceState);
        }
    }

    /**
     * 配置变化回调
     *
     * @param newConfig 新配置
     */
    public static void activityOnConfigurationChanged(Configuration newConfig) {
        // A null configuration is ignored.
        if (newConfig != null) {
            SDKMeltevia.getInstance().activityOnConfigurationChanged(newConfig);
        }
    }

    /**
     * 权限申请结果回调
     *
     * @param requestCode  请求码
     * @param permissions  权限组
     * @param grantResults 权限结果
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SDKMeltevia.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Forwards the base context during attachment; null is ignored.
     */
    public static void activityAttachBaseContext(Context newBase) {
        if (newBase != null) {
            SDKMeltevia.getInstance().activityAttachBaseContext(newBase);
        }
    }

    /**
     * 开始监听截屏事件
     *
     * @param callBack
     */
    public static void startScreenShotListen(ScreenShotCallBack callBack) {
        SDKMeltevia.getInstance().startScreenShotListen(callBack);
    }

    /**
     * 停止监听截屏事件
     */
    public static void stopScreenShotListen() {
        SDKMeltevia.getInstance().stopScreenShotListen();
    }

    /**
     * 广告初始化
     *
     * @param activity
     */
    public static void initAdsSDK(Activity activity) {
        SDKMeltevia.getInstance().initAdsSDK(activity);
    }

    /**
     * 加载激励视频广告
     *
     * @param activity   activity
     * @param adConfig    广告配置
     * @param callBack      回调
     */
    public static void loadRewardAd(Activity activity, AdConfig adConfig, VideoAdsCallBack callBack) {
        SDKMeltevia.getInstance().loadRewardAd(activity, adConfig, callBack);
    }

    /**
     * 展示激励视频广告
     */
    public static void showRewardAd() {
        SDKMeltevia.getInstance().showRewardAd();
    }


    /**
     * 加载条幅广告
     *
     * @param activity      activity
     * @param adConfig      广告配置
     * @param callBack      回调
     */
    public static void loadBannerAd(Activity activity, AdConfig adConfig, BannerAdCallback callBack) {
        SDKMeltevia.getInstance().loadBannerAd(activity, adConfig, callBack);
    }

    /**
     * 展示条幅广告
     */
    public static void showBannerAd() {
        SDKMeltevia.getInstance().showBannerAd();
    }


    /**
     * 隐藏条幅广告
     */
    public static void hideBannerAd() {
        SDKMeltevia.getInstance().hideBannerAd();
    }


    /**
     * 保存游戏图片到相册
     *
     * @param activity
     * @param filePath
     * @param callback
     */
    public static void saveGamePhotoToAlbum(Activity activity, String filePath, SavePhotoCallBack callback) {
        if (activity != null) {
            SDKMeltevia.getInstance().saveGamePhotoToAlbum(activity, filePath, callback);
        }
    }


    /**
     * 主动请求权限
     *
     * @param activity           上下文
     * @param requestCode        请求码
     * @param requestPermissions 请求的权限
     * @param askCallBack        申请权限callback
     */
    @Deprecated
    public static void requestPermission(Activity activity, int requestCode, String[] requestPermissions, AskPermissionCallBack askCallBack) {
        MelteViaSDKPermission.requestPermission(activity, requestCode, requestPermissions, askCallBack);
    }


    /**
     * 主动检查自己是否有请求的权限
     *
     * @param activity           上下文
     * @param requestCode        请求码
     * @param requestPermissions 请求的权限
     * @param callBack           检查权限callback
     */
    @Deprecated
    public static void checkPermission(Activity activity, int requestCode, String[] requestPermissions, CheckPermissionCallBack callBack) {
        MelteViaSDKPermission.checkPermission(activity, requestCode, requestPermissions, callBack);
    }

    /**
     * 跳转到权限设置的界面
     *
     * @param activity           上下文
     * @param requestCode        请求码
     * @param requestPermissions 请求的权限
     */
    @Deprecated
    public static void openPermissionsSetting(Activity activity, int requestCode, String[] requestPermissions) {
        MelteViaSDKPermission.openPermissionsSetting(activity, requestCode, requestPermissions);
    }

    /**
     * 获取登录结果数据
     *
     * @return LoginResult
     */
    public static LoginResult getLoginResult() {
        // Reads the result straight from MelteviaState; it is null until setResult has been given a
        // non-null result.
        return MelteviaState.getInstance().getResult();
    }

    /**
     * 反外挂-登录事件
     *
     * @param eventCode 事件代码
     */
    public static void trackAntiLogin(int eventCode) {
        SDKMeltevia.getInstance().trackAntiLogin(eventCode);
    }

    /**
     * 反外挂-支付事件
     *
     * @param eventCode 事件代码
     */
    public static void trackAntiPay(int eventCode) {
        SDKMeltevia.getInstance().trackAntiPay(eventCode);
    }


    /**
     * apiName is forwarded as given; how it is matched is up to SDKMeltevia.
     */
    public static boolean isFunctionSupported(String apiName) {
        return SDKMeltevia.getInstance().isFunctionSupported(apiName);
    }


    /**
     * 游戏局内聊天翻译
     * @param transParams TransParams
     * @param gameTransCallback GameTransCallback
     */

    public static void translate(TransParams transParams, GameTransCallback gameTransCallback){
        SDKMeltevia.getInstance().translate(transParams,gameTransCallback);
    }


     /**
     * 查询客户端的地域信息
     *
     * @param callback 接收查询结果的回调接口
     */
    public static void queryClientRegion(GameQueryRegionCallback callback){
        SDKMeltevia.getInstance().queryClientRegion(callback);

    }


}
