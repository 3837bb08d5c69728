/*
 * Implements IUser with defaults. Most methods are empty, while loginSuccess and loginFail pass
 * results straight to the supplied callback, and getSupportedFuncNames reports an empty list.
 * Subclasses override the login, account and service methods their platform provides.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;

import com.meltevia.integrate.api.IUser;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.bean.TransParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.callback.LoginFailExCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户系统空实现的 {@link IUser}。
 */
public abstract class PocketUserAdapter implements IUser {

    @Override
    public void init(Activity activity, SDKConfigData sdkConfigData) {
    }

    /**
     * loginType is ignored and nothing is shown, so no login callback follows from this default.
     */
    @Override
    public void showLogin(Activity activity, int loginType) {
    }

    @Override
    public void autoLogin(Activity activity) {
    }

    @Override
    public void silentLogin(Activity activity, int loginType) {
    }

    @Override
    public void switchAccount(Activity activity, int selectedHook) {
    }

    @Override
    public void deleteAccountEnabled(Activity activity) {
    }

    @Override
    public void deleteAccount(Activity activity) {
    }

    @Override
    public void exit(Activity activity) {
    }

    @Override
    public void submitExtraData(Activity activity, SubmitExtraDataParams submitExtraDataParams) {
    }

    @Override
    public void setFloatVisible(Activity context, boolean isVisible) {

    }

    @Override
    public void logout(Activity activity) {

    }

    /**
     * Forwards the same LoginResult object to loginExSuccess. A null callback drops the result
     * without any report.
     */
    @Override
    public void loginSuccess(LoginResult loginResult, LoginExCallback callback) {
        if (callback != null) {
            callback.loginExSuccess(loginResult);
        }
    }

    /**
     * The code and message reach loginExFail unchanged; a null callback is skipped, as in
     * loginSuccess.
     */
    @Override
    public void loginFail(int code, String msg, LoginFailExCallback callback) {
        if (callback != null) {
            callback.loginExFail(code, msg);
        }
    }

    /**
     * Returns a new, empty ArrayList on each call, so a caller that adds to it does not affect
     * later calls.
     */
    @Override
    public List<String> getSupportedFuncNames() {
        return new ArrayList<String>();
    }

    @Override
    public void openPersonalCenter(Activity activity, String jsonMsg) {
    }

    @Override
    public void openAchievementSystem(Activity context, AchievementParams achievementParams) {

    }

    @Override
    public void openCustomerService(Activity context, CustomerServiceParam customerParam) {

    }

    @Override
    public void openVerify(Activity activity, String msg) {

    }

    @Override
    public void openEvaluationSystem(Activity activity, String json_msg) {

    }

    @Override
    public void checkBindState(Activity activity) {

    }

    @Override
    public void bindAccount(Activity activity, int type) {

    }

    @Override
    public void updateAccSuccess() {

    }

    @Override
    public void unBindAccount(Activity activity, int type) {

    }

    public void gameEvent(Activity activity, SubmitExtraDataParams submitExtraDataParams, String extraData) {

    }

    @Override
    public void translate(TransParams transParams) {

    }

    @Override
    public void queryClientRegion() {

    }

}
