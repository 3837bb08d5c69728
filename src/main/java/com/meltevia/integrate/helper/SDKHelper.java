/*
 * Routes results reported by a channel integration back into the SDK and on to the game. Nearly
 * every method posts a task to the UI thread. That task looks up the matching listener in
 * SDKListenerManager at run time and either calls it or writes an error log, so an event with no
 * registered listener is dropped, not queued. Init, login and pay results take a longer path: each
 * records a process event under a numeric stage code with a success, fail or cancel extra map,
 * then hands off to InitHelper, LoginHelper, PayHelper or GameCallBackHelper. The pay methods set
 * PayHelper's shared state before posting, while the bind-check and bind methods call their
 * listeners directly on the caller's thread.
 */
package com.meltevia.integrate.helper;

import android.util.Log;

import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.BindAccResult;
import com.meltevia.integrate.bean.BindInfoResult;
import com.meltevia.integrate.bean.InitParams;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.TalkMemberChange;
import com.meltevia.integrate.bean.TransResult;
import com.meltevia.integrate.callback.GameDeleteAccountCallBack;
import com.meltevia.integrate.callback.GameDeleteAccountCheckCallBack;
import com.meltevia.integrate.callback.GameSwitchCallBack;
import com.meltevia.integrate.constant.PayState;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.meltevia.integrate.plugins.BuglyPlugin;
import com.meltevia.integrate.plugins.DataLogPlugin;
import com.renlara.sdk.common.network.ThreadManager;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.renlara.sdk.data.config.Constants;

import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields, so it keeps no state of its own. Everything it reads or
 * changes lives in singletons such as PayHelper, SDKListenerManager and MelteviaState.
 */
public class SDKHelper {

    /**
     * Records privacy consent first, then starts data logging and crash reporting, in that order.
     * initSuccess calls it from inside its UI-thread task, so this setup runs on the UI thread
     * there, before the init process event is tracked.
     */
    public static void onPrivacyAgreed() {
        PrivacyUtils.onPrivacyAgreed();
        DataLogPlugin.getInstance().init();
        // 初始化BUG上报
        BuglyPlugin.getInstance().init();
    }


    /**
     * 渠道初始化成功
     */
    public static void initSuccess() {
        // The whole init-success sequence runs inside one posted task. Privacy setup, tracking and
        // the hand-off therefore happen in this order on the UI thread, whatever thread the
        // channel reported from.
        ThreadManager.getInstance().runOnUIThread(() -> {
            // 同意隐私后的设置
            LogUtils.d("====渠道初始化成功====");
            // Privacy consent is only recorded on this success path; initFail never reaches this
            // step, so a failed channel init leaves the plugins uninitialised here.
            onPrivacyAgreed();
            /* 记录日志 */
            AbsProcessEventHelper.trackProcessEvent(16000, Constants.getSuccessExtraMap());

            // With isAbstractFirst() true, the game is told of success right away. With it false,
            // the game is not notified in this method; the flow goes on in InitHelper.absInit,
            // which is started only after the channel init succeeded.
            if (SDKMeltevia.getInstance().isAbstractFirst()) {//否则SDK、渠道初始化一起回调
                GameCallBackHelper.initSuccess();
            } else {//没有抽象层，等渠道初始化成功后在自己请求抽象层，成功后再回调给游戏
                // A new default InitParams is built on every call, so nothing from the channel or
                // the game reaches absInit through this path.
                InitHelper.getInstance().absInit(new InitParams());
            }
        });

    }

