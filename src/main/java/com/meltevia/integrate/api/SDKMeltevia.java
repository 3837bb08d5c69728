/*
 * Gives the game one shared entry point for account, pay, share, push, ads, screenshot and
 * lifecycle requests, and forwards each request to a component singleton. Many requests are first
 * checked against the init and login flags in MelteviaState. Callbacks passed in are mostly stored
 * in SDKListenerManager so the component can report through them later, while failures found up
 * front go straight to the callback. UI work is posted through runOnUIThread on the last stored
 * Activity, so callers of it call setContext first. Component setup runs once, done by whichever
 * of beforeAttachBaseContext or applicationInit comes first.
 */
package com.meltevia.integrate.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.AdConfig;
import com.meltevia.integrate.bean.ConfigResult;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.FinishOrderParams;
import com.meltevia.integrate.bean.InitParams;
import com.meltevia.integrate.bean.InviteParams;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.PraiseParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.ShareParams;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.bean.TransParams;
import com.meltevia.integrate.callback.BackPressedCallBack;
import com.meltevia.integrate.callback.BannerAdCallback;
import com.meltevia.integrate.callback.FinishOrderCallback;
import com.meltevia.integrate.callback.GameBindCallBack;
import com.meltevia.integrate.callback.GameCheckBindCallBack;
import com.meltevia.integrate.callback.GameDeleteAccountCallBack;
import com.meltevia.integrate.callback.GameDeleteAccountCheckCallBack;
import com.meltevia.integrate.callback.GameExitCallBack;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameInviteCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GameLogoutCallBack;
import com.meltevia.integrate.callback.GamePariseCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.GameQueryRegionCallback;
import com.meltevia.integrate.callback.GameShareCallBack;
import com.meltevia.integrate.callback.GameSubmitDataCallBack;
import com.meltevia.integrate.callback.GameSwitchCallBack;
import com.meltevia.integrate.callback.GameTransCallback;
import com.meltevia.integrate.callback.OpenAchievementSystemCallback;
import com.meltevia.integrate.callback.OpenCustomerServiceCallback;
import com.meltevia.integrate.callback.OpenEvaluationSystemCallback;
import com.meltevia.integrate.callback.OpenPersonalCenterCallback;
import com.meltevia.integrate.callback.RegisterPushCallBack;
import com.meltevia.integrate.callback.SavePhotoCallBack;
import com.meltevia.integrate.callback.ScreenShotCallBack;
import com.meltevia.integrate.callback.SocialCallBack;
import com.meltevia.integrate.callback.UnBindAccCallback;
import com.meltevia.integrate.callback.VerifyCallback;
import com.meltevia.integrate.callback.VideoAdsCallBack;
import com.meltevia.integrate.component.PocketActivitiesComponent;
import com.meltevia.integrate.component.PocketAdsComponent;
import com.meltevia.integrate.component.PocketLifecycleComponent;
import com.meltevia.integrate.component.PocketPushComponent;
import com.meltevia.integrate.component.PocketScreenShotComponent;
import com.meltevia.integrate.component.PocketShareComponent;
import com.meltevia.integrate.component.PocketShareLifecycleComponent;
import com.meltevia.integrate.component.PocketUserComponent;
import com.meltevia.integrate.helper.GameCallBackHelper;
import com.meltevia.integrate.helper.InitHelper;
import com.meltevia.integrate.helper.PayHelper;
import com.meltevia.integrate.helper.SDKHelper;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.meltevia.integrate.plugins.BuglyPlugin;
import com.meltevia.integrate.util.AbsActivityLifecycleCallbacks;
import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ObjectUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.event.base.EventSource;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Holds state that every caller shares through one instance: the current Activity (held weakly),
 * the channel config, and two flags set during startup and init. No method here is synchronized.
 */
public class SDKMeltevia {
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static SDKMeltevia instance;
    /**
     * Held weakly so a finished Activity can be collected. It is replaced by setContext and
     * onCreate and read by getContext, runOnUIThread, onActivityResult and the screenshot calls.
     * It stays null until one of the two writers has run.
     */
    private WeakReference<Activity> context;
    /**
     * Filled by initAbstractConfig, lazily by getData, or directly by setSDKParams. It is read by
     * getSDKParams and getCurrChannel, neither of which loads it when it is missing.
     */
    private SDKConfigData channelInfo;

    /**
     * Makes ComponentFactory.init run once, whichever of beforeAttachBaseContext or
     * applicationInit is called first.
     */
    private boolean isComponentInit = false;

    /**
     * Set inside the initSDK runnable, so it reflects the last initSDK call only after that
     * runnable has run on the UI thread.
     */
    private boolean abstractFirst = false;

