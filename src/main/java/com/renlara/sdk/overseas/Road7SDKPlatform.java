/*
 * Static entry points a game calls into the SDK for lifecycle forwarding, initialization, login
 * and account management, purchase, event tracking, customer service, achievements, social and
 * evaluation features. Every method forwards its arguments to the object returned by
 * Road7SDK.getInstance(), and the class has no fields of its own. The three login entry points
 * differ only in the accountType and the two boolean flags they pass to one shared login method.
 * socialPlugin and openEvaluationSystem store their callback in CallBackManager.INSTANCE instead
 * of passing it along with the request.
 */
package com.renlara.sdk.overseas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renlara.sdk.data.event.base.BaseDataEvent;
import com.renlara.sdk.overseas.callback.AchievementCallback;
import com.renlara.sdk.overseas.callback.CustomerServiceCallback;
import com.renlara.sdk.overseas.callback.OpenEvaluationCallback;
import com.renlara.sdk.overseas.callback.PurchaseCallback;
import com.renlara.sdk.overseas.callback.SocialCallback;
import com.renlara.sdk.overseas.core.Road7SDK;
import com.renlara.sdk.overseas.core.Road7SDKCallback;
import com.renlara.sdk.overseas.entity.AchievementEntity;
import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.entity.CustomerServiceEntity;
import com.renlara.sdk.overseas.event.entity.RoleInfoEntity;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.manager.CallBackManager;
import com.renlara.sdk.overseas.pay.entity.PurchaseParams;
import com.renlara.sdk.overseas.social.bean.SocialBean;
import com.renlara.sdk.overseas.user.bind.callback.CheckBindCallBack;
import com.renlara.sdk.overseas.user.delete.callback.CheckDeleteCallBack;

import java.util.Map;

/**
 * All members are static and there are no fields, so nothing here has to be created or reset
 * between calls.
 */
public class Road7SDKPlatform {
    
    /**
     * applicationOnCreate
     */
    public static void applicationOnCreate(final Application application, final AdvertisementEntity event) {
        // Takes the Application instead of an Activity, so it can be called before any activity
        // exists, such as from Application.onCreate.
        Road7SDK.getInstance().applicationOnCreate(application, event);
    }
    
    /**
     * onResume, onPause and onDestroy take no Activity, unlike onBackPressed and the result hooks,
     * so they pass only the lifecycle event itself.
     */
    public static void onResume() {
        Road7SDK.getInstance().onResume();
    }
    
    public static void onPause() {
        Road7SDK.getInstance().onPause();
    }
    
    public static void onDestroy() {
        Road7SDK.getInstance().onDestroy();
    }
    
    /**
     * back key
     */
    public static void onBackPressed(Activity context) {
        Road7SDK.getInstance().onBackPressed(context);
    }
    
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the request code and both arrays unchanged; no request code is filtered here,
        // so any filtering happens in the SDK instance.
        Road7SDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
    
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwarded as is; by Android's contract the Intent may be null when the started activity
        // returned no data.
        Road7SDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
    
    
    /**
     * initialization
     */
    public static void initSDK(Activity context, InitializeEntity entity, Road7SDKCallback road7SDKCallback) {
        // The callback goes to the SDK together with the InitializeEntity; this class keeps no
        // reference to it.
        Road7SDK.getInstance().initSDK(context, entity, road7SDKCallback);
    }
    
    /*****************************************  user  ******************************************/
    
    /**
     * Login interface (manual login)
     */
    public static void showLogin(Activity context, int accountType) {
        // Manual login passes the caller's accountType with both flags false.
        Road7SDK.getInstance().login(context, accountType, false, false);
    }
    
    /**
     * Automatic Login interface
     */
    public static void autoLogin(Activity context) {
        // Passes -1 as accountType with the first flag true and the second false, so this is the
        // only login entry where the caller picks no account type.
        Road7SDK.getInstance().login(context, -1, true, false);
    }
    
    /**
     * Silent login interface
     */
    public static void silentLogin(Activity context, int accountType) {
        // Keeps the caller's accountType like showLogin, but sets both flags true; the flags are
        // the only difference between the two.
        Road7SDK.getInstance().login(context, accountType, true, true);
    }
    
    /**
     * switch account
     */
    public static void switchAccount(Activity context, int accountType) {
        // Goes to a separate switchAccount method rather than the shared login method.
        Road7SDK.getInstance().switchAccount(context, accountType);
    }
    
    /**
     * Open personal center
     */
    public static void openPersonalCenter(Activity context) {
        Road7SDK.getInstance().openPersonalCenter(context);
    }
    
