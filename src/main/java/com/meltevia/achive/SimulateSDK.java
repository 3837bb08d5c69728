/*
 * Stands in for a real channel SDK: each entry point either answers at once or opens a
 * DialogFactory dialog whose buttons decide which SDKHelper success or failure callback fires, so
 * a game can exercise both outcomes by hand. Callers reach it through the shared instance from
 * getInstance. Login state carries across calls through a private SharedPreferences file:
 * showLogin and silentLogin report success and then store the user id, token, exInfo and login
 * way. autoLogin reads them back through getCacheLoginResult and falls back to showLogin when
 * nothing is stored. The Activity and Application lifecycle hooks only write a log line.
 */
package com.meltevia.achive;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.BindInfoResult;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RealAuthInfo;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.sdk.common.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// simulate you sdk api to sdk-core
public class SimulateSDK {

    /**
     * Name of the private preferences file holding the cached test login; the four keys below are
     * written together by showLogin and silentLogin and read back by getCacheLoginResult.
     */
    private static final String SHARE_PREF_NAME = "r7_simulate_data";
    private static final String test_user_id_key = "r7_test_user_id";
    private static final String test_user_token_key = "r7_test_token";
    private static final String test_user_login_way_key = "r7_test_login_way";
    private static final String test_user_exit_info_key = "r7_test_exinfo";

    /**
     * Created on the first getInstance call and reused by every later call; SimulateUser and
     * SimulateShareLifecycle reach this class only through getInstance.
     */
    private static SimulateSDK instance;

    private SimulateSDK() {
    }

    public static SimulateSDK getInstance() {
        if (instance == null) {
            instance = new SimulateSDK();
        }
        return instance;
    }

    /**
     * There is nothing to set up, so success is reported immediately and callers waiting on init
     * continue at once.
     */
    public void initSDK() {
        LogUtils.i("模拟渠道初始化成功！");
        SDKHelper.initSuccess();
    }