    /**
     * Creates the shared instance on the first call with a plain null check and returns the same
     * object on every later call.
     */
    public static SDKMeltevia getInstance(){
        if(null == instance){
            instance = new SDKMeltevia();
        }
        return instance;
    }

    public Application application;

    /**
     * Stores the Application, loads the channel config from ComponentFactory and registers
     * lifecycle callbacks. Each call adds one more AbsActivityLifecycleCallbacks object to the
     * Application.
     */
    public void initAbstractConfig(Application application) {
        this.application = application;
        this.channelInfo = ComponentFactory.getInstance().getSDKConfigData(application);
        application.registerActivityLifecycleCallbacks(new AbsActivityLifecycleCallbacks());
    }

    /**
     * This setter and the ones after it, through setGamePayCallback, only hand the listener to
     * SDKListenerManager. They do no init check, so they can be called before initSDK.
     */
    public void setGameInitCallBack(GameInitCallBack initCallBack) {
        SDKListenerManager.getInstance().setGameInitCallBack(initCallBack);
    }
    public void setGameLoginCallBack(GameLoginCallBack gameLoginCallBack) {
        SDKListenerManager.getInstance().setGameLoginCallBack(gameLoginCallBack);
    }
    public void setGameSwitchCallBack(GameSwitchCallBack switchCallBack) {
        SDKListenerManager.getInstance().setGameSwitchCallBack(switchCallBack);
    }
    public void setGameLogoutCallBack(GameLogoutCallBack gameLogoutCallBack) {
        SDKListenerManager.getInstance().setGameLogoutCallBack(gameLogoutCallBack);
    }

    public void setDeleteAccountCheckCallBack(GameDeleteAccountCheckCallBack gameDeleteAccountCheckCallBack){
        SDKListenerManager.getInstance().setGameDeleteAccountCheckCallBack(gameDeleteAccountCheckCallBack);

    }

    public void setDeleteAccountCallback(GameDeleteAccountCallBack gameDeleteAccountCallBack){
        SDKListenerManager.getInstance().setGameDeleteAccountCallback(gameDeleteAccountCallBack);

    }

    public void setGamePayCallback(GamePayCallBack gamePayCallBack){
        SDKListenerManager.getInstance().setPayCallBack(gamePayCallBack);
    }
    /**
     * The activity is stored before runOnUIThread, because runOnUIThread posts to the stored
     * Activity. The choice between the two init paths is made on the UI thread.
     */
    public void initSDK(final Activity activity, final InitParams initParams){
        //非空校验
        ObjectUtils.assertNotNull(activity);
        setContext(activity);
        runOnUIThread(()->{
            // Example: initSDK(activity, params) with non-null params sets abstractFirst to true
            // and runs InitHelper.absInit. initSDK(activity, null) sets it to false, tracks
            // process event 11000 and initializes the user component.
            abstractFirst = initParams != null;
            if(abstractFirst){
                //抽象化初始化流程
                InitHelper.getInstance().absInit(initParams);
            }else{
                //埋点
                AbsProcessEventHelper.trackProcessEvent(11000);

                // getSDKParams returns channelInfo as it is at this moment. It can still be null
                // if neither initAbstractConfig, getData nor setSDKParams has filled it.
                PocketUserComponent.getInstance().init(activity,getSDKParams());
            }
        });
    }

    public void login(final Activity activity, final int loginType, final boolean isAutoLogin, boolean isSilentLogin) {
        ObjectUtils.assertNotNull(activity);
        setContext(activity);
        runOnUIThread(()->{
            // The login start is logged before the init check, so even a call made before init is
            // logged as a start.
            LogPoints.absLoginLogStart();
            // When not initialized, loginFail gets back the caller's loginType with code 111100,
            // the init message and an extra map built from the same pair, and the user component
            // is never called.
            if(!MelteviaState.getInstance().isInit()) {
                GameCallBackHelper.loginFail(loginType, 111100, "please init sdk first!", Constants.getFailExtraMap(111100, "please init sdk first!"));
                return;
            }
            //上报进入流程
            AbsProcessEventHelper.trackProcessEvent(21000);
            PocketUserComponent.getInstance().login(activity, loginType, isAutoLogin, isSilentLogin);
        });
    }

    public void switchAccount(final Activity activity,int loginType) {
        ObjectUtils.assertNotNull(activity);
        // Unlike login, this check runs on the calling thread before setContext. A call made
        // before init only logs an error: no callback fires and the stored Activity stays
        // unchanged.
        if (!MelteviaState.getInstance().isInit()) {
            LogUtils.e("switchAccount activity is null!");
            return;
        }
        setContext(activity);
        runOnUIThread(()->{
            LogPoints.absSwitchAccount();
            PocketUserComponent.getInstance().switchAccount(activity,loginType);
        });
    }

