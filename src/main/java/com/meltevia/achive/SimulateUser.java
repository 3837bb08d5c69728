/*
 * Connects the integration framework's user adapter to the simulated channel: most overrides
 * forward their arguments to the SimulateSDK singleton, which shows the test dialogs and reports
 * outcomes through SDKHelper. loginSuccess and loginFail do not go through SimulateSDK; they pass
 * their arguments straight to the callback they are given. translate and queryClientRegion do
 * nothing. The only state the class holds is the list of supported function names.
 */
package com.meltevia.achive;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketUserAdapter;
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

public class SimulateUser extends PocketUserAdapter {

    /**
     * Built with double-brace initialization, which creates an anonymous ArrayList subclass.
     * getSupportedFuncNames returns this same mutable list on every call, so a caller that changes
     * it also changes what later calls see.
     */
    private final List<String> mSupportedFuncNames = new ArrayList<String>() {{
        add("switchAccount");
        add("logout");
        add("openPersonalCenter");
    }};

    @Override
    public void init(Activity context, SDKConfigData configData) {
        SimulateSDK.getInstance().initSDK();
    }

    @Override
    public void showLogin(Activity context, int type) {
        SimulateSDK.getInstance().showLogin(context, type);
    }

    // SDK 自动登录
    @Override
    public void autoLogin(Activity context) {
        SimulateSDK.getInstance().autoLogin(context);
    }

    // SDK 静默登录
    @Override
    public void silentLogin(Activity activity, int loginWay) {
        SimulateSDK.getInstance().silentLogin(activity, loginWay);
    }

    @Override
    public void switchAccount(Activity activity, int loginWay) {
        // Reports the switch as successful straight away, with no dialog.
        SimulateSDK.getInstance().switchAccount(activity);
    }

    @Override
    public void deleteAccountEnabled(Activity activity) {
        SimulateSDK.getInstance().deleteAccountEnabled(activity);
    }

    @Override
    public void deleteAccount(Activity activity) {
        SimulateSDK.getInstance().deleteAccount(activity);
    }

    @Override
    public void loginSuccess(LoginResult loginResult, LoginExCallback loginExCallback) {
        // No extra channel step follows a login; the result reaches the framework's callback
        // unchanged.
        loginExCallback.loginExSuccess(loginResult);
    }

    @Override
    public void loginFail(int code, String msg, LoginFailExCallback loginFailExCallback) {
        // The failure code and message are passed on exactly as given.
        loginFailExCallback.loginExFail(code, msg);
    }

    @Override
    public void exit(Activity context) {
        SimulateSDK.getInstance().exit(context);
    }

    /**
     * This method and queryClientRegion have empty bodies, so neither produces a result or a
     * callback.
     */
    @Override
    public void translate(TransParams param) {
    }

    @Override
    public void queryClientRegion() {
    }

    @Override
    public void submitExtraData(Activity activity, SubmitExtraDataParams params) {
        SimulateSDK.getInstance().submitExtraData(activity, params);
    }

    @Override
    public void setFloatVisible(Activity activity, boolean isVisible) {
        SimulateSDK.getInstance().setFloatVisible(activity, isVisible);
    }

    @Override
    public void openPersonalCenter(Activity activity, String json_msg) {
        // Opens the simulated personal center, whose two buttons trigger an account switch or a
        // logout.
        SimulateSDK.getInstance().openPersonalCenter(activity);
    }

    @Override
    public void openAchievementSystem(Activity activity, AchievementParams param) {

        SimulateSDK.getInstance().openAchievementSystem(activity, param);
    }

    @Override
    public void openCustomerService(Activity activity, CustomerServiceParam param) {

        SimulateSDK.getInstance().openCustomerService(activity, param);
    }

    @Override
    public void openEvaluationSystem(Activity activity, String json_msg) {
        SimulateSDK.getInstance().openEvaluationSystem(activity, json_msg);
    }

    @Override
    public List<String> getSupportedFuncNames() {
        return mSupportedFuncNames;
    }

    @Override
    public void gameEvent(Activity activity, SubmitExtraDataParams submitExtraDataParams, String exInfo) {
        SimulateSDK.getInstance().gameEvent(activity, submitExtraDataParams, exInfo);
    }

    @Override
    public void checkBindState(Activity context) {
        SimulateSDK.getInstance().checkBindState(context);
    }

    @Override
    public void bindAccount(Activity activity, int type) {
        SimulateSDK.getInstance().bindAccount(activity, type);
    }

    @Override
    public void unBindAccount(Activity activity, int type) {
        SimulateSDK.getInstance().unBindAccount(activity, type);
    }

    @Override
    public void openVerify(Activity activity, String msg) {
        // Confirming the dialog returns a fixed verification result with code 200.
        SimulateSDK.getInstance().openVerify(activity, msg);
    }

    @Override
    public void logout(Activity activity) {
        SimulateSDK.getInstance().logout(activity);
    }

}
