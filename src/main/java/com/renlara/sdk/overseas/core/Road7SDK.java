/*
 * Serves as the public entry point of the SDK: one process-wide instance that owns a manager per
 * feature and forwards host app calls to them. The host calls applicationOnCreate first, then
 * initSDK, which registers the global callback in CallBackManager and, only after privacy consent,
 * initializes the init, pay and event managers. Login and account operations check the init state
 * and then the login state before delegating. Their failures go to the registered global callback,
 * or to the callback passed in for the check methods. Lifecycle and activity-result hooks are
 * forwarded to the managers.
 */
package com.renlara.sdk.overseas.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ObjectUtils;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.event.base.BaseDataEvent;
import com.renlara.sdk.overseas.achievement.AchievementManager;
import com.renlara.sdk.overseas.achievement.impl.AchievementManagerImpl;
import com.renlara.sdk.overseas.callback.AchievementCallback;
import com.renlara.sdk.overseas.callback.CustomerServiceCallback;
import com.renlara.sdk.overseas.callback.PurchaseCallback;
import com.renlara.sdk.overseas.customer.CustomerManager;
import com.renlara.sdk.overseas.customer.CustomerManagerImpl;
import com.renlara.sdk.overseas.entity.AchievementEntity;
import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.entity.CustomerServiceEntity;
import com.renlara.sdk.overseas.event.EventManager;
import com.renlara.sdk.overseas.event.entity.RoleInfoEntity;
import com.renlara.sdk.overseas.event.impl.EventManagerImpl;
import com.renlara.sdk.overseas.init.InitManager;
import com.renlara.sdk.overseas.init.InitManagerImpl;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.manager.CallBackManager;
import com.renlara.sdk.overseas.pay.PayManager;
import com.renlara.sdk.overseas.pay.entity.PurchaseParams;
import com.renlara.sdk.overseas.pay.impl.PayManagerImpl;
import com.renlara.sdk.overseas.privacy.manager.impl.PrivacyManagerImpl;
import com.renlara.sdk.overseas.social.SocialManager;
import com.renlara.sdk.overseas.social.bean.SocialBean;
import com.renlara.sdk.overseas.social.impl.SocialManagerImpl;
import com.renlara.sdk.overseas.user.UserManager;
import com.renlara.sdk.overseas.user.UserManagerImpl;
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper;
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode;
import com.renlara.sdk.overseas.user.bind.callback.CheckBindCallBack;
import com.renlara.sdk.overseas.user.delete.callback.CheckDeleteCallBack;

import java.util.Map;

public class Road7SDK {

    /**
     * Created eagerly at class load. The private constructor makes this the only instance, and
     * getInstance simply returns it.
     */
    public static final Road7SDK INSTANCE = new Road7SDK();

    public static Road7SDK getInstance() {
        return INSTANCE;
    }

    private final InitManager mInitManager;
    private final UserManager mUserManager;
    private final EventManager mEventManager;
    private final PayManager mPayManager;
    private final CustomerManager mCustomerManager;
    private final SocialManager mSocialManager;
    private final AchievementManager mAchievementManager;
    /**
     * Set by initSDK once it passes the in-progress check, and read by isDebug. It stays null
     * before that.
     */
    private InitializeEntity mInitializeEntity;

    /**
     * Init and user managers are shared INSTANCE singletons, and the event manager comes from its
     * own getInstance. Pay, customer, social and achievement managers are created here and are
     * reachable only through this object.
     */
    private Road7SDK() {
        mInitManager = InitManagerImpl.INSTANCE;
        mUserManager = UserManagerImpl.INSTANCE;
        mEventManager = EventManagerImpl.getInstance();
        mPayManager = new PayManagerImpl();
        mCustomerManager = new CustomerManagerImpl();
        mSocialManager = new SocialManagerImpl();
        mAchievementManager = new AchievementManagerImpl();
    }

    public void applicationOnCreate(Application application, AdvertisementEntity advertisementEntity) {
        // Fails fast if either argument is null. The common library is initialized with the
        // application before the event manager receives the application and advertisement data.
        ObjectUtils.assertNotNull(application, advertisementEntity);
        Road7CommonLib.init(application);
        mEventManager.init(application, advertisementEntity);
    }