    public void logout(final Activity activity){
        ObjectUtils.assertNotNull(activity);
        // Same gating as switchAccount: a call made before init only logs an error, and setContext
        // is skipped.
        if (!MelteviaState.getInstance().isInit()) {
            LogUtils.e("switchAccount activity is null!");
            return;
        }
        setContext(activity);
        runOnUIThread(()->PocketUserComponent.getInstance().logout(activity));
    }

    public void deleteAccountEnabled(Activity activity){
        ObjectUtils.assertNotNull(activity);
        setContext(activity);
        runOnUIThread(()->{
            // Init is checked before login inside the UI runnable. The first check that fails
            // reports 111100 or 111105 through checkDeleteAccountResult and stops, so a call made
            // before init never reaches the login check.
            if(!MelteviaState.getInstance().isInit()) {
                SDKHelper.checkDeleteAccountResult(111100, "please init sdk first!");
                return;
            }
            if(!MelteviaState.getInstance().isLogin()) {
                SDKHelper.checkDeleteAccountResult(111105, "please login sdk first!");
                return;
            }
            PocketUserComponent.getInstance().deleteAccountEnabled(activity);
        });

    }

    public void deleteAccount(Activity activity){
        ObjectUtils.assertNotNull(activity);
        setContext(activity);
        runOnUIThread(()->{
            // Same two checks in the same order as deleteAccountEnabled, but failures are reported
            // through SDKHelper.deleteAccountResult.
            if(!MelteviaState.getInstance().isInit()) {
                SDKHelper.deleteAccountResult(111100, "please init sdk first!");
                return;
            }
            if(!MelteviaState.getInstance().isLogin()) {
                SDKHelper.deleteAccountResult(111105, "please login sdk first!");
                return;
            }
            PocketUserComponent.getInstance().deleteAccount(activity);
        });

    }


    public void pay(final Activity activity, final PayParams payParams) {
        //非空校验
        ObjectUtils.assertNotNull(activity, payParams);
        LogUtils.d("invoke pay method, " + JsonUtils.toJson(payParams));
        setContext(activity);
        // Posts through the given activity itself rather than runOnUIThread, so this runnable does
        // not depend on the stored weak reference.
        activity.runOnUiThread(() -> {
            // Init is checked before login. Each failure passes the caller's payParams back to
            // payFail with 111100 or 111105, and PayHelper is never reached.
            if(!MelteviaState.getInstance().isInit()) {
                GameCallBackHelper.payFail(payParams, 111100, "please init sdk first!", Constants.getFailExtraMap(111100, "please init sdk first!"));
                return;
            }

            if(!MelteviaState.getInstance().isLogin()) {
                GameCallBackHelper.payFail(payParams, 111105, "please login sdk first!", Constants.getFailExtraMap(111105, "please login sdk first!"));
                return;
            }

            // The game's orderId is copied into gameOrderId on the caller's own object before that
            // object is stored and handed to appendChannelPayInfo.
            payParams.setGameOrderId(payParams.getOrderId());

            {
                {
                    // The order here matters. setPayParam stores the game's params, and
                    // appendChannelPayInfo returns the object that createOrder actually receives,
                    // not payParams itself.
                    PayHelper.getInstance().setPayParam(payParams);

                    PayParams payParamsChannelObj = PayHelper.getInstance().appendChannelPayInfo(payParams);

                    PayHelper.getInstance().createOrder(activity, payParamsChannelObj);
                }


            }
        });
    }

    /**
     * No init or login check is made. The activity, params and callback go straight to PayHelper
     * on the UI thread.
     */
    @Deprecated
    public void finishOrder(Activity activity, FinishOrderParams finishOrderParams, FinishOrderCallback finishOrderCallback) {
        setContext(activity);
        runOnUIThread(()->{
            //兼容旧的调用方法，获取完成订单通知
            PayHelper.getInstance().finishOrder(activity, finishOrderParams, finishOrderCallback);
        });
    }

    /**
     * Runs on the calling thread with no init check. It passes getContext(), the last stored
     * Activity, because it takes no Activity parameter of its own.
     */
    public void finishExceptionOrder(String transactionID, int finishType, String reason, String exInfo) {
        //上报异常订单
        PayHelper.getInstance().finishExceptionOrder(getContext(), transactionID, finishType, reason, exInfo);
    }

