/*
 * Adapts the integration layer's user-center calls to the overseas platform SDK. Init, the login
 * variants, account switching, account deletion, bind checks and the personal center are forwarded
 * unchanged to the OverseasUserHelper singleton, and game events go to GameEventHelper.
 * Achievement, customer service, evaluation and logout call Road7SDKPlatform directly; the first
 * three relay the platform's asynchronous result back through static SDKHelper callbacks. The only
 * instance state is the fixed list of supported function names, and several overrides have empty
 * bodies.
 */
package com.renlara.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.meltevia.integrate.adapter.PocketUserAdapter;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.internal.helper.GameEventHelper;
import com.renlara.internal.helper.OverseasUserHelper;
import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.overseas.Road7SDKPlatform;
import com.renlara.sdk.overseas.callback.AchievementCallback;
import com.renlara.sdk.overseas.callback.CustomerServiceCallback;
import com.renlara.sdk.overseas.callback.OpenEvaluationCallback;
import com.renlara.sdk.overseas.entity.AchievementEntity;
import com.renlara.sdk.overseas.entity.CustomerServiceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * UserCenter implementation.
 */
public class PocketAUser extends PocketUserAdapter {

    /**
     * Built with an instance-initializer block on an anonymous ArrayList subclass, so it holds
     * exactly these three names, in this order, once the object is constructed.
     */
    private final List<String> supportedFuncNames = new ArrayList<String>() {
        {
            add("openPersonalCenter");
            add("logout");
            add("switchAccount");
        }
    };

    @Override
    public List<String> getSupportedFuncNames() {
        // Returns the same mutable list instance on every call, so any change a caller makes is
        // seen by later callers.
        return supportedFuncNames;
    }

    @Override
    public void init(Activity context, SDKConfigData config) {
        OverseasUserHelper.getInstance().initSDK(context, config);

    }

    @Override
    public void autoLogin(Activity context) {
        OverseasUserHelper.getInstance().autoLogin(context);
    }

    @Override
    public void showLogin(Activity context, int orientation) {
        OverseasUserHelper.getInstance().showLogin(context, orientation);
    }

    @Override
    public void silentLogin(Activity activity, int orientation) {
        OverseasUserHelper.getInstance().silentLogin(activity, orientation);
    }

    /**
     * Does nothing: exit is not forwarded to any helper or platform call. submitExtraData,
     * setFloatVisible and updateAccSuccess below are likewise empty.
     */
    @Override
    public void exit(Activity context) {}

    @Override
    public void switchAccount(Activity context, int orientation) {
        OverseasUserHelper.getInstance().switchAccount(context, orientation);
    }

    @Override
    public void deleteAccountEnabled(Activity activity) {
        OverseasUserHelper.getInstance().deleteAccountEnabled(activity);
    }

    @Override
    public void deleteAccount(Activity activity) {
        OverseasUserHelper.getInstance().deleteAccount(activity);
    }

    @Override
    public void submitExtraData(Activity context, SubmitExtraDataParams param) {

    }

    @Override
    public void setFloatVisible(Activity context, boolean isVisible) {

    }

    @Override
    public void updateAccSuccess() {

    }

    @Override
    public void openPersonalCenter(Activity activity, String platformInfo) {
        OverseasUserHelper.getInstance().openPersonalCenter(activity, platformInfo);
    }

    @Override
    public void checkBindState(Activity activity) {
        OverseasUserHelper.getInstance().checkBindState(activity);
    }

    @Override
    public void bindAccount(Activity activity, int type) {
        OverseasUserHelper.getInstance().bindAccount(activity, type);
    }