    /**
     * The type passed in becomes the login way, both in the LoginResult and in the cached
     * preferences.
     */
    public void showLogin(final Activity context, final int type) {
        DialogFactory.showDialog(context, "登录", new DialogFactory.EditCallBack2() {
            @Override
            public void confirm(String name, String password, String age) {
                // The password field is used as the token, and the age text sets the exInfo flags;
                // for example age "20" gives verified 200 and isAdult 0.
                LoginResult loginResult = getLoginResultInfo(context, type, name, password, age);
                // Success is reported first and the cache is written afterwards; the next
                // autoLogin reuses these four values without showing this dialog.
                SDKHelper.loginSuccess(loginResult);
                //  save login info
                SharedPreferences shared = context.getSharedPreferences(SHARE_PREF_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.putString(test_user_id_key, name);
                editor.putString(test_user_token_key, password);
                editor.putString(test_user_exit_info_key, loginResult.getExInfo());
                editor.putInt(test_user_login_way_key, type);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so an autoLogin made right away already sees the new values.
                editor.apply();
            }

            @Override
            public void cancel() {
                // Cancel reports failure code -1 with the message userCancel and leaves the cache
                // untouched, so an earlier cached login still serves autoLogin.
                SDKHelper.loginFail(0, -1, "userCancel");
            }
        });
    }

    public void autoLogin(Activity context) {
        // 自动登录
        // 有上一次成功登录的缓存数据则直接模拟登录成功，否则调用 showLogin

        LoginResult loginResult = getCacheLoginResult(context);
        if (loginResult != null) {
            SDKHelper.loginSuccess(loginResult);
        } else {
            // Used when either the id key or the token key is missing from the cache; login way 0
            // is stored if the user then confirms.
            showLogin(context, 0);
        }
    }

    public void silentLogin(Activity activity, int type) {
        // 静默登录：使用固定的测试账号直接登录成功

        String user_id = "test";
        String user_tk = "123456";
        String user_age = "18";
        // Age "18" passes through getLoginResultInfo as verified 200 and isAdult 0.
        LoginResult loginResult = getLoginResultInfo(activity, type, user_id, user_tk, user_age);
        SDKHelper.loginSuccess(loginResult);
        //  save login info
        SharedPreferences shared = activity.getSharedPreferences(SHARE_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // Same caching as the showLogin confirm path, so a later autoLogin returns this test
        // account.
        editor.putString(test_user_id_key, user_id);
        editor.putString(test_user_token_key, user_tk);
        editor.putString(test_user_exit_info_key, loginResult.getExInfo());
        editor.putInt(test_user_login_way_key, type);
        editor.apply();
    }

    public void switchAccount(Activity context) {
        // 切换账号：直接回调切换成功
        LogUtils.e("模拟切换账号成功！");
        SDKHelper.doSwitch(true);
    }

    public void deleteAccountEnabled(Activity activity) {
        // Lets the tester choose the outcome of the deletion check: confirm reports code 200 with
        // an empty message, cancel reports -1.
        DialogFactory.showDoubleBtnDialog(activity, "模拟校验删除账号", new DialogFactory.MsgDoubleCallback() {
            @Override
            public void confirm() {
                SDKHelper.checkDeleteAccountResult(200, "");
            }

            @Override
            public void cancel() {
                SDKHelper.checkDeleteAccountResult(-1, "模拟失败回调");
            }
        });
    }

    public void deleteAccount(Activity activity) {
        LogUtils.e("模拟删除账号成功！");
        // Same two-button pattern for the deletion itself, reported through deleteAccountResult;
        // the log line above is written as soon as the dialog opens, before either button is
        // pressed.
        DialogFactory.showDoubleBtnDialog(activity, "模拟删除账号", new DialogFactory.MsgDoubleCallback() {
            @Override
            public void confirm() {
                SDKHelper.deleteAccountResult(200, "");
            }

            @Override
            public void cancel() {
                SDKHelper.deleteAccountResult(-1, "模拟失败回调");
            }
        });
    }

    public void pay(Activity context, final PayParams param) {
        // 充值：确认回调支付成功，取消回调支付取消

        LogUtils.e("模拟渠道支付过程");
        // The dialog shows the order's toString, and confirm hands the same PayParams object back
        // as the successful payment.
        DialogFactory.showDoubleBtnDialog(context, param.toString(), new DialogFactory.MsgDoubleCallback() {
            @Override
            public void confirm() {
                SDKHelper.paySuccess(param);
            }

            @Override
            public void cancel() {
                SDKHelper.payCancel();
            }
        });
    }

    public void gameEvent(Activity activity, SubmitExtraDataParams submitExtraDataParams, final String exInfo) {
        // 游戏事件
        DialogFactory.showDialog(activity, submitExtraDataParams.toString() + "/exInfo:" + exInfo,
                new DialogFactory.MsgCallback() {
                    @Override
                    public void confirm() {
                    }
                });
    }

    /**
     * Has an empty body: no dialog opens and no callback fires.
     */
    public void exit(Activity context) {
        // 退出游戏
    }

    /**
     * All other codes are dropped, and for codes 1 and 2 the dialog only displays the data and
     * sends no callback.
     */
    public void submitExtraData(Activity context, final SubmitExtraDataParams params) {
        // 上报数据：仅在 code 为 1 或 2 时弹窗展示

        if (params.getCode() == 1 || params.getCode() == 2) {
            // 模拟渠道使用测试
            DialogFactory.showDialog(context, params.toString(), new DialogFactory.MsgCallback() {
                @Override
                public void confirm() {
                }
            });
        }
    }

    public void openPersonalCenter(final Activity activity) {
        // 个人中心：按钮一切换账号，按钮二登出
        DialogFactory.showThirdBtnDialog(activity, "模拟个人中心", new DialogFactory.MsgThirdCallback() {
            @Override
            public void btn1confirm() {
                SDKHelper.doSwitch(true);
            }

            @Override
            public void btn2confirm() {
                SDKHelper.logoutSuccessCallback();
            }
        });
    }

    /**
     * Like openCustomerService, socialPlugin and unBindAccount, this only displays its parameter,
     * and confirm reports nothing back.
     */
    public void openAchievementSystem(Activity activity, AchievementParams param) {
        // 个人中心 - 成就系统

        DialogFactory.showDialog(activity, "模拟打开成就系统：" + param.toString(), new DialogFactory.MsgCallback() {
            @Override
            public void confirm() {
            }
        });

    }

    public void openCustomerService(Activity activity, CustomerServiceParam param) {
        // 个人中心 - 客服系统

        DialogFactory.showDialog(activity, "模拟打开客服系统：" + param.toString(),
                new DialogFactory.MsgCallback() {
                    @Override
                    public void confirm() {
                    }
                });
    }

    public void openEvaluationSystem(final Activity activity, String json_msg) {
        // 个人中心 - 评价系统：确认后跳转应用市场详情页
        DialogFactory.showDialog(activity, "模拟打开成就系统：" + json_msg, new DialogFactory.MsgCallback() {
            @Override
            public void confirm() {
                // Confirm opens the store details page for this app's own package name.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                // resolveActivity returns null when no installed app handles market links; the
                // check keeps startActivity from throwing ActivityNotFoundException, and in that
                // case the tap does nothing.
                if (intent.resolveActivity(activity.getPackageManager()) != null) { //可以接收
                    activity.startActivity(intent);
                }
            }
        });
    }

    public void socialPlugin(Activity context, SocialParams params) {
        // 社会化
        DialogFactory.showDialog(context, "模拟社会化：" + params.toString(),
                new DialogFactory.MsgCallback() {
                    @Override
                    public void confirm() {
                    }
                });
    }

    public void checkBindState(Activity activity) {
        DialogFactory.showDoubleBtnDialog(activity, "模拟查询绑定信息", new DialogFactory.MsgDoubleCallback() {
            @Override
            public void confirm() {
                // SUCCESS
                List<BindInfoResult> infoResults = new ArrayList<>();
                // Confirm reports a list with exactly one bound account (bind 1, account type 13
                // and a fixed third-party id); cancel reports failure code -1.
                BindInfoResult result = new BindInfoResult();
                result.setBind(1);
                result.setAccountType(13);
                result.setThirdPartyId("12133242345");
                infoResults.add(result);
                SDKHelper.checkBindSuccess(infoResults);
            }

            @Override
            public void cancel() {
                SDKHelper.checkBindFail(-1,"模拟失败");
            }
        });
    }

    public void bindAccount(Activity activity , final int type) {
        // 绑定账号：确认回调绑定成功，取消回调绑定失败
        DialogFactory.showDoubleBtnDialog(activity, "模拟绑定账户：绑定账户类型：" + type, new DialogFactory.MsgDoubleCallback() {
            @Override
            public void confirm() {
                // The account type echoes the requested type, so every type succeeds on confirm;
                // cancel passes that same type to bindFail with code -1.
                BindInfoResult bindInfoResult = new BindInfoResult();
                bindInfoResult.setBind(1);
                bindInfoResult.setAccountType(type);
                bindInfoResult.setThirdPartyId("12133242345");
                SDKHelper.bindSuccess(bindInfoResult);
            }

            @Override
            public void cancel() {
                SDKHelper.bindFail(type, -1,"模拟失败");
            }
        });
    }

    public void unBindAccount(Activity activity, final int type) {
        // 解绑账户：仅弹窗展示，不做任何回调
        DialogFactory.showDialog(activity, "模拟解绑账户：解绑账户类型：" + type,
                new DialogFactory.MsgCallback() {
                    @Override
                    public void confirm() {
                    }
                });
    }

    public void setFloatVisible(Activity context, boolean isVisible) {
        // 设置悬浮窗显示状态，这里只打印日志
        LogUtils.i("setFloatVisible == > " + isVisible);
    }

    // ----------------------------------------------------------------------------------------
    // 以下是 Activity 生命周期
    // onCreate、onResume、onStart、onPause、onStop、onDestroy、onNewIntent、onRestart

    // ----------------------------------------------------------------------------------------

    private void log(Context context, String msg) {
        // Every trace goes out at error level under the tag simulate.
        Log.e("simulate", msg);
    }

    /**
     * This and the other lifecycle hooks below only log their own name; they keep no state and
     * never call SDKHelper.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        log(activity, "onCreate");
    }

    public void onPause(Activity activity) {
        log(activity, "onPause");
    }

    public void onResume(Activity activity) {
        log(activity, "onResume");
    }

    public void onRestart(Activity activity) {
        log(activity, "onRestart");
    }

    public void onStart(Activity activity) {
        log(activity, "onStart");
    }

    public void backPressed(Activity activity) {
        log(activity, "backPressed");
    }

    public void onNewIntent(Activity activity, Intent newIntent) {
        log(activity, "onNewIntent");
    }

    public void onStop(Activity activity) {
        log(activity, "onStop");
    }

    public void onDestroy(Activity activity) {
        log(activity, "onDestroy");
    }

    public void activityAttachBaseContext(Context newBase) {
        log(newBase, "activityAttachBaseContext");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // String concatenation prints a null data Intent as "null", so a missing result Intent
        // cannot make this throw.
        log(activity, "onActivityResult" + "--" + "requestCode=" + requestCode + "--" + "resultCode=" + resultCode + "--" + "data=" + data);
    }

    // 以上是 Activity 生命周期
    // ---------------------------------------------------------------------------

    // ---------------------------------------------------------------------------

    // 以下是 Application 生命周期
    // ----------------------------------------------------------------------------------------

    // application

    public void applicationOnCreate(Application application) {
        log(application, "applicationOnCreate");
    }

    public void beforeAttachBaseContext(Context base) {
        log(base, "beforeAttachBaseContext");
    }

    public void applicationAttachBaseContext(Context base) {
        log(base, "applicationAttachBaseContext");
    }

    public void launchActivityOnCreate(Activity activity, Bundle savedInstanceState) {
        log(activity, "launchActivityOnCreate");
    }    // ----------------------------------------------------------------------------------------

    public void applicationInit(Application application) {
        log(application, "applicationInit" + "--" + application);
    }

    public void applicationOnConfigurationChanged(Application application, Configuration newConfig) {
        log(application, "applicationOnConfigurationChanged");
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        log(activity, "activityOnConfigurationChanged");
    }

    // 以上是 Application 生命周期

    // ----------------------------------------------------------------------------------------
    // 
    // 以下是 push 接口
    // ----------------------------------------------------------------------------------------

    public void registerPush(Activity activity, String openId) {
        // openId is only logged, not stored or sent anywhere.
        log(activity, "registerPush Success,openId :" + openId);
    }

    // ----------------------------------------------------------------------------------------
    // 
    // 以下是 screenShot 接口
    // ----------------------------------------------------------------------------------------

    public void startScreenShotListen(Activity activity) {
        log(activity, "Simulate startScreenShotListen Success!!!");

        // Reports a fixed path at once, as if a screenshot had already been taken.
        SDKHelper.getScreenShotPath("Simulate/Screen/Success");
    }

    public void stopScreenShotListen(Activity activity) {
        log(activity, "Simulate stopScreenShotListen Success!!!");
    }

    public void startRecordAudio(Activity activity) {
        log(activity, "startRecordAudio");
    }

    // ----------------------------------------------------------------------------------------
    //
    // 以下是 ads video 接口
    // ----------------------------------------------------------------------------------------
    public void showAdsVideo(Activity activity, String adId) {
        log(activity, "Simulate showAdsVideo");
        // Fires every ad callback synchronously in one pass and in this order: loaded, clicked,
        // closed, displayed, rewarded, not rewarded. A listener for any of these events is
        // therefore reached on every call.
        SDKHelper.onRewardVideoLoaded();
        SDKHelper.VideoAdClicked();
        SDKHelper.onVideoAdClosed();
        SDKHelper.onVideoAdDisplayed();
        SDKHelper.onVideoAdReward();
        SDKHelper.onVideoAdDontReward("close to early");
    }

    public void initAdsVideoSDK(Activity activity) {
        log(activity, "initAdsVideoSDK Success!!!");
    }

    public void onAdsVideoDestroy(Activity activity) {
        log(activity, "destroyAdsVideoSDK Success!!!");
    }

    // ----------------------------------------------------------------------------------------
    //
    // 以下是保存相册接口
    // ----------------------------------------------------------------------------------------
    public void saveGamePhotoToAlbum(Activity currentActivity, String photoPath) {
        log(currentActivity, "saveGamePhotoToAlbum!!!");
        // 依次模拟成功与失败两种回调
        SDKHelper.getSavePhotoCallBack(true, "saveGame/Success!!");
        SDKHelper.getSavePhotoCallBack(false, "saveGame/false!!");
    }

    public void openVerify(Activity activity, String msg) {

        DialogFactory.showDialog(activity, "模拟打开实名认证：" + msg, new DialogFactory.MsgCallback() {
            @Override
            public void confirm() {
                // There is only a confirm callback; it returns code 200 with a fixed body
                // reporting verified 200, age 17 and isAdult 1, whatever msg contains.
                String mockAuthResult = "{\n" +
                        "    \"verified\": 200,\n" +
                        "    \"age\": 17,\n" +
                        "    \"isAdult\": 1\n" +
                        "}";
                SDKHelper.openVerifyCallback(200, mockAuthResult);
            }
        });
    }

    public void logout(Activity activity) {
        // Reports logout without a dialog and without clearing the cached login, so autoLogin
        // still finds the old account afterwards.
        SDKHelper.logoutSuccessCallback();
    }

    /**
     * Builds the LoginResult used by showLogin and silentLogin; channelUserId repeats the user id,
     * and exInfo is a JSON string derived from the age text.
     */
    private LoginResult getLoginResultInfo(Activity context, int type, String user_id, String user_tk, String user_age) {
        LoginResult loginResult = new LoginResult();

        String user_info = null;
        try {
            // exInfo 中 verified：未实名认证 0，已实名认证 200（年龄不小于 16）
            // isAdult 默认 1，年龄不小于 18 时为 0；年龄非数字时按 0 处理
            JSONObject object = new JSONObject();
            // Empty or non-digit age text such as "abc" becomes "0", which yields age 0, verified
            // 0 and isAdult 1.
            if (TextUtils.isEmpty(user_age) || !TextUtils.isDigitsOnly(user_age)) {
                user_age = "0";
            }
            // isAdult starts at 1 and switches to 0 only from age 18. Ages 16 and 17 get verified
            // 200 but keep isAdult 1, and ages below 16 get verified 0.
            object.put("isAdult", 1);
            object.put("age", Integer.parseInt(user_age));

            if (Integer.parseInt(user_age) >= 16) {
                object.put("verified", 200);

                if (Integer.parseInt(user_age) >= 18) {
                    object.put("isAdult", 0);
                }
            } else {
                object.put("verified", 0);
            }
            user_info = object.toString();
        } catch (JSONException e) {
            // If building the JSON fails, user_info stays null and the result carries a null
            // exInfo.
            e.printStackTrace();
        }

        loginResult.setLoginWay(type);
        loginResult.setUserId(user_id);
        loginResult.setToken(user_tk);
        loginResult.setChannelUserId(user_id);
        loginResult.setExInfo(user_info);
        // The real-name data is fixed (authenticated, age 17, age range 4, adult flag 0) and does
        // not depend on the age entered.
        RealAuthInfo authInfo = new RealAuthInfo();
        authInfo.setIsAuth(1);
        authInfo.setAge(17);
        authInfo.setAgeRange(4);
        authInfo.setBirthday("20030101");
        authInfo.setIsAdult(0);
        loginResult.setRealAuthInfo(authInfo);
        return loginResult;
    }

    private LoginResult getCacheLoginResult(Activity context) {
        SharedPreferences shared = context.getSharedPreferences(SHARE_PREF_NAME, Context.MODE_PRIVATE);
        // Both keys must be present; otherwise null sends autoLogin to the login dialog.
        if (!shared.contains(test_user_id_key) || !shared.contains(test_user_token_key)) {
            return null;
        }

        LoginResult loginResult = new LoginResult();
        // The login way falls back to 0 and exInfo to an empty string if those keys were never
        // written.
        loginResult.setLoginWay(shared.getInt(test_user_login_way_key, 0));
        loginResult.setUserId(shared.getString(test_user_id_key, ""));
        loginResult.setToken(shared.getString(test_user_token_key, ""));
        loginResult.setExInfo(shared.getString(test_user_exit_info_key, ""));

        // Same fixed real-name data as getLoginResultInfo, so cached and fresh logins report
        // identical values.
        RealAuthInfo authInfo = new RealAuthInfo();
        authInfo.setIsAuth(1);
        authInfo.setAge(17);
        authInfo.setAgeRange(4);
        authInfo.setBirthday("20030101");
        authInfo.setIsAdult(0);
        loginResult.setRealAuthInfo(authInfo);

        return loginResult;
    }
}