    public void submitExtraData(final Activity activity, final SubmitExtraDataParams params,GameSubmitDataCallBack submitDataCallBack) {
        setContext(activity);
        runOnUIThread(()->{
            // The submit callback is replaced on the UI thread before the component call, so it is
            // already in place when submitExtraData runs. No init check is done.
            SDKListenerManager.getInstance().setSubmitDataCallBack(submitDataCallBack);
            PocketUserComponent.getInstance().submitExtraData(activity, params);
        });
    }

    public void exit(final Activity activity, GameExitCallBack exitCallBack) {
        setContext(activity);
        runOnUIThread(()->{
            // Same shape as submitExtraData: the exit callback is stored first, then the
            // component's exit runs, with no init check.
            SDKListenerManager.getInstance().setExitCallBack(exitCallBack);
            PocketUserComponent.getInstance().exit(activity);
        });
    }

    public void setFloatVisible(Activity activity, final boolean visible) {
        // Init is checked on the calling thread. The runnable reads getContext() when it runs, and
        // this method never calls setContext, so the float is set on the last stored Activity,
        // which need not be the activity passed in.
        if(MelteviaState.getInstance().isInit()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PocketUserComponent.getInstance().setFloatVisible(getContext(),visible);
                }
            });
        }else {
            LogUtils.e("未初始化，请先初始化再做设置悬浮按钮");
        }
    }

    public void openPersonalCenter(Activity activity,String json_msg, OpenPersonalCenterCallback openPersonalCenterCallback){
        // Returns silently on a null activity, without calling the callback.
        if(activity==null){
            return;
        }
        setContext(activity);
        runOnUIThread(()->{
            // When initialized, the callback is stored before the center is opened. Otherwise it
            // is called directly with 111100 and never stored.
            if(MelteviaState.getInstance().isInit()) {
                SDKListenerManager.getInstance().setOpenPersonalCenterCallback(openPersonalCenterCallback);
                PocketUserComponent.getInstance().openPersonalCenter(activity,json_msg);
            }else{
                LogUtils.e("未初始化，请初始化再打开用户中心");
                openPersonalCenterCallback.openPersonalCenterBack(111100,"not init or Login");
            }
        });
    }

    public void openAchievementSystem(Activity activity, AchievementParams achievementParams, OpenAchievementSystemCallback openAchievementSystemCallback){
        setContext(activity);
        runOnUIThread(()->{
            // Unlike openPersonalCenter, there is no null-activity guard before setContext.
            if(MelteviaState.getInstance().isInit()) {
                SDKListenerManager.getInstance().setOpenAchievementSystemCallback(openAchievementSystemCallback);
                PocketUserComponent.getInstance().openAchievementSystem(activity,achievementParams);
            }else{
                LogUtils.e("未初始化，请初始化再打开成就系统");
                // The type is parsed only to echo it back on failure. Example: type "3" reports 3,
                // while "abc", a null type or a null achievementParams all leave -1, because the
                // caught Exception covers both NumberFormatException and NullPointerException.
                int type=-1;
                try {
                    type=Integer.parseInt(achievementParams.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openAchievementSystemCallback.openAchievementSystemBack(type,111100,"not init or Login");
            }
        });

    }

    public void openEvaluationSystem(Activity activity,String json_msg, OpenEvaluationSystemCallback openEvaluationSystemCallback){
        setContext(activity);
        runOnUIThread(()->{
            // Same init gate as openPersonalCenter, with no null-activity guard: the callback is
            // stored only when initialized, otherwise called once with 111100.
            if(MelteviaState.getInstance().isInit()) {
                SDKListenerManager.getInstance().setOpenEvaluationSystemCallback(openEvaluationSystemCallback);
                PocketUserComponent.getInstance().openEvaluationSystem(activity,json_msg);
            }else{
                LogUtils.e("未初始化，请初始化再打开评价系统");
                openEvaluationSystemCallback.openEvaluationSystemBack(111100,"not init or Login");
            }
        });
    }

    public void openCustomerService(Activity activity,CustomerServiceParam customerServiceParam, OpenCustomerServiceCallback openCustomerServiceCallback){
        setContext(activity);
        runOnUIThread(()->{
            if(MelteviaState.getInstance().isInit()) {
                SDKListenerManager.getInstance().setOpenCustomerServiceCallback(openCustomerServiceCallback);
                PocketUserComponent.getInstance().openCustomerService(activity,customerServiceParam);
            }else{
                LogUtils.e("未初始化，请初始化再打开客服系统");
                // Same fallback as the achievement path: the type string is parsed on a
                // best-effort basis, and -1 is reported when parsing fails.
                int type=-1;
                try {
                    type=Integer.parseInt(customerServiceParam.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openCustomerServiceCallback.openCustomerServiceBack(type,111100,"not init or Login");
            }
        });

    }
    public void checkBindState(Activity activity,GameCheckBindCallBack checkBindCallBack){
      // Failures call checkBindCallBack directly, so it is asserted non-null together with the
      // activity. The callback is stored only after both the init and login checks pass.
      ObjectUtils.assertNotNull(activity,checkBindCallBack);
      setContext(activity);
      activity.runOnUiThread(()->{
          if(!MelteviaState.getInstance().isInit()) {
              LogUtils.e("未初始化，请请先初始化");
              checkBindCallBack.checkBindFail(111100,"not init");
              return;
          }
          if(!MelteviaState.getInstance().isLogin()) {
              LogUtils.e("未登录，请登录后再查询");
              checkBindCallBack.checkBindFail(111105,"not login");
              return;
          }
          SDKListenerManager.getInstance().setCheckBindCallBack(checkBindCallBack);
          PocketUserComponent.getInstance().checkBindState(activity);
      });

    }
    public void bindAccount(Activity activity,int channel,GameBindCallBack bindCallBack) {
        // Mirrors checkBindState. Failures echo the requested channel back to bindFail with 111100
        // for not initialized or 111105 for not logged in.
        ObjectUtils.assertNotNull(activity,bindCallBack);
        setContext(activity);
        activity.runOnUiThread(()->{
            if(!MelteviaState.getInstance().isInit()) {
                LogUtils.e("未初始化，请请先初始化");
                bindCallBack.bindFail(channel,111100,"not init");
                return;
            }
            if(!MelteviaState.getInstance().isLogin()) {
                LogUtils.e("未登录，请登录后再查询");
                bindCallBack.bindFail(channel,111105,"not login");
                return;
            }
            SDKListenerManager.getInstance().setGameBindCallBack(bindCallBack);
            PocketUserComponent.getInstance().bindAccount(activity,channel);
        });

    }
    /**
     * Runs on the calling thread and only logs when not initialized. No callback is involved.
     */
    public void updateAccSuccess(){
        if(MelteviaState.getInstance().isInit()) {
            PocketUserComponent.getInstance().updateAccSuccess();
        }else{
            LogUtils.e("未初始化，请初始化再调用更新账户成功！");
        }
    }
    /**
     * Only init is checked, not login. On failure, unBindFail gets the channel and 111100
     * directly, and the callback is not stored.
     */
    public void unBindAccount(Activity activity, int channel, UnBindAccCallback unBindAccCallback){
        setContext(activity);
        runOnUIThread(()->{
            if(MelteviaState.getInstance().isInit()) {
                SDKListenerManager.getInstance().setUnBindAccCallback(unBindAccCallback);
                PocketUserComponent.getInstance().unBindAccount(activity,channel);
            }else{
                LogUtils.e("未初始化，请初始化再解绑账号");
                unBindAccCallback.unBindFail(channel,111100,"not int or Login");
            }
        });
    }
    public void gameEvent(Activity activity, SubmitExtraDataParams params, String eventJson){
        // Null activity or params end the call before setContext. Otherwise the component receives
        // the event before LogPoints logs the params, both on the UI thread.
        if(activity == null || params == null){
            return;
        }
        setContext(activity);
        runOnUIThread(()-> {
            PocketUserComponent.getInstance().gameEvent(activity,params,eventJson);
            LogPoints.gameLog(params);
        });
    }
    /**
     * Passes straight through to LogPoints on the caller's thread with no init check. The leve and
     * PageBean arguments are what set this overload apart from the deprecated one.
     */
    public void trackEvent(int leve, EventSource eventSource, EventBean eventBean, PageBean pageBean, RoleParams role, Map<String,Object> eventDataMap){
        LogPoints.trackDataEvent(leve,eventSource,eventBean,pageBean,role,eventDataMap);
    }
    /**
     * Older overload without a level or PageBean. It also goes straight to LogPoints.
     */
    @Deprecated
    public void trackEvent(EventSource eventSource, EventBean eventBean, RoleParams role, Map<String,Object> eventDataMap) {
        LogPoints.trackDataEvent(eventSource, eventBean, role, eventDataMap);
    }

    public void registerPush(Activity activity,boolean frontPushSwitch,String openId,RegisterPushCallBack registerPushCallback){
        setContext(activity);
        this.runOnUIThread(() -> {
            // The push callback is kept only when initialized. Otherwise onFail is called with
            // 111100 and the callback is dropped.
            if(MelteviaState.getInstance().isInit()){
                SDKListenerManager.getInstance().setRegisterPushCallBack(registerPushCallback);
                PocketPushComponent.getInstance().registerPush(activity,frontPushSwitch,openId);
            }else {
                registerPushCallback.onFail(111100, "not int or Login");
                LogUtils.e("未初始化，请初始化再注册推送");
            }
        });


    }
    public void socialPlugin(Activity activity , SocialParams socialParams, SocialCallBack socialCallBack){
        // No init check: after the null-activity guard, the social callback is stored and the
        // share component is called on the UI thread.
        if(activity==null){
            return;
        }
        setContext(activity);
        this.runOnUIThread(() -> {
            SDKListenerManager.getInstance().setSocialCallBack(socialCallBack);
            PocketShareComponent.getInstance().socialPlugin(activity,socialParams);
        });

    }

    public void share(Activity activity,ShareParams shareParams,GameShareCallBack shareCallBack){
        setContext(activity);
        // share, praise and invite follow the same pattern: store the matching callback, then call
        // the share component on the UI thread, with no init check and no null guard.
        this.runOnUIThread(()->{
            SDKListenerManager.getInstance().setShareCallBack(shareCallBack);
            PocketShareComponent.getInstance().share(activity,shareParams);
        });
    }
    public void praise(Activity activity,PraiseParams parameters, GamePariseCallBack gamePariseCallBack){
        setContext(activity);
        this.runOnUIThread(()->{
            SDKListenerManager.getInstance().setPariseCallBack(gamePariseCallBack);
            PocketShareComponent.getInstance().praise(activity,parameters);
        });
    }
    public void invite(Activity activity,InviteParams inviteParams, GameInviteCallBack gameInviteCallBack){
        setContext(activity);
        this.runOnUIThread(()->{
            SDKListenerManager.getInstance().setInviteCallBack(gameInviteCallBack);
            PocketShareComponent.getInstance().invite(activity,inviteParams);
        });
    }

    /**
     * True once beforeAttachBaseContext or applicationInit has run ComponentFactory.init.
     */
    public boolean isComponentInit() {
        return isComponentInit;
    }
    // application
    public void applicationOnCreate(Application application) {
        // The common library is set up before the abstract config, and the debug flag is read
        // after that from the channel config. Example: isGlobalSandBox set to "1" turns debug on,
        // while any other value, including null, leaves it off because the test is
        // "1".equals(value).
        Road7CommonLib.init(application);

        MelteviaSDK.initAbstractConfig(application);
        Road7CommonLib.setDebug("1".equals(getData(application).getValue("isGlobalSandBox")));
        //启动流程埋点上报
        AbsProcessEventHelper.startUp();
        BuglyPlugin.getInstance().init();

        // The lifecycle component is told last, after the plugin and startup tracking are set up.
        PocketLifecycleComponent.getInstance().applicationOnCreate(application);
    }

    public void beforeAttachBaseContext(Context context) {
        // The factory is set up once. Push auto-init is then turned off before the lifecycle
        // component sees the context.
        if(!isComponentInit){
            ComponentFactory.getInstance().init(context);
            isComponentInit = true;
        }
        PocketPushComponent.getInstance().setAutoInit(false);
        PocketLifecycleComponent.getInstance().beforeAttachBaseContext(context);

    }

    public void applicationAttachBaseContext(Context context) {
        PocketLifecycleComponent.getInstance().applicationAttachBaseContext(context);
    }

    public void applicationInit(Application context) {
        // MultiDex.install runs first so classes in secondary dex files can load before the
        // factory uses them. The one-time factory init is shared with beforeAttachBaseContext
        // through isComponentInit.
        MultiDex.install(context);
        if(!isComponentInit){
            ComponentFactory.getInstance().init(context);
            isComponentInit = true;
        }
        PocketLifecycleComponent.getInstance().applicationInit(context);

    }

    public void applicationOnTerminate(Application context) {
        PocketLifecycleComponent.getInstance().applicationOnTerminate(context);
    }


    // activity
    public void launchActivityOnCreate(Activity context, Bundle savedInstanceState) {
        // Storing the launch activity gives runOnUIThread and getContext a target before any
        // account call is made.
        setContext(context);
        PocketLifecycleComponent.getInstance().launchActivityOnCreate(context, savedInstanceState);
    }

    // activity
    public void activityOnConfigurationChanged(Configuration newConfig) {
        PocketLifecycleComponent.getInstance().activityOnConfigurationChanged(newConfig);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PocketLifecycleComponent.getInstance().onActivityResult(requestCode, resultCode, data);
        // The share component receives the stored Activity, so setContext or onCreate must have
        // run before any result arrives.
        PocketShareLifecycleComponent.getInstance().onActivityResult(context.get(),requestCode, resultCode, data);

        PocketActivitiesComponent.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        PocketLifecycleComponent.getInstance().onWindowFocusChanged(hasFocus);
    }

    public void onSaveInstanceState(Bundle outState) {
        PocketLifecycleComponent.getInstance().onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        PocketLifecycleComponent.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 返回键拦截逻辑
     */
    @Deprecated
    public void onBackPressed() {
        PocketLifecycleComponent.getInstance().onBackPressed();
    }

    public void backPressed(BackPressedCallBack backPressedCallback) {
        // The callback is stored before the lifecycle component is asked, so its answer reaches
        // this callback. The deprecated onBackPressed above takes no callback.
        SDKListenerManager.getInstance().setBackPressedCallback(backPressedCallback);
        PocketLifecycleComponent.getInstance().backPressed();
    }

    public void onPause() {
        // Each Activity hook from here on notifies RData first, where RData has a matching call,
        // and then the lifecycle component.
        RData.onPause();
        PocketLifecycleComponent.getInstance().onPause();
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Replaces the stored Activity directly, which has the same effect as setContext.
        context = new WeakReference<>(activity);
        RData.onCreate();
        PocketLifecycleComponent.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onResume() {
        RData.onResume();
        PocketLifecycleComponent.getInstance().onResume();
    }


    public void onRestart() {
        PocketLifecycleComponent.getInstance().onRestart();
    }


    public void onStart() {
        RData.onStart();
        PocketLifecycleComponent.getInstance().onStart();
    }

    public void onNewIntent(Intent intent) {
        PocketLifecycleComponent.getInstance().onNewIntent(intent);
    }

    public void onStop() {
        RData.onStop();

        PocketLifecycleComponent.getInstance().onStop();
    }


    public void onDestroy() {
        RData.onDestroy();
        PocketLifecycleComponent.getInstance().onDestroy();
    }

    public void activityAttachBaseContext(Context newBase) {
        PocketLifecycleComponent.getInstance().activityAttachBaseContext(newBase);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PocketLifecycleComponent.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void applicationOnConfigurationChanged(Configuration newConfig) {
        PocketLifecycleComponent.getInstance().applicationOnConfigurationChanged(newConfig);
    }

    public Activity getContext() {
        // Returns null once the Activity has been collected.
        return context.get();
    }

    public void setContext(Activity activity) {
        this.context = new WeakReference<>(activity);
    }

    public SDKConfigData getData(Context context){
        // Returns null for a null context. Otherwise it reuses channelInfo and loads from
        // ComponentFactory only when channelInfo is unset, caching the result. Example: the first
        // call loads and stores the config, and a second call returns the same object without
        // reloading.
        if(context == null){
            return null;
        }
        SDKConfigData channelInfo = this.channelInfo;
        if(null == channelInfo){
            channelInfo = ComponentFactory.getInstance().getSDKConfigData(context);
        }
        this.channelInfo = channelInfo;
        return channelInfo;
    }

    public ConfigResult getConfigData(){
        // Returns a freshly constructed ConfigResult on each call, with nothing filled from
        // channelInfo here.
        return new ConfigResult();
    }

    public boolean isAbstractFirst() {
        return abstractFirst;
    }

    public SDKConfigData getSDKParams(){
        // Returns channelInfo as it is, without the lazy load that getData does.
        return this.channelInfo;
    }

    public void setSDKParams(SDKConfigData sdkParams) {
        // Overrides channelInfo, so later getData and getCurrChannel calls use this object instead
        // of loading one.
        this.channelInfo = sdkParams;
    }
    // ------------------------------------------------ screenShot start ----------------------------------------------------------------

    //开启截屏分享
    public void startScreenShotListen(ScreenShotCallBack screenShotCallBack) {
        // The screenshot callback is stored first. Listening is then tied to the stored Activity,
        // not to one passed in.
        SDKListenerManager.getInstance().setScreenShotCallBack(screenShotCallBack);
        PocketScreenShotComponent.getInstance().startScreenShotListen(context.get());
    }

    //停止截屏分享
    public void stopScreenShotListen() {
        // Stops listening on the currently stored Activity, which should be the same one that
        // startScreenShotListen used.
        PocketScreenShotComponent.getInstance().stopScreenShotListen(context.get());
    }

    // ------------------------------------------------ screenShot end ------------------------------------------------------------------

    //------------------------------------------------ adSDK start ---------------------------------------------------------------------
    /**
     * 初始化广告SDK
     * @param activity
     */
    public void initAdsSDK(Activity activity){
        // The ad methods do no init check and never update the stored Activity.
        PocketAdsComponent.getInstance().initAdsSDK(activity);
    }
    /**
     * 加载激励广告
     * @param activity
     * @param adConfig
     * @param videoAdsCallBack
     */
    public void loadRewardAd(Activity activity, AdConfig adConfig, VideoAdsCallBack videoAdsCallBack){
        // The video callback is stored before the load starts, replacing any earlier one.
        SDKListenerManager.getInstance().setAdsVideoCallBack(videoAdsCallBack);
        PocketAdsComponent.getInstance().loadRewardAd(activity,adConfig);
    }

    /**
     * 显示激励广告
     */
    public void showRewardAd(){
        PocketAdsComponent.getInstance().showRewardAd();
    }

    /**
     * 加载banner广告
     * @param activity
     * @param adConfig
     * @param bannerAdCallback
     */
    public void loadBannerAd(Activity activity, AdConfig adConfig, BannerAdCallback bannerAdCallback){
        // Same order as loadRewardAd: the banner callback first, then the load.
        SDKListenerManager.getInstance().setBannerAdCallback(bannerAdCallback);
        PocketAdsComponent.getInstance().loadBannerAd(activity,adConfig);
    }
    /**
     * 显示Banner广告
     */
    public void showBannerAd(){
        PocketAdsComponent.getInstance().showBannerAd();
    }
    /**
     * 隐藏Banner广告
     */
    public void hideBannerAd(){
        PocketAdsComponent.getInstance().hideBannerAd();
    }
    //------------------------------------------------ adSDK end -----------------------------------------------------------------------

    /**
     * 保存游戏截图到相册
     *
     * @param currActivity       当前 Activity
     * @param photoPath          图片路径
     * @param savePhotoCallBack  截图存储结果回调
     */
    public void saveGamePhotoToAlbum(Activity currActivity, String photoPath, SavePhotoCallBack savePhotoCallBack) {
        // Uses currActivity directly and does not update the stored Activity. The save-photo
        // callback is stored first.
        SDKListenerManager.getInstance().setSavePhotoCallBack(savePhotoCallBack);
        PocketScreenShotComponent.getInstance().saveGamePhotoToAlbum(currActivity,photoPath);
    }


    public void openVerify(Activity activity,String json_msg, VerifyCallback verifyCallback) {
        if(activity==null){
            return;
        }
        setContext(activity);
        // Runs on the calling thread, not posted to the UI thread. When not initialized, finish is
        // called with 111100 before the error is logged.
        if(MelteviaState.getInstance().isInit()) {
            SDKListenerManager.getInstance().setVerifyCallback(verifyCallback);
            PocketUserComponent.getInstance().openVerify(activity,json_msg);
        }else{
            verifyCallback.finish(111100,"not int or Login");
            LogUtils.e("未初始化，请初始化再实名认证");
        }
    }


    public String getCurrChannel() {
        // Example: with no config loaded this returns "0". Otherwise it returns the SDK_Channel
        // value, and it never loads the config lazily as getData does.
        if(channelInfo == null){
            return "0";
        }
        return channelInfo.getValue("SDK_Channel");
    }

    /**
     * 埋点反作弊异常登录
     */
    public void trackAntiLogin(int mode) {
        // Passes the mode straight to LogPoints on the calling thread.
        LogPoints.absAntiLogin(mode);
    }

    /**
     * 埋点反作弊异常支付
     */
    public void trackAntiPay(int mode) {
        LogPoints.absAntiPay(mode);
    }


    public boolean isFunctionSupported(String functionName) {
        // Answered by the user component directly, with no init check.
        return PocketUserComponent.getInstance().isFunctionSupported(functionName);
    }
    public void runOnUIThread(Runnable runnable) {
        // Activity.runOnUiThread runs the runnable at once when called on the UI thread and posts
        // it otherwise. If the Activity has been collected, the runnable is dropped with no
        // callback or log.
        Activity context = getContext();
        if(context != null){
            context.runOnUiThread(runnable);
        }
    }

    public void translate(TransParams transParams,GameTransCallback gameTransCallback){
        // The translation callback is stored first. The component is then called on the caller's
        // thread with no init check.
        SDKListenerManager.getInstance().setGameTransCallback(gameTransCallback);
        PocketUserComponent.getInstance().translate(transParams);
    }
    /**
     * 查询client 地域
     */
    public void queryClientRegion(GameQueryRegionCallback gameQueryRegionCallback) {
        // Same shape as translate: the callback is stored first, then the component query runs,
        // with no init check.
        SDKListenerManager.getInstance().setQueryRegionCallback(gameQueryRegionCallback);
        PocketUserComponent.getInstance().queryClientRegion();
    }
}