    /**
     * Reports an achievement event to the platform; missing fields are sent as empty strings.
     */
    @Override
    public void openAchievementSystem(Activity activity, AchievementParams param) {

        AchievementEntity achievementEntity = new AchievementEntity();
        achievementEntity.type = param.getType() != null ? param.getType() : "";
        achievementEntity.achievementId = param.getAchievementId() != null ? param.getAchievementId() : "";
        achievementEntity.achievementScore = param.getAchievementScore() != null ? param.getAchievementScore() : "";
        achievementEntity.achievementStep = param.getAchievementStep() != null ? param.getAchievementStep() : "";
        achievementEntity.achievementFinishPercent = param.getAchievementFinishPercent() != null ? param.getAchievementFinishPercent() : "";
        // The entity is handed to the platform together with a callback that runs when the
        // platform finishes, so this method returns without waiting for the result.
        Road7SDKPlatform.openAchievementSystem(activity, achievementEntity, new AchievementCallback() {
            @Override
            public void onComplete(Result<Void> result) {
                // The type is read again from param here, not from the entity, and parsed as an
                // integer; a missing or non-numeric type falls back to 0.
                int type = !TextUtils.isEmpty(param.getType()) && TextUtils.isDigitsOnly(param.getType()) ? Integer.parseInt(param.getType()) : 0;
                // Only the parsed type, the platform's result code and its message reach
                // SDKHelper; for example, type "5" with a platform code of 0 is reported as (5, 0,
                // message).
                SDKHelper.openAchievementSystemCallback(type, result.code, result.message);
            }
        });

    }

    /**
     * 客服中心
     * <p>
     * A non-numeric entry type falls back to 0.
     */
    @Override
    public void openCustomerService(Activity activity, CustomerServiceParam param) {
        CustomerServiceEntity customerServiceEntity = new CustomerServiceEntity();

        // Without role params, the entity's role fields keep their defaults and only the type is
        // set.
        RoleParams roleParams = param.getRoleParams();
        if (roleParams != null) {
            customerServiceEntity.roleId = param.getRoleParams().getRoleId();
            customerServiceEntity.roleName = param.getRoleParams().getRoleName();
            // The role level must be a decimal integer string, because Integer.parseInt throws
            // NumberFormatException otherwise and the method then ends before the platform is
            // called.
            customerServiceEntity.level = Integer.parseInt(param.getRoleParams().getRoleLevel());
            customerServiceEntity.gameZoneId = param.getRoleParams().getServerId();
        }
        // isDigitsOnly does not limit the length, so a digit string beyond int range, such as
        // "3000000000", still makes parseInt throw; "2" gives type 2, while "" or "a1" give 0.
        if (!TextUtils.isEmpty(param.getType()) && TextUtils.isDigitsOnly(param.getType())) {
            customerServiceEntity.type = Integer.parseInt(param.getType());
        } else {
            customerServiceEntity.type = 0;
        }
        Road7SDKPlatform.openCustomerService(activity, customerServiceEntity, new CustomerServiceCallback() {
            @Override
            public void onComplete(Result<Void> result) {
                LogUtils.d("openCustomerService, type: " + customerServiceEntity.type + ", " + result);
                // The callback reports the resolved entity type, not the raw string, so a param
                // type of "abc" is reported as 0.
                SDKHelper.openCustomerServiceCallback(customerServiceEntity.type, result.code, result.message);
            }
        });
    }

    @Override
    public void openEvaluationSystem(final Activity activity, String className) {
        Road7SDKPlatform.openEvaluationSystem(activity, className, new OpenEvaluationCallback() {
            @Override
            public void onComplete(Result<Integer> result) {
                // Passes on the platform's integer data and message; the result code is not passed
                // on.
                SDKHelper.openEvaluationSystemCallback(result.data, result.message);
            }
        });
    }

    @Override
    public void openVerify(Activity activity, String verifyString) {
        // Always reports a verified result without calling the platform.
        SDKHelper.openVerifyCallback(200, "{\"age\":18,\"verified\":200,\"isAdult\":0}");
    }

    @Override
    public void logout(Activity activity) {
        // Logout goes straight to the platform, bypassing OverseasUserHelper, and reports nothing
        // back through SDKHelper.
        Road7SDKPlatform.logout(activity);
    }

    @Override
    public void gameEvent(Activity activity, SubmitExtraDataParams gameExtraObj, String exinfo) {
        GameEventHelper.getInstance().gameEvent(activity, gameExtraObj, exinfo);
    }

    @Override
    public void loginSuccess(LoginResult loginResult, LoginExCallback loginExCallback) {
        // The extra info is always overwritten with an empty string before the same result object
        // is passed synchronously to the login callback.
        loginResult.setExInfo("");
        loginExCallback.loginExSuccess(loginResult);
    }
}