    /**
     * 渠道初始化失败
     */
    public static void initFail(int errorCode, String errorMsg) {
        // Failure is posted to the UI thread just as success is, so the game's init callbacks
        // always arrive on the same thread whichever way init ends.
        ThreadManager.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道初始化失败====:" + errorCode + "," + errorMsg);
            /* 记录日志 */
            Map<String, Object> failMap = Constants.getFailExtraMap(4, errorMsg);
            AbsProcessEventHelper.trackProcessEvent(16000, failMap);
            // The same failMap object given to the tracker is handed to the game callback, so both
            // see the same extra data. The map is built from errorMsg only; errorCode is logged
            // and forwarded as its own argument but is not passed to getFailExtraMap.
            GameCallBackHelper.initFail(errorCode, errorMsg, failMap);
        });

    }


    /**
     * 渠道登录成功
     */
    public static void loginSuccess(LoginResult loginResult) {
        // Channel login success goes through tracking and log points before being handed on, all
        // in one UI-thread task so the order holds.
        ThreadManager.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道登录成功====:" + JsonUtils.toJson(loginResult));
            /* 记录日志 */
            AbsProcessEventHelper.trackProcessEvent(34000, Constants.getSuccessExtraMap());
            // Two success records are made, one process event and one channel-login log point,
            // each with the map from its own getSuccessExtraMap() call.
            LogPoints.channelLoginLogSuccess(loginResult, Constants.getSuccessExtraMap());
            // The game is not notified here. The channel's LoginResult goes on to
            // LoginHelper.absLogin, and any game-facing result comes from that call.
            LoginHelper.getInstance().absLogin(loginResult);
        });
    }

    /**
     * 渠道登录失败
     */
    public static void loginFail(int type, int errorCode, String errorMsg) {
        // Unlike loginSuccess, the failure path notifies the game directly, with no LoginHelper
        // step in between.
        ThreadManager.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道登录失败====:" + errorCode + "," + errorMsg);
            // One failMap is shared by the tracker, the game callback and the channel-login log
            // point, used in that order, so the game callback runs before LogPoints records the
            // failure; type reaches both the game callback and the log point.
            Map<String, Object> failMap = Constants.getFailExtraMap(4, errorMsg);
            /*记录埋点*/
            AbsProcessEventHelper.trackProcessEvent(34000, failMap);
            //回调给游戏
            GameCallBackHelper.loginFail(type, errorCode, errorMsg, failMap);
            /* 记录日志 */
            LogPoints.channelLoginLogFail(type, failMap);
        });
    }

    /**
     * 渠道支付成功
     */
    public static void paySuccess(PayParams payParams) {
        //内部记录用户的支付状态
        PayHelper.getInstance().changePayState(PayState.FINISHED);
        // changePayState(FINISHED) ran on the caller's thread before this post, so PayHelper
        // already reads FINISHED while this task waits in the UI queue.
        ThreadManager.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道支付成功====:" + JsonUtils.toJson(payParams));
            /*记录日志*/
            AbsProcessEventHelper.trackProcessEvent(56000, Constants.getSuccessExtraMap());
            // After tracking, payParams go to PayHelper.gameCoinPayment rather than straight to
            // the game; any game-facing success result is left to that call.
            PayHelper.getInstance().gameCoinPayment(payParams);
        });
    }

    /**
     * 渠道支付失败
     */
    public static void payFail(int errorCode, String errorMsg) {
        // Failure sets FINISHED too, as success and cancel do, so every way a payment ends leaves
        // PayHelper in the same state.
        PayHelper.getInstance().changePayState(PayState.FINISHED);
        //获取发起订单时的支付参数
        PayParams param = PayHelper.getInstance().getPayParams();
        // param was read just above, outside the lambda, so this task works with the pay params
        // PayHelper held when the failure was reported, even if they change before the task runs.
        ThreadManager.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道支付失败====:" + errorCode + "," + errorMsg);
            // The map is built from errorMsg alone; errorCode reaches the tracker only through
            // this map's contents as getFailExtraMap builds them, and reaches the game as a
            // separate argument below.
            Map<String, Object> failMap = Constants.getFailExtraMap(4, errorMsg);
            /*记录日志*/
            AbsProcessEventHelper.trackProcessEvent(56000, failMap);
            //防沉迷拦截需要特殊处理
            if (errorCode == 111104) {
                // Only errorCode 111104 takes this extra step: the stored order's id is reported
                // through finishExceptionOrder with the fixed code 11 and a fixed reason text,
                // before the game's payFail callback runs. Any other code goes straight to the
                // game callback. This step needs the stored pay params to be present. For example,
                // a 111104 failure produces two calls in order, finishExceptionOrder then
                // GameCallBackHelper.payFail.
                SDKMeltevia.getInstance().finishExceptionOrder(param.getOrderId(),11,"Blocked by anti-addiction","");
            }
            //回调给游戏
            GameCallBackHelper.payFail(param, errorCode, errorMsg, failMap);
        });

    }

    /**
     * Unlike payFail, cancel reads getPayParams inside the posted task, so the game gets whatever
     * params PayHelper holds when the task runs. No fail map is built; the cancel extra map is
     * tracked under the same 56000 stage used by success and failure.
     */
    public static void payCancel() {
        PayHelper.getInstance().changePayState(PayState.FINISHED);
        ThreadManager.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道支付取消====");
            AbsProcessEventHelper.trackProcessEvent(56000, Constants.getCancelExtraMap());
            //回调给游戏
            GameCallBackHelper.payCancel(PayHelper.getInstance().getPayParams());
        });
    }

    /**
     * 平台顶号回调 -- 渠道接入
     */
    public static void doSwitch(boolean isLoginAfterRestart) {
        // isLoginAfterRestart reaches the game's switch listener unchanged; the listener is
        // fetched into a local so it is looked up once per event.
        ThreadManager.getInstance().runOnUIThread(() -> {
            GameSwitchCallBack gameSwitchCallBack = SDKListenerManager.getInstance().getGameSwitchCallBack();
            if (gameSwitchCallBack != null) {
                gameSwitchCallBack.doSwitch(isLoginAfterRestart);
            } else {
                // With no switch listener registered, the event is only logged; nothing holds it
                // for a listener added later.
                LogUtils.e("SDKListenerManager.getInstance().getGameSwitchCallBack == null");
            }
        });

    }

    /**
     * 校验删除账号结果回调
     */
    public static void checkDeleteAccountResult(int code, String message) {
        // This one posts through SDKMeltevia instead of ThreadManager. It still delivers on the UI
        // thread.
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            // Code and message pass unchanged to the delete-account check listener, fetched once
            // into a local as in doSwitch.
            GameDeleteAccountCheckCallBack deleteAccountCheckCallBack = SDKListenerManager.getInstance().getGameDeleteAccountCheckCallBack();
            if (deleteAccountCheckCallBack != null) {
                deleteAccountCheckCallBack.checkDeleteAccountResult(code, message);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameDeleteAccountCheckCallBack() == null");
            }
        });
    }

    /**
     * 删除账号结果回调
     */
    public static void deleteAccountResult(int code, String message) {
        // Same shape as checkDeleteAccountResult but with the separate delete-account listener, so
        // the check result and the final result can go to different objects.
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            GameDeleteAccountCallBack deleteAccountCallBack = SDKListenerManager.getInstance().getGameDeleteAccountCallBack();
            if (deleteAccountCallBack != null) {
                deleteAccountCallBack.deleteAccountResult(code, message);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameDeleteAccountCallBack() == null");
            }
        });
    }

    // 渠道注册推送失败回调
    public static void registerPushFail(int code, String errorMsg) {
        // Channel push-registration failure is forwarded with its code and message as received to
        // the listener's onFail.
        ThreadManager.getInstance().runOnUIThread(() -> {
            // The getter runs twice, once for the null check and once for the call; both reads
            // happen within this one UI-thread task. Most forwarders below follow this same
            // pattern.
            if (SDKListenerManager.getInstance().getRegisterPushCallBack() != null) {
                SDKListenerManager.getInstance().getRegisterPushCallBack().onFail(code, errorMsg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getRegisterPushCallBack == null");
            }
        });
    }

    /**
     * Returns nothing: it pushes the channel's screenshot path to the game's screenshot listener
     * on the UI thread.
     */
    public static void getScreenShotPath(String path) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getScreenShotCallBack() != null) {
                SDKListenerManager.getInstance().getScreenShotCallBack().getScreenShotPath(path);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getScreenShotCallBack == null");
            }
        });
    }

    /**
     * Also returns nothing: the success flag and the photo path reach savePhotoResult together in
     * one call.
     */
    public static void getSavePhotoCallBack(boolean result, String photoPath) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getSavePhotoCallBack() != null) {
                SDKListenerManager.getInstance().getSavePhotoCallBack().savePhotoResult(result, photoPath);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getSavePhotoCallBack == null");
            }
        });
    }

    /**
     * submitDataSuccess, submitDataFail and submitDataCancel share one listener from
     * getSubmitDataCallBack(), each calling a different method on it with no arguments.
     */
    public static void submitDataSuccess() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getSubmitDataCallBack() != null) {
                SDKListenerManager.getInstance().getSubmitDataCallBack().submitDataSuccess();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getSubmitDataCallBack() == null");
            }
        });
    }

    /**
     * Same listener as submitDataSuccess; only the method called differs.
     */
    public static void submitDataFail() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getSubmitDataCallBack() != null) {
                SDKListenerManager.getInstance().getSubmitDataCallBack().submitDataFail();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getSubmitDataCallBack() == null");
            }
        });
    }

    /**
     * Third outcome on the same submit-data listener, with no data passed.
     */
    public static void submitDataCancel() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getSubmitDataCallBack() != null) {
                SDKListenerManager.getInstance().getSubmitDataCallBack().submitDataCancel();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getSubmitDataCallBack() == null");
            }
        });
    }


    /**
     * exitSuccess and exitFail share the exit listener: success maps to didExit(), failure maps to
     * cancelExit().
     */
    public static void exitSuccess() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getExitCallBack() != null) {
                SDKListenerManager.getInstance().getExitCallBack().didExit();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getExitCallBack() == null");
            }
        });
    }

    /**
     * A failed exit is reported to the game as cancelExit() on the same listener.
     */
    public static void exitFail() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getExitCallBack() != null) {
                SDKListenerManager.getInstance().getExitCallBack().cancelExit();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getExitCallBack() == null");
            }
        });
    }

    /**
     * Runs synchronously on whatever thread the channel calls from, with no UI-thread post, so the
     * check-bind listener runs on that thread and before this method returns.
     */
    public static void checkBindSuccess(List<BindInfoResult> list) {
        if (SDKListenerManager.getInstance().getGameCheckBindCallBack() != null) {
            SDKListenerManager.getInstance().getGameCheckBindCallBack().checkBindSuccess(list);
        } else {
            LogUtils.e("SDKListenerManager.getInstance().getGameCheckBindCallBack() == null");
        }
    }

    /**
     * Same direct, unposted call as checkBindSuccess; errorCode and msg go through as received.
     */
    public static void checkBindFail(int errorCode, String msg) {
        if (SDKListenerManager.getInstance().getGameCheckBindCallBack() != null) {
            SDKListenerManager.getInstance().getGameCheckBindCallBack().checkBindFail(errorCode, msg);
        } else {
            LogUtils.e("SDKListenerManager.getInstance().getGameCheckBindCallBack() == null");
        }
    }

    /**
     * Bind results are also delivered on the caller's thread, not posted to the UI thread.
     */
    public static void bindSuccess(BindInfoResult bindInfoResult) {
        if (SDKListenerManager.getInstance().getGameBindCallBack() != null) {
            SDKListenerManager.getInstance().getGameBindCallBack().bindSuccess(bindInfoResult);
        } else {
            LogUtils.e("SDKListenerManager.getInstance().getGameBindCallBack() == null");
        }
    }

    /**
     * type, errorCode and msg reach bindFail in that order, on the caller's thread.
     */
    public static void bindFail(int type, int errorCode, String msg) {
        if (SDKListenerManager.getInstance().getGameBindCallBack() != null) {
            SDKListenerManager.getInstance().getGameBindCallBack().bindFail(type, errorCode, msg);
        } else {
            LogUtils.e("SDKListenerManager.getInstance().getGameBindCallBack() == null");
        }
    }

    /**
     * Unlike bind, unbind results are posted to the UI thread before the listener is looked up.
     */
    public static void unBindAccSuccess(BindAccResult result) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getUnBindAccCallback() != null) {
                SDKListenerManager.getInstance().getUnBindAccCallback().unBindSuccess(result);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getUnBindAccCallBack() == null");
            }
        });
    }

    /**
     * Same unbind listener as unBindAccSuccess; type, errorCode and msg pass through in order.
     */
    public static void unBindAccFail(int type, int errorCode, String msg) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getUnBindAccCallback() != null) {
                SDKListenerManager.getInstance().getUnBindAccCallback().unBindFail(type, errorCode, msg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getUnBindAccCallBack() == null");
            }
        });
    }

    /**
     * The social listener gets the success code as received.
     */
    public static void socialSuccess(int code) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getSocialCallBack() != null) {
                SDKListenerManager.getInstance().getSocialCallBack().socialSuccess(code);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getSocialCallBack() == null");
            }
        });
    }

    /**
     * errorCode and msg reach socialFail as received, on the UI thread.
     */
    public static void socialFail(int errorCode, String msg) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getSocialCallBack() != null) {
                SDKListenerManager.getInstance().getSocialCallBack().socialFail(errorCode, msg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getSocialCallBack() == null");
            }
        });
    }

    /**
     * Reports a back-press to the game as backPressedCallback(1); the 1 is fixed here and no
     * caller argument reaches it.
     */
    public static void gameExit() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getBackPressedCallback() != null) {
                SDKListenerManager.getInstance().getBackPressedCallback().backPressedCallback(1);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getBackPressedCallBack() == null");
            }
        });

    }

    /**
     * 渠道初始化透传回调函数
     */
    public static void exInfoBack(String msg) {
        // Forwards channel pass-through data to the game init listener's exInfoBack. An android
        // Log entry under the PocketSDK tag is written on every call, and an extra error log when
        // no listener exists.
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "exInfoBack");
            //回调给游戏
            if (SDKListenerManager.getInstance().getGameInitCallBack() != null) {
                SDKListenerManager.getInstance().getGameInitCallBack().exInfoBack(msg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getInitCallBack() == null");
            }

        });
    }

    /**
     * Uses the same game init listener as exInfoBack but calls its localGoodsCallback, with msg
     * forwarded untouched.
     */
    public static void localGoodsCallback(String msg) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "localGoodsCallBack");
            //回调给游戏
            if (SDKListenerManager.getInstance().getGameInitCallBack() != null) {
                SDKListenerManager.getInstance().getGameInitCallBack().localGoodsCallback(msg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getInitCallBack() == null");
            }
        });
    }

    /**
     * 个人中心回调
     */
    public static void openPersonalCenterCallback(int errorCode, String errorMsg) {
        // errorCode and errorMsg reach openPersonalCenterBack in the order received.
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "openPersonalCenterCallback");
            if (SDKListenerManager.getInstance().getOpenPersonalCenterCallback() != null) {
                SDKListenerManager.getInstance().getOpenPersonalCenterCallback().openPersonalCenterBack(errorCode, errorMsg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getOpenPersonalCenterCallback() == null");
            }
        });

    }

    /**
     * 成就系统打开或点击回调成功
     */
    public static void openAchievementSystemCallback(int type, int errorCode, String msg) {
        // type, errorCode and msg reach openAchievementSystemBack in the same order.
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "openAchievementSystemCallback");
            if (SDKListenerManager.getInstance().getOpenAchievementSystemCallback() != null) {
                SDKListenerManager.getInstance().getOpenAchievementSystemCallback().openAchievementSystemBack(type, errorCode, msg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getOpenAchievementSystemCallback() == null");
            }
        });
    }

    /**
     * 客服系统关闭回调
     */
    public static void openCustomerServiceCallback(int type, int errorCode, String msg) {
        // type, errorCode and msg reach openCustomerServiceBack in the same order.
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "openCustomerServiceCallback");
            if (SDKListenerManager.getInstance().getOpenCustomerServiceCallback() != null) {
                SDKListenerManager.getInstance().getOpenCustomerServiceCallback().openCustomerServiceBack(type, errorCode, msg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getOpenCustomerServiceCallback() == null");
            }
        });
    }


    /**
     * The verify listener's method is finish(errorCode, msg); both values are forwarded as
     * received.
     */
    public static void openVerifyCallback(int errorCode, String msg) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "openVerifyCallback");
            if (SDKListenerManager.getInstance().getVerifyCallback() != null) {
                SDKListenerManager.getInstance().getVerifyCallback().finish(errorCode, msg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getVerifyCallback() == null");
            }
        });
    }

    /**
     * 评价系统打开或关闭回调成功
     */
    public static void openEvaluationSystemCallback(int errorCode, String msg) {
        // errorCode and msg reach openEvaluationSystemBack unchanged.
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "openEvaluationSystemCallback");
            if (SDKListenerManager.getInstance().getOpenEvaluationSystemCallback() != null) {
                SDKListenerManager.getInstance().getOpenEvaluationSystemCallback().openEvaluationSystemBack(errorCode, msg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getOpenEvaluationSystemCallback() == null");
            }


        });
    }

    /**
     * This method and the five after it all use getVideoAdsCallBack(), each calling a different
     * method on it; only onVideoAdDontReward carries data, a message string.
     */
    public static void onRewardVideoLoaded() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "VideoAdClickedCallback");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().onRewardVideoLoaded();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getVideoAdsCallBack() == null");
            }
        });
    }

    /**
     * Same video-ad listener; no data is passed with the click.
     */
    public static void VideoAdClicked() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "VideoAdClickedCallback");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().VideoAdClicked();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getVideoAdsCallBack() == null");
            }
        });
    }

    /**
     * Same video-ad listener, reporting that the ad was closed.
     */
    public static void onVideoAdClosed() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "onVideoAdClosedCallback");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().onVideoAdClosed();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getVideoAdsCallBack() == null");
            }
        });
    }

    /**
     * Same video-ad listener, reporting that the ad was shown.
     */
    public static void onVideoAdDisplayed() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "onVideoAdDisplayedCallback");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().onVideoAdDisplayed();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getVideoAdsCallBack() == null");
            }
        });
    }

    /**
     * onVideoAdReward and onVideoAdDontReward are separate listener methods, so the game learns
     * the outcome by which one is called, not from an argument.
     */
    public static void onVideoAdReward() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "onVideoAdRewardCallback");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().onVideoAdReward();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getVideoAdsCallBack() == null");
            }

        });
    }

    /**
     * The only video-ad event that passes data: msg reaches onVideoAdDontReward as received.
     */
    public static void onVideoAdDontReward(String msg) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "onVideoAdDontReward");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().onVideoAdDontReward(msg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getVideoAdsCallBack() == null");
            }
        });
    }

    /**
     * 广告加载失败回调（底部条幅）
     */
    public static void onAdLoadFail(String msg) {
        // onAdLoadFail, onAdLoaded and onAdShow share getBannerAdCallback(); unlike the video-ad
        // methods they write no PocketSDK log entry.
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getBannerAdCallback() != null) {
                SDKListenerManager.getInstance().getBannerAdCallback().onAdLoadFail(msg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getBannerAdCallback() == null");
            }
        });
    }

    /**
     * 广告加载成功回调
     */
    public static void onAdLoaded() {
        // Same banner listener as onAdLoadFail, with no arguments.
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getBannerAdCallback() != null) {
                SDKListenerManager.getInstance().getBannerAdCallback().onAdLoaded();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getBannerAdCallback() == null");
            }
        });
    }

    /**
     * 广告显示成功回调
     */
    public static void onAdShow() {
        // Same banner listener, with no arguments.
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getBannerAdCallback() != null) {
                SDKListenerManager.getInstance().getBannerAdCallback().onAdShow();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getBannerAdCallback() == null");
            }
        });
    }

    /**
     * 请求权限回调
     */
    public static void askPermissionCallback(String msg) {
        // Each permission method has its own listener, but both call result(msg) on it with the
        // message as received.
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "askPermissionCallback");
            if (SDKListenerManager.getInstance().getAskPermissionCallBack() != null) {
                SDKListenerManager.getInstance().getAskPermissionCallBack().result(msg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getAskPermissionCallBack() == null");
            }
        });
    }

    /**
     * 检查权限回调
     */
    public static void checkPermissionCallback(String msg) {
        // Uses the check-permission listener, separate from the ask-permission one used above.
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "checkPermissionCallback");
            if (SDKListenerManager.getInstance().getCheckPermissionCallBack() != null) {
                SDKListenerManager.getInstance().getCheckPermissionCallBack().result(msg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().checkPermissionCallback() == null");
            }
        });
    }

    /**
     * 渠道注销成功回调
     */
    public static void logoutSuccessCallback() {
        // Channel logout is forwarded to the game's logout listener on the UI thread.
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "checkPermissionCallback");
            // The stored result in MelteviaState is cleared before the game's logout listener
            // runs, and it is cleared even when no listener is registered.
            MelteviaState.getInstance().setResult(null);
            if (SDKListenerManager.getInstance().getGameLogoutCallBack() != null) {
                SDKListenerManager.getInstance().getGameLogoutCallBack().logoutSuccessCallback();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().checkPermissionCallback() == null");
            }
        });
    }

    /**
     * @param eventType 事件类型
     * @param iErrorCode 错误码
     * @param channelID 房间id
     * @param param 参数
     */
    public static void talkOnEvent(int eventType, int iErrorCode, String channelID, Object param) {
        // The four talk methods share getGameTalkCallBack() and forward every argument in order;
        // param is an untyped Object passed as is.
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "talkOnEvent");
            if (SDKListenerManager.getInstance().getGameTalkCallBack() != null) {
                SDKListenerManager.getInstance().getGameTalkCallBack().onEvent(eventType, iErrorCode, channelID, param);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameTalkCallBack() == null");
            }
        });
    }

    /**
     * @param requestID REST API 请求 ID
     * @param iErrorCode 错误码
     * @param strQuery 发起请求时传入的查询
     * @param strResult 执行请求返回的结果
     */
    public static void talkOnRequestRestAPI(int requestID, int iErrorCode, String strQuery, String strResult) {
        // requestID, iErrorCode, strQuery and strResult reach onRequestRestAPI in that order.
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "talkOnRequestRestAPI");
            if (SDKListenerManager.getInstance().getGameTalkCallBack() != null) {
                SDKListenerManager.getInstance().getGameTalkCallBack().onRequestRestAPI(requestID, iErrorCode, strQuery, strResult);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameTalkCallBack() == null");
            }
        });
    }

    /**
     * 成员语音状态改变通知回调
     * @param channelID 频道ID
     * @param lstMemberChange 【频道号】【状态】变化的成员列表
     * @param isUpdate 是否更新
     */
    public static void talkOnMemberChange(String channelID, TalkMemberChange[] lstMemberChange, boolean isUpdate) {
        // The member-change array and isUpdate flag reach onMemberChange as received.
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "talkOnMemberChange");
            if (SDKListenerManager.getInstance().getGameTalkCallBack() != null) {
                SDKListenerManager.getInstance().getGameTalkCallBack().onMemberChange(channelID, lstMemberChange, isUpdate);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameTalkCallBack() == null");
            }
        });
    }

    /**
     * 广播通知回调
     * @param youMeBroadcastType 广播类型
     * @param channelID 频道ID
     * @param param1 第1个参数，用字符串表示
     * @param param2 第2个参数，用字符串表示
     * @param content 内容
     */
    public static void talkOnBroadcast(int youMeBroadcastType, String channelID, String param1, String param2, String content) {
        // youMeBroadcastType and the four strings reach onBroadcast in the order received.
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "talkOnBroadcast");
            if (SDKListenerManager.getInstance().getGameTalkCallBack() != null) {
                SDKListenerManager.getInstance().getGameTalkCallBack().onBroadcast(youMeBroadcastType, channelID, param1, param2, content);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameTalkCallBack() == null");
            }
        });
    }

    /**
     * 游戏币转移成功回调
     * @param transResult 转移成功后的结果信息Bean
     */
    public static void transSuccess(TransResult transResult) {
        // Coin transfer results are posted through SDKMeltevia, as the delete account results are.
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            // TransResult reaches transSuccess as received.
            if (SDKListenerManager.getInstance().getGameTransCallback() != null) {
                SDKListenerManager.getInstance().getGameTransCallback().transSuccess(transResult);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameTransCallback() == null");
            }
        });
    }

    /**
     * 游戏币转移失败回调
     * @param code 错误码
     * @param errorMsg 错误信息
     */
    public static void transFail(int code, String errorMsg) {
        // Uses the same transfer listener as transSuccess, with code and errorMsg passed through.
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getGameTransCallback() != null) {
                SDKListenerManager.getInstance().getGameTransCallback().transFail(code, errorMsg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameTransCallback() == null");
            }
        });
    }

    /**
     * 查询区服运行情况结果。
     */
    public static void queryRegionComplete(int code, String result) {
        // Posted through SDKMeltevia like the delete-account and transfer results. A single
        // onComplete carries every outcome, told apart only by code.
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getQueryRegionCallback() != null) {

                SDKListenerManager.getInstance().getQueryRegionCallback().onComplete(code, result);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getQueryRegionCallback() == null");
            }
        });
    }

}