    public void initSDK(Activity activity, InitializeEntity initializeEntity, Road7SDKCallback callback) {
        ObjectUtils.assertNotNull(activity, initializeEntity, callback);

        // Stored before the in-progress check, so a second initSDK while initializing still
        // replaces the registered callback even though it returns early.
        CallBackManager.INSTANCE.setRoad7SDKCallback(callback);
        // Already initializing
        if (mInitManager.getInitState() == InitManager.INIT_IN_PROGRESS) {
            return;
        }
        // Marked in progress before the asynchronous privacy check, so a repeated initSDK while
        // consent is pending returns at the check above.
        mInitManager.setInitState(InitManager.INIT_IN_PROGRESS);
        mInitializeEntity = initializeEntity;
        LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_INIT_START);
        LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_PRIVACY_START);
        PrivacyManagerImpl.getInstance().checkPrivacy(activity, result -> {
            // result.data is the consent flag. On consent, privacy end is reported and then init,
            // pay and event-config requests run in that order.
            if (result.data) {
                LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_PRIVACY_END);
                mInitManager.init(activity);
                mPayManager.init(activity);
                mEventManager.requestEventConfig();
            } else {
                // On refusal, both privacy end and init end are reported with the cancel extras,
                // and no manager is initialized.
                LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_PRIVACY_END, Constants.getCancelExtraMap());
                LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_INIT_END, Constants.getCancelExtraMap());
            }
        });
    }

    public void login(Activity activity, int accountType, boolean isAutoLogin, boolean isSilentLogin) {
        ObjectUtils.assertNotNull(activity);
        // LOGIN_START is reported on every call, including ones that return early or fail below.
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.LOGIN_START);
        if (mInitManager.isInit()) {
            // 1: login in progress
            if (mUserManager.getLoginState() == 1) {
                return;
            }
            // State 1 is set before delegating, so further login calls return early until the user
            // manager changes the state.
            mUserManager.setLoginState(1);
            mUserManager.login(activity, accountType, isAutoLogin, isSilentLogin);
        } else {
            // Not initialized: the failure is reported as a LOGIN_END node and through loginFail
            // with code -10000. If no callback was ever registered, nothing is reported.
            Road7SDKCallback road7SDKCallback = CallBackManager.INSTANCE.getRoad7SDKCallback();
            if (road7SDKCallback != null) {
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.LOGIN_END, Constants.getFailExtraMap(-10000, "sdk not initialized!"));
                road7SDKCallback.loginFail(-10000, "sdk not initialized!");
            }
        }
    }

    /**
     * 游客切换成登录账号
     *
     * @param activity
     * @param accountType，详情查看Road7Constant类里面 --关于App显示登录界面的常量--
     */
    public void switchAccount(Activity activity, int accountType) {
        // Ignored without any callback unless the SDK is both initialized and logged in.
        // openPersonalCenter and logout below follow the same rule.
        ObjectUtils.assertNotNull(activity);
        if (mInitManager.isInit() && mUserManager.isLogin()) {
            mUserManager.switchAccount(activity, accountType);
        }
    }

    public void openPersonalCenter(Activity activity) {
        ObjectUtils.assertNotNull(activity);
        if (mInitManager.isInit() && mUserManager.isLogin()) {
            mUserManager.openPersonalCenter(activity);
        }
    }

    public void logout(Activity activity) {
        ObjectUtils.assertNotNull(activity);
        if (mInitManager.isInit() && mUserManager.isLogin()) {
            mUserManager.logout(activity, true);
        }
    }

    /**
     * Answers on the callback passed in, not the global one: -10000 if not initialized, otherwise
     * -10003 if not logged in. callBack must be non-null because it is called directly on these
     * paths.
     */
    public void checkBindState(Activity activity, CheckBindCallBack callBack) {
        ObjectUtils.assertNotNull(activity);
        if (!mInitManager.isInit()) {
            callBack.onComplete(new Result<>(-10000, "sdk not initialized!"));
            return;
        }
        if (!mUserManager.isLogin()) {
            callBack.onComplete(new Result<>(-10003, "sdk not login!"));
            return;
        }
        mUserManager.checkBindState(activity, callBack);
    }

    public void bindAccount(Activity activity, int bindType) {
        ObjectUtils.assertNotNull(activity);
        // Failures go to the global callback's bindFailed with the requested bindType echoed back.
        // Codes are -10000 for not initialized and -10003 for not logged in. Without a registered
        // callback the failure is dropped.
        Road7SDKCallback callback = CallBackManager.INSTANCE.getRoad7SDKCallback();
        if (!mInitManager.isInit()) {
            if (callback != null) {
                callback.bindFailed(bindType, -10000, "sdk not initialized!");
            }
            return;
        }
        if (!mUserManager.isLogin()) {
            if (callback != null) {
                callback.bindFailed(bindType, -10003, "sdk not login!");
            }
            return;
        }
        mUserManager.bindAccount(activity, bindType);
    }

    /**
     * Same checks and codes as checkBindState, reported on the given callBack, which must be
     * non-null.
     */
    public void deleteAccountEnabled(Activity activity, CheckDeleteCallBack callBack) {
        ObjectUtils.assertNotNull(activity);
        if (!mInitManager.isInit()) {
            callBack.onComplete(new Result<>(-10000, "sdk not initialized!"));
            return;
        }
        if (!mUserManager.isLogin()) {
            callBack.onComplete(new Result<>(-10003, "sdk not login!"));
            return;
        }
        mUserManager.deleteAccountEnabled(activity, callBack);
    }


    public void deleteAccount(Activity activity) {
        ObjectUtils.assertNotNull(activity);
        // Reports through the global callback's deleteFailed, using the same -10000 and -10003
        // codes and order as bindAccount.
        Road7SDKCallback callback = CallBackManager.INSTANCE.getRoad7SDKCallback();
        if (!mInitManager.isInit()) {
            if (callback != null) {
                callback.deleteFailed(-10000, "sdk not initialized!");
            }
            return;
        }
        if (!mUserManager.isLogin()) {
            if (callback != null) {
                callback.deleteFailed(-10003, "sdk not login!");
            }
            return;
        }
        mUserManager.deleteAccount(activity);
    }

    public void pay(Activity context, PurchaseParams purchaseParams, PurchaseCallback callBack) {
        // The purchase callback is stored globally before delegating, so a later pay call replaces
        // the callback of any earlier one. No init or login check is done here.
        CallBackManager.INSTANCE.setPurchaseCallBack(callBack);
        mPayManager.pay(context, purchaseParams);
    }

    public void submitRoleData(int type, RoleInfoEntity roleEntity) {
        // Passes null as the third argument to the event manager.
        mEventManager.submitRoleData(type, roleEntity, null);
    }

    public void onResume() {
        mEventManager.onResume();
    }

    public void onPause() {
        mEventManager.onPause();
    }

    /**
     * Has no effect.
     */
    public void onDestroy() {
    }

    /**
     * Builds an exit confirmation whose texts are string resources looked up by name.
     */
    public void onBackPressed(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(ResourceUtils.getString(activity, "txt_warn"));
        builder.setMessage(ResourceUtils.getString(activity, "txt_exit_tip"));
        builder.setPositiveButton(
                ResourceUtils.getString(activity, "txt_confirm"),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming finishes the activity and then ends the whole process with
                        // System.exit(0). Cancelling only dismisses the dialog.
                        activity.finish();
                        System.exit(0);
                    }

                });
        builder.setNegativeButton(ResourceUtils.getString(activity, "txt_cancel"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Has no effect.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String permissions[], int[] grantResults) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every result is handed to the user, pay and social managers in that order, whatever the
        // requestCode.
        LogUtils.d("Road7SDKPlatform onActivityResult==========requestCode:" + requestCode);
        mUserManager.onActivityResult(activity, requestCode, resultCode, data);
        mPayManager.onActivityResult(requestCode, resultCode, data);
        mSocialManager.onActivityResult(requestCode, resultCode, data);
    }

    public InitializeEntity getInitializeEntity() {
        return mInitializeEntity;
    }

    public PayManager getPayManager() {
        return mPayManager;
    }

    public UserManager getUserManager() {
        return mUserManager;
    }

    public InitManager getInitManager() {
        return mInitManager;
    }

    public void trackByAd(int type, RoleInfoEntity roleEntity, Bundle params) {
        mEventManager.trackByAd(type, roleEntity, params);
    }

    public void trackByAd(String eventName, Bundle params) {
        // Same as the three-argument overload, with no role.
        mEventManager.trackByAd(eventName, null, params);
    }

    public void trackByAd(String eventName, RoleInfoEntity roleEntity, Bundle params) {
        mEventManager.trackByAd(eventName, roleEntity, params);
    }

    public boolean isDebug() {
        // False until initSDK has stored an entity. After that it mirrors that entity's isDebug
        // flag.
        if(mInitializeEntity == null)
            return false;
        return mInitializeEntity.isDebug;
    }

    public void trackByRData(String eventName, Map<String, Object> params) {
        mEventManager.trackByRData(eventName, params);
    }

    public void trackByRData(BaseDataEvent dataEvent) {
        mEventManager.trackByRData(dataEvent);
    }

    /**
     * Customer service, achievement, social and evaluation calls are forwarded without any init or
     * login check in this class.
     */
    public void openCustomerService(Context context, CustomerServiceEntity customerServiceEntity, CustomerServiceCallback callback) {
        mCustomerManager.openCustomerService(context, customerServiceEntity, callback);
    }

    public void openAchievementSystem(Activity activity, AchievementEntity entity, AchievementCallback callback) {
        mAchievementManager.openAchievementSystem(activity, entity, callback);
    }

    public void socialPlugin(Activity activity, SocialBean socialBean) {
        mSocialManager.socialPlugin(activity, socialBean);
    }

    public void openEvaluationSystem(Activity activity, String jsonStr) {
        // The JSON string is passed to the social manager as given.
        mSocialManager.openEvaluationSystem(activity, jsonStr);
    }

}