    /**
     * logout
     */
    public static void logout(Activity context) {
        Road7SDK.getInstance().logout(context);
    }
    
    /**
     * Detect account binding
     */
    public static void checkBindState(Activity context, CheckBindCallBack callBack) {
        // The bind state comes back through callBack, not as a return value.
        Road7SDK.getInstance().checkBindState(context, callBack);
    }

    /**
     * bind account
     */
    public static void bindAccount(Activity context, int bindType) {
        // Takes no callback, unlike checkBindState above.
        Road7SDK.getInstance().bindAccount(context, bindType);
    }
    
    /**
     * Detect if the account can be deleted
     */
    public static void deleteAccountEnabled(Activity context, CheckDeleteCallBack callBack) {
        // Reports through its callback, while deleteAccount below takes none, so a caller can
        // check with this method before deleting.
        Road7SDK.getInstance().deleteAccountEnabled(context, callBack);
    }
    
    /**
     * delete account
     */
    public static void deleteAccount(Activity context) {
        Road7SDK.getInstance().deleteAccount(context);
    }
    
    /*****************************************  payment  ******************************************/
    
    /**
     * pay
     */
    public static void pay(Activity context, PurchaseParams entity, PurchaseCallback purchaseCallback) {
        // The purchase callback is passed straight to the SDK with the params, unlike the social
        // and evaluation callbacks further down.
        Road7SDK.getInstance().pay(context, entity, purchaseCallback);
    }
    
    /*****************************************  embedded point  ******************************************/
    
    /**
     * Submit role data
     */
    public static void submitRoleData(int eventType, RoleInfoEntity entity) {
        // Needs no Activity or callback; role data is sent with only an int event type and the
        // entity.
        Road7SDK.getInstance().submitRoleData(eventType, entity);
    }

    /**
     * Report events to the ad platforms
     */
    public static void trackByAd(String eventName, RoleInfoEntity entity, Bundle bundle) {
        Road7SDK.getInstance().trackByAd(eventName, entity, bundle);
    }
    
    /**
     * Same as the name-based overload, but keyed by an int event type; the next overload drops the
     * RoleInfoEntity instead.
     */
    public static void trackByAd(int eventType, RoleInfoEntity entity, Bundle bundle) {
        Road7SDK.getInstance().trackByAd(eventType, entity, bundle);
    }
    
    public static void trackByAd(String eventName, Bundle bundle) {
        Road7SDK.getInstance().trackByAd(eventName, bundle);
    }

    /**
     * Custom event reporting interface
     */
    public static void trackByRData(String eventName, Map<String, Object> entity) {
        // Two forms of custom reporting: an event name with a map of values, or a ready-made
        // BaseDataEvent in the next overload.
        Road7SDK.getInstance().trackByRData(eventName, entity);
    }
    
    public static void trackByRData(BaseDataEvent event) {
        Road7SDK.getInstance().trackByRData(event);
    }
    
    /*****************************************  Other  ******************************************/

    /**
     * open customer service
     */
    public static void openCustomerService(Context context, CustomerServiceEntity customerServiceEntity,
                                           CustomerServiceCallback callback) {
        // The only entry point typed to Context rather than Activity, so it can be called without
        // an activity at hand.
        Road7SDK.getInstance().openCustomerService(context, customerServiceEntity, callback);
    }
    
    /**
     * Open achievement system
     */
    public static void openAchievementSystem(Activity activity, AchievementEntity achievementEntity, AchievementCallback callback) {
        Road7SDK.getInstance().openAchievementSystem(activity, achievementEntity, callback);
    }
    
    /**
     * Social plugin
     */
    public static void socialPlugin(Activity activity, SocialBean socialBean, SocialCallback socialCallback) {
        // The callback is stored before the request starts, so it is already registered when the
        // request runs; Road7SDK.socialPlugin itself receives no callback.
        CallBackManager.INSTANCE.setSocialCallback(socialCallback);
        Road7SDK.getInstance().socialPlugin(activity, socialBean);
    }
    
    public static void openEvaluationSystem(Activity activity, String jsonStr, OpenEvaluationCallback openEvaluationCallback) {
        // Same order as socialPlugin: register the OpenEvaluationCallback first, then pass the
        // activity and the raw JSON string.
        CallBackManager.INSTANCE.setOpenEvaluationCallback(openEvaluationCallback);
        Road7SDK.getInstance().openEvaluationSystem(activity, jsonStr);
    }
    
}
