/*
 * Connects a Lua game to the MelteviaSDK, MelteViaTalkSDK and HTProtect libraries from a single
 * activity. Lua calls the public methods, and each one forwards to a library call. Library
 * callbacks become small JSON messages that are pushed back through one registered Lua function.
 * Each message carries a type code from the TYPE_ constants, a state where 0 marks success, and
 * one or two string fields built by the toJsonString overloads. Static flags record whether SDK
 * init, the first login and voice init have finished, so repeat requests can be answered without
 * calling the library again. Folder moves and deletes run on worker threads and report back
 * through runOnGLThread.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.multidex.MultiDex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.netease.htprotect.HTProtect;
import com.netease.htprotect.HTProtectConfig;
import com.netease.htprotect.callback.HTPCallback;
import com.netease.htprotect.result.AntiCheatResult;
import com.meltevia.integrate.MelteViaSDKActivities;
import com.meltevia.integrate.MelteViaTalkSDK;
import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.AdConfig;
import com.meltevia.integrate.bean.BindAccResult;
import com.meltevia.integrate.bean.BindInfoResult;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.bean.TalkMemberChange;
import com.meltevia.integrate.bean.VoiceMessage;
import com.meltevia.integrate.callback.AskPermissionCallBack;
import com.meltevia.integrate.callback.BackPressedCallBack;
import com.meltevia.integrate.callback.BannerAdCallback;
import com.meltevia.integrate.callback.CheckPermissionCallBack;
import com.meltevia.integrate.callback.GameBindCallBack;
import com.meltevia.integrate.callback.GameCheckBindCallBack;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GameLogoutCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.GameSubmitDataCallBack;
import com.meltevia.integrate.callback.GameTalkCallBack;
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
import com.meltevia.sdk.NativeInterface;
import com.meltevia.sdk.ParseErrorParams;
import com.meltevia.sdk.ParsePayParams;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.bean.ProcessBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds every Lua-facing entry point in one activity; the static fields below are shared by every
 * instance created in the process, so values set by one activity are seen by the next.
 */
public class AbsSDKActivity extends AppActivity implements NativeInterface {

    /**
     * Codes written into the "type" field of each message; since every reply goes to the same Lua
     * function, this field is the only thing that tells replies apart, so values must stay unique
     * and unchanged. Some codes are shared on purpose, for example TYPE_LOGIN is sent by auto,
     * manual and silent login alike.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_INIT = 1;
    public static final int TYPE_LOGIN = 2;
    public static final int TYPE_SWITCH = 3;
    public static final int TYPE_LOGOUT = 4;
    public static final int TYPE_BIND_ACCOUNT = 5;
    public static final int TYPE_BACK_PRESS = 6;
    public static final int TYPE_UNBIND_ACCOUNT = 7;
    public static final int TYPE_REGISTER_PUSH = 10;
    public static final int TYPE_OPEN_CENTER = 11;
    public static final int TYPE_OPEN_ACHIEVEMENT = 12;
    public static final int TYPE_OPEN_CUSTOMER = 13;
    public static final int TYPE_OPEN_EVALUATION = 14;
    public static final int TYPE_OPEN_VERIFY = 15;
    public static final int TYPE_SWITCH_LOGIN = 16;
    public static final int TYPE_GAME_BIND = 17;
    public static final int TYPE_CHECK_BIND = 18;

    /**
     * TYPE_PAY is used for both success and failure, told apart by state; TYPE_PAY_LIST is sent
     * from the init callbacks, not from doPay.
     */
    public static final int TYPE_PAY = 20;
    public static final int TYPE_PAY_LIST = 21;
    //视频广告
    public static final int TYPE_ON_VIDEO_AD_CLICKED = 30;
    public static final int TYPE_ON_VIDEO_AD_CLOSED = 31;
    public static final int TYPE_ON_VIDEO_AD_DISPLAYED = 32;
    public static final int TYPE_ON_VIDEO_AD_REWARD = 33;
    /**
     * TYPE_PASS_PARAM messages are built by ParseErrorParams.toJsonString rather than the helpers
     * in this class, so their layout is set by that helper.
     */
    public static final int TYPE_PASS_PARAM = 34;
    public static final int TYPE_SOCIAL = 35;
    // 语音
    public static final int TYPE_VOICE_LOGIN = 40;
    public static final int TYPE_VOICE_LOGOUT = 41;
    public static final int TYPE_RECEIVE_VOICE = 42;
    public static final int TYPE_SEND_AUDIO = 43;
    public static final int TYPE_DOWNLOAD_VOICE = 44;
    public static final int TYPE_STOP_AUDIO_SPEECH = 45;
    public static final int TYPE_DOWNLOAD_BY_URL = 46;
    //权限
    public static final int TYPE_CHECK_PERMISSION = 50;
    public static final int TYPE_REQUEST_PERMISSION = 51;
    //截屏监听
    public static final int TYPE_SCREEN_CUT = 60;
    //图片保存成功监听
    public static final int TYPE_SAVE_PHOTO = 61;
    //中间层配置信息
    public static final int TYPE_GET_CONFIG_DATA = 110;
    //获取data内容
    public static final int TYPE_GET_DATA = 100;

    // voice
    // 语音初始化
    public static final int TYPE_VOICE_INIT = 200;
    // 加入频道
    public static final int TYPE_VOICE_JOIN_CHANNEL = 201;
    // 离开频道
    public static final int TYPE_VOICE_LEAVE_CHANNEL = 202;
    // 恢复讲话
    public static final int TYPE_VOICE_RESUMED = 203;
    // 暂停讲话
    public static final int TYPE_VOICE_PAUSED = 204;
    // 其他用户开麦克风
    public static final int TYPE_VOICE_OTHERS_MIC_ON = 205;
    // 其他用户关闭麦克风
    public static final int TYPE_VOICE_OTHERS_MIC_OFF = 206;
    // 其他用户开启扬声器
    public static final int TYPE_VOICE_OTHERS_SPEAKER_ON = 207;
    // 其他用户关闭扬声器
    public static final int TYPE_VOICE_OTHERS_SPEAKER_OFF = 208;
    // 其他用户讲话
    public static final int TYPE_VOICE_OTHERS_VOICE_ON = 209;
    // 其他用户停止讲话
    public static final int TYPE_VOICE_OTHERS_VOICE_OFF = 210;
    // 取消屏蔽某人
    public static final int TYPE_VOICE_LISTEN_OTHER_ON = 211;
    // 屏蔽某人
    public static final int TYPE_VOICE_LISTEN_OTHER_OFF = 212;
    // 频道成员变化
    public static final int TYPE_VOICE_USER_LIST = 213;
    // 是否可使用移动网络
    public static final int TYPE_VOICE_MOBILE_NETWORK = 214;
    // 音量
    public static final int TYPE_VOICE_VOLUME = 215;
    // 反初始化
    public static final int TYPE_VOICE_UNINIT = 299;
    //kaijia res unzip finish
    public static final int TYPE_KAIJIA_RES_FINISH = 1001;
    /**
     * Set in onCreate to the newest instance; reInitYoumiVoice calls through this reference rather
     * than through this.
     */
    public static AbsSDKActivity absSDKActivity;

    /**
     * Keys of every message sent to Lua; msg2 is written only by the four-argument toJsonString
     * and boolValue only by the Boolean overload.
     */
    private static String ROAD_7_TYPE = "type";
    private static String ROAD_7_STATE = "state";
    private static String ROAD_7_MSG1 = "msg1";
    private static String ROAD_7_MSG2 = "msg2";
    private static String ROAD_7_BOOL = "boolValue";

    /**
     * Assigned only in setSDKSwitchCallBack; its handler sends the same TYPE_SWITCH messages as
     * the listener that addSwitchListener registers with MelteviaSDK.
     */
    public static SDKSwitchCallBack mSDKSwitchCallBack;

    /**
     * Raised as soon as doAutoLogin or doShowLogin starts, before any result, and never cleared in
     * this class. It picks msg1 of the init reply and makes reqSDKLogin choose the login UI over
     * auto login.
     */
    private static boolean isFinishFirstLogin = false;
    /**
     * Set only by initSuccess of the no-argument doInitSDK; the three-argument doInitSDK neither
     * reads nor writes it. Because it is static, a recreated activity in the same process still
     * skips the library init.
     */
    private static boolean isFinishInit = false;
    //已经初始化完成
    private static boolean isFinishInitVoice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.i("AbsSDKActivity","onCreate-----1");
        MelteviaSDK.onCreate(this, savedInstanceState);
        // The static reference is assigned before super.onCreate so code reached from the base
        // class's onCreate can already see this instance. MelteviaSDK.onCreate also runs before the
        // base class.
        absSDKActivity = this;
        super.onCreate(savedInstanceState);
    }
    //获取中间层配置信息
    @Override
    public String doGetConfigData() {
        // Returns the config to the caller synchronously, while goGetConfigData sends the same
        // JSON text to Lua as msg1 of a TYPE_GET_CONFIG_DATA message.
        return MelteviaSDK.getConfigData(this).toJsonString();
    }

    public void goGetConfigData() {
        Log.e("TAG", "获取中间层配置 doGetConfigData");
        String string = MelteviaSDK.getConfigData(this).toJsonString();
        Log.e("TAG", string);
        callRoad7SdkCallback(toJsonString(TYPE_GET_CONFIG_DATA, 0, string));
    }

    /**
     * Stores the Lua handle before init so that the init reply, which arrives in a callback,
     * already has a target. A later call replaces the handle, so only the last Lua function
     * registered receives messages.
     */
    public void doInitSDK( int luaRoad7SDK) {
        luaRoad7SdkCallback = luaRoad7SDK;
        doInitSDK();
    }
    /**
     * Changes the single Lua target without starting init; passing 0 makes callRoad7SdkCallback
     * drop every later message.
     */
    public void setLuaCallback(int luaRoad7SDK) {
        luaRoad7SdkCallback = luaRoad7SDK;
    }

    @Override
    public void doInitSDK() {

        // Repeat init calls skip MelteviaSDK.initSDK but still answer Lua with TYPE_INIT, so the Lua
        // side always gets exactly one init reply per request. msg1 is "1" when a login was
        // already started this process and "0" otherwise, the same encoding as the first
        // successful init.
        if (isFinishInit) {
            Log.e("TAG", "initSDK 不需要重复");
            if (isFinishFirstLogin) {
                callRoad7SdkCallback(toJsonString(TYPE_INIT, 0, "1"));
            } else {
                callRoad7SdkCallback(toJsonString(TYPE_INIT, 0, "0"));
            }
            return;
        }
        Log.e("TAG", "initSDK");
        // On first success the switch listener is registered before the reply is sent, and
        // isFinishInit is set last. A failure leaves isFinishInit false, so the next doInitSDK
        // call runs the library init again instead of taking the short path above.
        MelteviaSDK.initSDK(this, new GameInitCallBack() {
            @Override
            public void initSuccess() {
                Log.e("TAG", "回调游戏 initSuccess");
                addSwitchListener();
                if (isFinishFirstLogin) {
                    callRoad7SdkCallback(toJsonString(TYPE_INIT, 0, "1"));
                } else {
                    callRoad7SdkCallback(toJsonString(TYPE_INIT, 0, "0"));
                }
                isFinishInit = true;
            }

            @Override
            public void initFail(int errorCode, String errorMsg) {
                Log.e("TAG", "初始化失败");
                callRoad7SdkCallback(toJsonString(TYPE_INIT, errorCode, errorMsg));
            }

            @Override
            public void exInfoBack(String msg) {
                Log.e("TAG", "启动应用时返回邀请进入房间等的信息");
                callRoad7SdkCallback(ParseErrorParams.toJsonString(TYPE_PASS_PARAM, 0, msg));
            }

            @Override
            public void localGoodsCallback(String msg) {
                Log.e("TAG", "启动应用时返回本地化商品信息（比如GooglePay或AppStore）");
                // Goods data goes to Lua as raw text in msg1 under TYPE_PAY_LIST, with state 0.
                callRoad7SdkCallback(toJsonString(TYPE_PAY_LIST, 0, msg));
            }

        });

    }

    /**
     * Initialises with an explicit url, app id and channel id. Unlike the no-argument version it
     * has no repeat guard and never sets isFinishInit. On success it replies with an empty msg1
     * instead of the "0" or "1" login marker.
     */
    @Override
    public void doInitSDK(String url, String appId, String channleId) {
        Log.i("TAG", "initSDK " + url);
        MelteviaSDK.initSDK(this, url, appId, channleId, new GameInitCallBack() {
            @Override
            public void initSuccess() {
                Log.e("TAG", "回调游戏 initSuccess");
                addSwitchListener();
                callRoad7SdkCallback(toJsonString(TYPE_INIT, 0, ""));
            }

            @Override
            public void initFail(int errorCode, String errorMsg) {
                Log.e("TAG", "初始化失败");
                callRoad7SdkCallback(toJsonString(TYPE_INIT, errorCode, errorMsg));

            }

            @Override
            public void exInfoBack(String msg) {
                Log.e("TAG", "启动应用时返回邀请进入房间等的信息");
                callRoad7SdkCallback(ParseErrorParams.toJsonString(TYPE_PASS_PARAM, 0, msg));
            }

            @Override
            public void localGoodsCallback(String msg) {
                Log.e("TAG", "启动应用时返回本地化商品信息（比如GooglePay或AppStore）");
                callRoad7SdkCallback(toJsonString(TYPE_PAY_LIST, 0, msg));
            }
        });
    }


    /**
     * Turns each switch request from MelteviaSDK into TYPE_SWITCH, with msg1 "1" when
     * needLoginSate is true and "0" otherwise. It is called from each successful init in either
     * doInitSDK, so the three-argument version registers it again on every success.
     */
    public void addSwitchListener() {
        MelteviaSDK.switchListener(this, new SDKSwitchCallBack() {
            @Override
            public void doSwitch(boolean needLoginSate) {

                Log.e("TAG", "通知游戏切换账号 switchListener");
                if (needLoginSate) {
                    callRoad7SdkCallback(toJsonString(TYPE_SWITCH, 0, "1"));
                } else {
                    callRoad7SdkCallback(toJsonString(TYPE_SWITCH, 0, "0"));
                }
            }
        });
    }

    /**
     * Passes 0 as the second library argument. Both outcomes reply with TYPE_SWITCH_LOGIN: on
     * success the state is 0 and msg1 holds the login JSON, and on failure the state is errorCode
     * and msg1 is errorMsg. The failure's type argument is not forwarded.
     */
    public void switchAccount() {
        Log.i("TAG", "switchAccount ");
        MelteviaSDK.switchAccount(this, 0, new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult result) {

                //返回登录成功的账号原始信息数据
                String loginResult = result.toJsonString();

                Log.e("TAG", loginResult);
                callRoad7SdkCallback(toJsonString(TYPE_SWITCH_LOGIN, 0, loginResult));
                Log.e("TAG", "switchAccount 登录成功！");

            }

            @Override
            public void loginFail(int type, int errorCode, String errorMsg) {
                callRoad7SdkCallback(toJsonString(TYPE_SWITCH_LOGIN, errorCode, errorMsg));
                Log.e("TAG", "switchAccount 登录失败！");
            }
        });
    }

    /**
     * Works once per process: after the static field holds a callback, later calls return at once,
     * so the first handler created stays in place.
     */
    public void setSDKSwitchCallBack() {
        if (null != mSDKSwitchCallBack) {
            return;
        }
        Log.i("TAG", "setSDKSwitchCallBack");
        mSDKSwitchCallBack = new SDKSwitchCallBack() {
            @Override
            public void doSwitch(boolean needLoginSate) {
                Log.e("TAG", "通知游戏切换账号");
                if (needLoginSate) {
                    callRoad7SdkCallback(toJsonString(TYPE_SWITCH, 0, "1"));
                } else {
                    callRoad7SdkCallback(toJsonString(TYPE_SWITCH, 0, "0"));
                }
            }
        };
    }



    /**
     * The flag is raised before the library call, so even a failed auto login counts as the first
     * login for reqSDKLogin and for later init replies.
     */
    @Override
    public void doAutoLogin() {
        Log.e("TAG", "doAutoLogin");
        isFinishFirstLogin = true;
        MelteviaSDK.autoLogin(this, new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult result) {

                //返回登录成功的账号原始信息数据
                String loginResult = result.toJsonString();

                Log.e("TAG", loginResult);
                callRoad7SdkCallback(toJsonString(TYPE_LOGIN, 0, loginResult));
                Log.e("TAG", "doAutoLogin 登录成功！");

            }

            @Override
            public void loginFail(int type, int errorCode, String errorMsg) {
                callRoad7SdkCallback(toJsonString(TYPE_LOGIN, errorCode, errorMsg));
                Log.e("TAG", "doAutoLogin 登录失败！");
            }
        });
    }

    /**
     * ParsePayParams.parse merges extInfo and orderInfo into the library's pay parameters. Only
     * success and failure reach Lua; a cancel is only logged, so Lua gets no TYPE_PAY reply for
     * it. A failure uses the four-field message with orderId in msg2, and a success sends an empty
     * msg1.
     */
    @Override
    public void doPay(String extInfo, String orderInfo) {
        Log.e("TAG", "支付 doPay");
        Log.e("TAG", extInfo);
        Log.e("TAG", orderInfo);
        MelteviaSDK.pay(this, ParsePayParams.parse(extInfo, orderInfo), new GamePayCallBack() {

            @Override
            public void payCancel() {
                Log.e("TAG", "支付取消！");
            }

            @Override
            public void payCancel(String order_id) {
                // The order-id variant ignores the id and runs the plain cancel handler, so both
                // cancel paths only log.
                payCancel();
            }

            @Override
            public void paySuccess(String orderId) {
                Log.e("TAG", "支付成功！");
                callRoad7SdkCallback(toJsonString(TYPE_PAY, 0, ""));
            }

            @Override
            public void payFail(int payType, int errorCode, String errorMsg, String orderId) {
                Log.e("TAG", "支付失败！");
                callRoad7SdkCallback(toJsonString(TYPE_PAY, errorCode, errorMsg, orderId));
            }
        });
    }

    /**
     * state and userExtraData go through the same ParsePayParams.parse overload that gameEvent
     * uses. All three outcomes are only logged, so Lua is never told the result of a submit.
     */
    @Override
    public void submitExtraData(int state, String userExtraData) {

        MelteviaSDK.submitExtraData(this, ParsePayParams.parse(state, userExtraData), new GameSubmitDataCallBack() {
            @Override
            public void submitDataSuccess() {
                Log.e("TAG", "submitDataSuccess");
            }

            @Override
            public void submitDataFail() {
                Log.e("TAG", "submitDataFail");
            }

            @Override
            public void submitDataCancel() {
                Log.e("TAG", "submitDataCancel");
            }
        });

    }

    /**
     * msg is handed to the library as raw text, and iError becomes the state of the
     * TYPE_OPEN_CENTER reply unchanged.
     */
    @Override
    public void openPersonalCenter(String msg) {
        MelteviaSDK.openPersonalCenter(this, msg, new OpenPersonalCenterCallback() {
            @Override
            public void openPersonalCenterBack(int iError, String msg) {
                Log.e("TAG", "openPersonalCenter code=" + iError + "--msg=" + msg);
                callRoad7SdkCallback(toJsonString(TYPE_OPEN_CENTER, iError, msg));
            }
        });
    }

    /**
     * This and the lifecycle hooks below call the base class first and then the matching
     * MelteviaSDK method, so the library sees each event after the base activity has handled it;
     * onCreate is the exception and calls the library first.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MelteviaSDK.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MelteviaSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        Log.e("TAG", "onResume");
        super.onResume();
        MelteviaSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MelteviaSDK.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MelteviaSDK.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MelteviaSDK.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MelteviaSDK.onDestroy();
    }

    /**
     * MultiDex.install needs the attached base context, so it runs after super.attachBaseContext;
     * the library then receives the raw newBase, not this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MultiDex.install(this);
        MelteviaSDK.activityAttachBaseContext(newBase);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MelteviaSDK.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MelteviaSDK.activityOnConfigurationChanged(newConfig);
    }

    /**
     * islogout is forwarded as given. As in doAutoLogin, the first-login flag is set before the
     * result is known, and both outcomes share TYPE_LOGIN with the other login paths.
     */
    @Override
    public void doShowLogin(int islogout) {
        Log.e("TAG", "登录 doShowLogin");
        isFinishFirstLogin = true;
        MelteviaSDK.showLogin(this, islogout, new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult result) {
                //返回登录成功的账号原始信息数据
                String loginResult = result.toJsonString();
                Log.e("TAG", "doShowLogin 登录成功");
                Log.e("TAG", loginResult);
                callRoad7SdkCallback(toJsonString(TYPE_LOGIN, 0, loginResult));

            }

            @Override
            public void loginFail(int type, int errorCode, String errorMsg) {
                Log.e("TAG", "doShowLogin 登录失败");
                callRoad7SdkCallback(toJsonString(TYPE_LOGIN, errorCode, errorMsg));
            }
        });
    }

    /**
     * The first call in a process tries auto login. Any later call, including one after a failed
     * auto login, shows the login UI with islogout 0, because doAutoLogin has already raised the
     * flag.
     */
    public void reqSDKLogin() {
        Log.e("TAG", "reqSDKLogin 自动判断使用 doShowLogin 或者 doAutoLogin");
        if (isFinishFirstLogin) {
            doShowLogin(0);
        } else {
            doAutoLogin();
        }
    }

    @Override
    public void doSetFloatVisible(boolean visible) {
        MelteviaSDK.setFloatVisible(visible);
    }

    /**
     * Builds a system UI visibility value by OR-ing flag constants and applies it to the window's
     * decor view. It is called again from onWindowFocusChanged and onKeyUp to reapply the flags.
     */
    public void hideNavigationBar() {
        int uiFlags = 0x00000000;
        uiFlags |= 0x00000004;

        // The two branches set different alternative flags, so the final value differs between API
        // levels only in that one bit; every other flag is set on all levels.
        if (Build.VERSION.SDK_INT >= 19) {
            uiFlags |= 0x00001000;
        } else {
            uiFlags |= 0x00000001;
        }

        uiFlags |= 0x00000002;

        uiFlags |= 0x00000100;

        uiFlags |= 0x00000200;

        uiFlags |= 0x00000400;

        // setSystemUiVisibility takes the whole flag set at once, so any flag that is wanted must
        // already be OR-ed into uiFlags.
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The flags are reapplied only when focus returns; losing focus leaves them untouched.
        if (hasFocus) {
            hideNavigationBar();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The base class sees every key first, but its return value is not used and false is
        // always returned; only the two volume keys reapply the hidden-bar flags.
        super.onKeyUp(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            hideNavigationBar();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MelteviaSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void updateAccSuccess() {
        MelteviaSDK.updateAccSuccess();
    }

    /**
     * msg is parsed by SocialParams.parse. On success msg1 carries the share type number as a
     * decimal string with state 0; on failure iError becomes the state.
     */
    @Override
    public void socialPlugin(String msg) {
        Log.e("TAG", "社会化分享 socialPlugin");
        Log.e("TAG", msg);
        MelteviaSDK.socialPlugin(this, SocialParams.parse(msg), new SocialCallBack() {
            @Override
            public void socialSuccess(int type) {
                // 分享回调的类型
                callRoad7SdkCallback(toJsonString(TYPE_SOCIAL, 0, String.valueOf(type)));
            }

            @Override
            public void socialFail(int iError, String msg) {
                //分享失败
                callRoad7SdkCallback(toJsonString(TYPE_SOCIAL, iError, msg));
            }
        });
    }

    /**
     * Asks the library how to handle a back press and sends its answer as a decimal string under
     * TYPE_BACK_PRESS. The activity's own onBackPressed is empty, so this method is the only path
     * here that involves the library.
     */
    @Override
    public void backPressed() {
        MelteviaSDK.backPressed(new BackPressedCallBack() {
            @Override
            public void backPressedCallback(int type) {
                callRoad7SdkCallback(toJsonString(TYPE_BACK_PRESS, 0, String.valueOf(type)));
            }
        });
    }

    @Override
    public void unBindAccount(String msg) {
        // msg is expected as JSON with an integer "type". Invalid JSON or a missing key leaves
        // type at 0 and the library is still called, because the exception is only printed. For
        // example, {"type":3} unbinds with type 3.
        int type = 0;
        try {
            JSONObject obj = new JSONObject(msg);
            type = obj.optInt("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MelteviaSDK.unBindAccount(this, type, new UnBindAccCallback() {
            @Override
            public void unBindSuccess(BindAccResult result) {
                callRoad7SdkCallback(toJsonString(TYPE_UNBIND_ACCOUNT, 0, result.toJsonString()));
            }

            @Override
            public void unBindFail(int type, int iError, String msg) {
                callRoad7SdkCallback(toJsonString(TYPE_UNBIND_ACCOUNT, iError, msg));
            }
        });
    }

    @Override
    public void initAdsSDK(Activity act) {
        MelteviaSDK.initAdsSDK(act);
    }

    @Override
    public void loadRewardAd(Activity act, AdConfig adConfig) {
        // Four ad events become messages with an empty msg1 and state 0; the loaded and
        // not-rewarded events arrive here but are not forwarded. The act argument, not this
        // activity, is passed to the library.
        MelteviaSDK.loadRewardAd(act, adConfig, new VideoAdsCallBack() {

            @Override
            public void VideoAdClicked() {
                callRoad7SdkCallback(toJsonString(TYPE_ON_VIDEO_AD_CLICKED, 0, ""));
            }

            @Override
            public void onRewardVideoLoaded() {

            }

            @Override
            public void onVideoAdClosed() {
                callRoad7SdkCallback(toJsonString(TYPE_ON_VIDEO_AD_CLOSED, 0, ""));
            }

            @Override
            public void onVideoAdDisplayed() {
                callRoad7SdkCallback(toJsonString(TYPE_ON_VIDEO_AD_DISPLAYED, 0, ""));
            }

            @Override
            public void onVideoAdDontReward(String errorMsg) {

            }

            @Override
            public void onVideoAdReward() {
                callRoad7SdkCallback(toJsonString(TYPE_ON_VIDEO_AD_REWARD, 0, ""));
            }
        });
    }

    @Override
    public void showRewardAd() {
        MelteviaSDK.showRewardAd();
    }

    @Override
    public void loadBannerAd(Activity act, AdConfig adConfig) {
        // All three banner events are received and ignored, so Lua learns nothing about whether a
        // banner loaded, showed or failed.
        MelteviaSDK.loadBannerAd(act, adConfig, new BannerAdCallback() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdLoadFail(String errorMsg) {
            }
        });
    }

    @Override
    public void showBannerAd() {
        MelteviaSDK.showBannerAd();
    }

    @Override
    public void hideBannerAd() {
        MelteviaSDK.hideBannerAd();
    }

    @Override
    public void startScreenShotListen() {
        // Each screenshot the library reports is sent as TYPE_SCREEN_CUT with its file path in
        // msg1.
        MelteviaSDK.startScreenShotListen(new ScreenShotCallBack() {
            @Override
            public void getScreenShotPath(String path) {
                callRoad7SdkCallback(toJsonString(TYPE_SCREEN_CUT, 0, path));
            }
        });
    }

    @Override
    public void stopScreenShotListen() {
        MelteviaSDK.stopScreenShotListen();
    }


    @Override
    public void initVoice() {

        // Sets up the message-voice callbacks. Each callback packs its arguments into a Gson
        // JsonObject, or serialises a VoiceMessage with Gson, and sends the text as msg1, so Lua
        // receives JSON nested inside a string. This path is separate from initYoumiVoice and its
        // 200-series codes.
        MelteviaSDK.initVoice(this, new VoiceCallback() {
            @Override
            public void loginCallback(String muid, Integer errorCode) {
                JsonObject mData = new JsonObject();
                mData.addProperty("userId", muid);
                // errorCode is passed as the state unchanged, and muid is wrapped as {"userId":
                // muid} inside msg1.
                callRoad7SdkCallback(toJsonString(TYPE_VOICE_LOGIN, errorCode, mData.toString()));
            }

            @Override
            public void logoutCallback() {
                callRoad7SdkCallback(toJsonString(TYPE_VOICE_LOGOUT, 0, ""));
            }

            @Override
            public void receiveVoiceMsg(VoiceMessage msg) {
                // Gson serialises VoiceMessage by its field names, so renaming a field in that
                // class changes the keys Lua receives.
                Gson gson = new Gson();
                String dataJson = gson.toJson(msg);
                callRoad7SdkCallback(toJsonString(TYPE_RECEIVE_VOICE, 0, dataJson));
            }

            @Override
            public void onSendAudioMessageCallBack(Long requestID, Integer errorCode, String mExtraText, String savePath,
                                                   Integer audioTime, Integer sendtime, Boolean isForbidRoom, Integer reasonType, Long forbidEndTime) {
                JsonObject mData = new JsonObject();
                mData.addProperty("requestID", requestID);
                // The key "errorcode" is written in lower case here and in the two callbacks
                // below. openCustomerService and openAchievementSystem use "errorCode", so Lua has
                // to read each message with its own spelling.
                mData.addProperty("errorcode", errorCode);
                mData.addProperty("mExtraText", mExtraText);
                mData.addProperty("savePath", savePath);
                mData.addProperty("audioTime", audioTime);
                mData.addProperty("sendTime", sendtime);
                mData.addProperty("isForbidRoom", isForbidRoom);
                mData.addProperty("reasonType", reasonType);
                mData.addProperty("forbidEndTime", forbidEndTime);
                String dataJson = mData.toString();
                callRoad7SdkCallback(toJsonString(TYPE_SEND_AUDIO, errorCode, dataJson));
            }

            @Override
            public void onDownloadCallBack(Integer errorCode, VoiceMessage vMessage, String savePath) {
                // On success the save path is written into the message before serialising, so it
                // appears in the JSON. Any nonzero code is reduced to state 1 with an empty msg1;
                // for example, a code of 5 reaches Lua as state 1.
                if (errorCode == 0) {
                    vMessage.setSavePath(savePath);
                    Gson gson = new Gson();
                    String dataJson = gson.toJson(vMessage);
                    callRoad7SdkCallback(toJsonString(TYPE_DOWNLOAD_VOICE, 0, dataJson));
                } else {
                    callRoad7SdkCallback(toJsonString(TYPE_DOWNLOAD_VOICE, 1, ""));
                }
            }

            @Override
            public void OnStopAudioSpeechStatusCallBack(Integer errorCode, Long msgId, String fileUrl, Integer duration, Integer fileSize, String path, String text) {
                JsonObject mData = new JsonObject();
                mData.addProperty("errorcode", errorCode);
                mData.addProperty("msgId", msgId);
                mData.addProperty("fileUrl", fileUrl);
                mData.addProperty("duration", duration);
                mData.addProperty("fileSize", fileSize);
                mData.addProperty("path", path);
                mData.addProperty("text", text);
                String dataJson = mData.toString();
                callRoad7SdkCallback(toJsonString(TYPE_STOP_AUDIO_SPEECH, errorCode, dataJson));
            }

            @Override
            public void onDownloadByUrlCallBack(Integer errorCode, String fileUrl, String path) {
                JsonObject mData = new JsonObject();
                mData.addProperty("errorcode", errorCode);
                mData.addProperty("fileUrl", fileUrl);
                mData.addProperty("savePath", path);
                String dataJson = mData.toString();
                callRoad7SdkCallback(toJsonString(TYPE_DOWNLOAD_BY_URL, errorCode, dataJson));
            }
        });
    }

    @Override
    public void downloadVoice(long requestID, String savePath) {
        // This method and the ones below, through stopAudioSpeech, pass their arguments straight
        // to MelteviaSDK with no checks and send nothing to Lua themselves.
        MelteviaSDK.downloadVoice(requestID, savePath);
    }

    @Override
    public void startRecordAudio(String roomId, int type) {
        MelteviaSDK.startRecordAudio(roomId, type);
    }

    @Override
    public void stopAndSendAudio(String extText) {
        MelteviaSDK.stopAndSendAudio(extText);
    }

    @Override
    public void cancelRecordAudio() {
        MelteviaSDK.cancelRecordAudio();
    }

    @Override
    public void startPlayAudio(String localSavePath) {
        MelteviaSDK.startPlayAudio(localSavePath);
    }

    @Override
    public void stopPlayAudio() {
        MelteviaSDK.stopPlayAudio();
    }

    @Override
    public void voiceLogin(String user, String muid, String password) {
        MelteviaSDK.voiceLogin(user, muid, password);
    }

    @Override
    public void voiceLogout() {
        MelteviaSDK.voiceLogout();
    }

    @Override
    public void joinChatRoom(String serialNum) {
        MelteviaSDK.joinChatRoom(serialNum);
    }

    @Override
    public void leaveChatRoom(String serialNum) {
        MelteviaSDK.leaveChatRoom(serialNum);
    }

    @Override
    public void startAudioSpeech(boolean translateText) {
        MelteviaSDK.startAudioSpeech(translateText);
    }

    @Override
    public void stopAudioSpeech() {
        MelteviaSDK.stopAudioSpeech();
    }


    /// youmi voice

    // 初始化实时语音
    public void initYoumiVoice() {
        Log.e("TAG", "快速初始化 call MelteViaTalkSDK.initSDK");
        // When an earlier init has succeeded, this answers TYPE_VOICE_INIT with msg1 "0" at once.
        // Otherwise it starts a MelteViaTalkSDK init, and all later real-time voice events flow
        // through the onEvent switch below.
        if (isFinishInitVoice) {
            Log.e("TAG", "MelteViaTalkSDK.initSDK 不需要重复");
            callRoad7SdkCallback(toJsonString(TYPE_VOICE_INIT, 0, "0"));
        } else {
            // The flag stays false until event 0 arrives, so a second call made while an init is
            // still pending starts another library init.
            isFinishInitVoice = false;
            MelteViaTalkSDK.initTalkSDK(this, new GameTalkCallBack() {

                @Override
                public void onEvent(int eventType, int errorCode, String strChannelID, Object event_Param) {
                    // eventType holds the library's event codes. Only the cases listed are
                    // forwarded; any other code falls to default and is dropped. Cases that carry
                    // a user id cast event_Param to String.
                    switch (eventType) {
                        // 初始化成功回调
                        case 0:
                            Log.e("TAG", "实时语音初始化成功");
                            isFinishInitVoice = true;

                            //当麦克风静音时，释放麦克风设备
                            MelteViaTalkSDK.setReleaseMicWhenMute(true);
                            callRoad7SdkCallback(toJsonString(TYPE_VOICE_INIT, 0, "实时语音初始化成功"));
                            break;
                        // 初始化失败回调
                        case 1:
                            Log.e("TAG", "实时语音初始化失败");
                            isFinishInitVoice = false;
                            callRoad7SdkCallback(toJsonString(TYPE_VOICE_INIT, 1, "实时语音初始化失败"));
                            break;
                        // 加入频道成功回调
                        case 2:
                            String userID = (String) event_Param;
                            Log.e("TAG", "加入频道成功roomid=" + strChannelID + ",userid=" + userID);
                            // Success uses the four-field message: msg1 is the channel id and msg2
                            // is the user id taken from event_Param.
                            callRoad7SdkCallback(toJsonString(TYPE_VOICE_JOIN_CHANNEL, 0, strChannelID, userID));
                            break;
                        // 加入频道失败回调
                        case 3:
                            Log.e("TAG", "加入房间失败" + strChannelID);
                            // Failure sends state 1 with a fixed text, so the channel id reaches
                            // only the log.
                            callRoad7SdkCallback(toJsonString(TYPE_VOICE_JOIN_CHANNEL, 1, "加入房间失败"));
                            break;
                        //    离开频道
                        case 4:
                            Log.e("TAG", "离开频道成功");
                            // Cases 4 and 5 share TYPE_VOICE_LEAVE_CHANNEL, and Lua can tell them
                            // apart only by the msg1 text.
                            callRoad7SdkCallback(toJsonString(TYPE_VOICE_LEAVE_CHANNEL, 0, "离开频道成功"));
                            break;
                        //    离开所有频道
                        case 5:
                            Log.e("TAG", "离开所有频道成功");
                            callRoad7SdkCallback(toJsonString(TYPE_VOICE_LEAVE_CHANNEL, 0, "离开所有频道成功"));
                            break;
                        // 暂停通话
                        case 6:
                            Log.e("TAG", "暂停通话");
                            callRoad7SdkCallback(toJsonString(TYPE_VOICE_PAUSED, 0, ""));
                            break;
                        // 恢复通话
                        case 7:
                            Log.e("TAG", "恢复通话");
                            callRoad7SdkCallback(toJsonString(TYPE_VOICE_RESUMED, 0, ""));
                            break;
                        //    其它用户麦克风打开
                        case 16:
                            String openMicUser = (String) event_Param;
                            Log.e("TAG", "其他用户的麦克风打开 userid:" + openMicUser);
                            // The user events from here on send the user id as msg1 with state 0,
                            // each under its own TYPE_VOICE_ code.
                            callRoad7SdkCallback(toJsonString(TYPE_VOICE_OTHERS_MIC_ON, 0, openMicUser));
                            break;
                        //    其他用户麦克风关闭
                        case 17:
                            String closeMicUser = (String) event_Param;
                            Log.e("TAG", "其他用户的麦克风关闭 userid:" + closeMicUser);
                            callRoad7SdkCallback(toJsonString(TYPE_VOICE_OTHERS_MIC_OFF, 0, closeMicUser));
                            break;
                        //    其他用户扬声器打开
                        case 18:
                            String openSpeakerUser = (String) event_Param;
                            Log.e("TAG", "其他用户扬声器打开 userid:" + openSpeakerUser);
                            callRoad7SdkCallback(toJsonString(TYPE_VOICE_OTHERS_SPEAKER_ON, 0, openSpeakerUser));
                            break;
                        //    其他用户扬声器关闭
                        case 19:
                            String closeSpeakerUser = (String) event_Param;
                            Log.e("TAG", "其他用户的扬声器关闭 userid:" + closeSpeakerUser);
                            callRoad7SdkCallback(toJsonString(TYPE_VOICE_OTHERS_SPEAKER_OFF, 0, closeSpeakerUser));
                            break;
                        //    开始讲话
                        case 20:
                            String speakUser = (String) event_Param;
                            Log.e("TAG", "开始讲话 userid:" + speakUser);
                            callRoad7SdkCallback(toJsonString(TYPE_VOICE_OTHERS_VOICE_ON, 0, speakUser));
                            break;
                        //    停止讲话
                        case 21:
                            String endSpeakUser = (String) event_Param;
                            Log.e("TAG", "停止讲话 userid:" + endSpeakUser);
                            callRoad7SdkCallback(toJsonString(TYPE_VOICE_OTHERS_VOICE_OFF, 0, endSpeakUser));
                            break;
                        //    取消屏蔽某人
                        case 27:
                            String onUser1 = (String) event_Param;
                            Log.e("TAG", "取消屏蔽某人语音 userid:" + onUser1);
                            callRoad7SdkCallback(toJsonString(TYPE_VOICE_LISTEN_OTHER_ON, 0, onUser1));
                            break;
                        //    屏蔽某人
                        case 28:
                            String onUser2 = (String) event_Param;
                            Log.e("TAG", "取消屏蔽某人语音 userid:" + onUser2);
                            callRoad7SdkCallback(toJsonString(TYPE_VOICE_LISTEN_OTHER_OFF, 0, onUser2));
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onRequestRestAPI(int command, int error, String qsID, String strRetData) {

                }

                @Override
                public void onMemberChange(String roomID, TalkMemberChange[] changeList, boolean isConfirmChange) {
                    Log.e("TAG", "onMemberChange");
                    String changeListStr = "";
                    // Builds one flat string of "userID=<id>,isJoin=<1|0>;" entries in list order.
                    // For example, a join by a and a leave by b give
                    // "userID=a,isJoin=1;userID=b,isJoin=0;", and an empty array gives "". The
                    // room id goes to msg1 and this string to msg2; isConfirmChange is not
                    // forwarded.
                    for (TalkMemberChange talkMemberChange : changeList) {
                        StringBuilder sb = new StringBuilder(changeListStr);
                        sb.append("userID=");
                        String userID = talkMemberChange.userID;
                        sb.append(userID);
                        sb.append(",");
                        sb.append("isJoin=");
                        String isJoin = talkMemberChange.isJoin ? "1" : "0";
                        sb.append(isJoin);
                        sb.append(";");
                        changeListStr = sb.toString();
                    }
                    Log.e("TAG", "changeList:" + changeListStr);
                    callRoad7SdkCallback(toJsonString(TYPE_VOICE_USER_LIST, 0, roomID, changeListStr));
                }

                @Override
                public void onBroadcast(int broadcastType, String strbroadcastID, String strReason, String strForbidID, String dataJson) {

                }
            });
        }
    }

    /**
     * Clearing the flag forces initYoumiVoice past its repeat guard. The call goes through the
     * static absSDKActivity, which is the most recently created instance.
     */
    public void reInitYoumiVoice() {
        Log.e("TAG", "语音重新初始化 call MelteViaTalkSDK.initSDK");
        isFinishInitVoice = false;
        absSDKActivity.initYoumiVoice();
    }

    /**
     * The flag is cleared before MelteViaTalkSDK.unInit so that a later initYoumiVoice performs a
     * full init. No TYPE_VOICE_UNINIT message is sent from this method.
     */
    public void unInitVoice() {
        Log.e("TAG", "反初始化 call MelteViaTalkSDK.unInit");
        isFinishInitVoice = false;
        MelteViaTalkSDK.unInit();
    }


    // 进入频道
    public void joinChannelSingleMode(String msg) {
        Log.e("TAG", "进入频道(房间) call MelteViaTalkSDK.joinChannelSingleMode:" + msg);
        String strChannelID, strUserID;
        int userRole;
        boolean checkRoomExist;
        // Expects JSON with strChannelID, strUserID, userRole and checkRoomExist. optString and
        // optInt give "" and 0 for missing keys, so only text that is not valid JSON aborts the
        // call. checkRoomExist is true only for the number 1, as in {"checkRoomExist":1}.
        try {
            JSONObject obj = new JSONObject(msg);
            strChannelID = obj.optString("strChannelID");
            strUserID = obj.optString("strUserID");
            userRole = obj.optInt("userRole");
            checkRoomExist = 1 == obj.optInt("checkRoomExist");
        } catch (Exception e) {
            Log.e("TAG", "进入频道(房间) 参数出错");
            e.printStackTrace();
            return;
        }
        // The library takes the user id first and the channel id second, the reverse of the order
        // in which they are read above.
        MelteViaTalkSDK.joinChannelSingleMode(strUserID, strChannelID, userRole, checkRoomExist);
    }

    // 通话退出所有语音频道
    public void leaveChannelAll() {
        Log.e("TAG", "退出所有语音频道 call MelteViaTalkSDK.leaveChannelAll");
        MelteViaTalkSDK.leaveChannelAll();
    }


    // 暂停通话
    public void pauseChannel() {
        Log.e("TAG", "暂停通话 call MelteViaTalkSDK.pauseChannel");
        MelteViaTalkSDK.pauseChannel();
    }

    // 恢复通话
    public void resumeChannel() {
        Log.e("TAG", "恢复通话 call MelteViaTalkSDK.resumeChannel");
        MelteViaTalkSDK.resumeChannel();
    }

    // 打开自己的麦克风
    public void openMicrophone() {
        Log.e("TAG", "打开麦克风 call MelteViaTalkSDK.setMicrophoneMute");
        // setMicrophoneMute takes the mute state, so opening passes false and closing passes true;
        // the speaker pair below works the same way.
        MelteViaTalkSDK.setMicrophoneMute(false);
    }

    // 关闭自己的麦克风
    public void closeMicrophone() {
        Log.e("TAG", "关闭麦克风 call MelteViaTalkSDK.setMicrophoneMute");
        MelteViaTalkSDK.setMicrophoneMute(true);
    }

    // 打开自己的扬声器
    public void openSpeaker() {
        Log.e("TAG", "打开扬声器 call MelteViaTalkSDK.setSpeakerMute");
        MelteViaTalkSDK.setSpeakerMute(false);
    }

    // 关闭自己的扬声器
    public void closeSpeaker() {
        Log.e("TAG", "关闭扬声器 call MelteViaTalkSDK.setSpeakerMute");
        MelteViaTalkSDK.setSpeakerMute(true);
    }

    // 打开/取消屏蔽指定成员的语音
    public void setListenOtherVoice(String msg) {
        // isOn is true only when the JSON holds the number 1; any other number or a missing key
        // turns listening to that user off.
        Log.e("TAG", "屏蔽对方语音 call MelteViaTalkSDK.setListenOtherVoice:" + msg);
        String strUserID;
        boolean isOn;
        try {
            JSONObject obj = new JSONObject(msg);
            strUserID = obj.optString("strUserID");
            isOn = 1 == obj.optInt("isOn");
        } catch (Exception e) {
            Log.e("TAG", "屏蔽对方语音 参数出错");
            e.printStackTrace();
            return;
        }
        MelteViaTalkSDK.setListenOtherVoice(strUserID, isOn);
    }


    // 设置自动发送语音状态
    public void setAutoSendStatus(String msg) {
        // The flag setters from here on share one pattern: parse the JSON, treat only the number 1
        // as true, and return without calling the library when the text is not valid JSON.
        Log.e("TAG", "call MelteViaTalkSDK.setAutoSendStatus:" + msg);
        boolean bAutoSend;
        try {
            JSONObject obj = new JSONObject(msg);
            bAutoSend = 1 == obj.optInt("bAutoSend");
        } catch (Exception e) {
            Log.e("TAG", " 参数出错");
            e.printStackTrace();
            return;
        }
        MelteViaTalkSDK.setAutoSendStatus(bAutoSend);
    }

    // 设置人声检测状态回调
    public void setVadCallbackEnabled(String msg) {
        Log.e("TAG", "call MelteViaTalkSDK.setVadCallbackEnabled:" + msg);
        boolean enabled;
        try {
            JSONObject obj = new JSONObject(msg);
            enabled = 1 == obj.optInt("enabled");
        } catch (Exception e) {
            Log.e("TAG", " 参数出错");
            e.printStackTrace();
            return;
        }
        MelteViaTalkSDK.setVadCallbackEnabled(enabled);
    }

    // 获取频道用户列表
    public void getChannelUserList(String msg) {
        Log.e("TAG", "call MelteViaTalkSDK.getChannelUserList:" + msg);
        String channelID;
        boolean notifyMemChange;

        try {
            JSONObject obj = new JSONObject(msg);
            channelID = obj.optString("channelID");
            notifyMemChange = 1 == obj.optInt("notifyMemChange");
        } catch (Exception e) {
            Log.e("TAG", " 参数出错");
            e.printStackTrace();
            return;
        }

        // The middle argument is fixed at -1 for every request; only channelID and the notify flag
        // come from Lua. A missing channelID is sent as "".
        MelteViaTalkSDK.getChannelUserList(channelID, -1, notifyMemChange);
    }

    // 设置默认状态
    public void setAutoSomeDefaultStatus(String msg) {
        Log.e("TAG", "默认开启一些检测 setAutoSomeDefaultStatus call:" + msg);
        String channelID;

        try {
            JSONObject obj = new JSONObject(msg);
            channelID = obj.optString("channelID");
        } catch (Exception e) {
            Log.e("TAG", " 参数出错");
            e.printStackTrace();
            return;
        }

        // Turns on auto-send and voice-activity callbacks and requests the channel list with
        // member-change notice. This has the same effect as calling the three single setters with
        // each flag set to 1.
        MelteViaTalkSDK.setAutoSendStatus(true);
        MelteViaTalkSDK.setVadCallbackEnabled(true);
        MelteViaTalkSDK.getChannelUserList(channelID, -1, true);
    }

    // 启用/禁用移动网络
    public void setUseMobileNetworkEnabled(String msg) {
        Log.e("TAG", "启用/禁用移动网络 call:setUseMobileNetworkEnabled" + msg);
        boolean enabled;
        try {
            JSONObject obj = new JSONObject(msg);
            enabled = 1 == obj.optInt("enabled");
        } catch (Exception e) {
            Log.e("TAG", " 参数出错");
            e.printStackTrace();
            return;
        }
        MelteViaTalkSDK.setUseMobileNetworkEnabled(enabled);
    }

    // 是否可使用移动网络
    public void getUseMobileNetworkEnabled() {
        Log.e("TAG", "是否可使用移动网络 call MelteViaTalkSDK.getUseMobileNetworkEnabled");
        // Reads the current setting synchronously and answers through the Lua callback with "1" or
        // "0" under TYPE_VOICE_MOBILE_NETWORK; nothing is returned to the caller.
        boolean enabled = MelteViaTalkSDK.getUseMobileNetworkEnabled();
        String enabledStr = enabled ? "1" : "0";
        callRoad7SdkCallback(toJsonString(TYPE_VOICE_MOBILE_NETWORK, 0, enabledStr));
    }

    // 设置音量
    public void setVolume(String msg) {
        Log.e("TAG", "设置音量 call:setVolume" + msg);
        int volume;
        try {
            JSONObject obj = new JSONObject(msg);
            // The volume is passed on without a range check, and a missing key gives 0.
            volume = obj.optInt("volume");
        } catch (Exception e) {
            Log.e("TAG", " 参数出错");
            e.printStackTrace();
            return;
        }
        MelteViaTalkSDK.setVolume(volume);
    }

    // 获取音量
    public void getVolume() {
        Log.e("TAG", "获取音量 call MelteViaTalkSDK.getVolume");
        int volume = MelteViaTalkSDK.getVolume();
        // The volume is sent as a decimal string; for example, 80 becomes msg1 "80".
        callRoad7SdkCallback(toJsonString(TYPE_VOICE_VOLUME, 0, Integer.toString(volume)));
    }

    // 只解析背景音量参数，不做设置
    public void setBackgroundMusicVolume(String msg) {
        Log.e("TAG", "设置背景音量 call:setBackgroundMusicVolume" + msg);
        try {
            JSONObject obj = new JSONObject(msg);
            obj.optInt("volume");
        } catch (Exception e) {
            Log.e("TAG", " 参数出错");
            e.printStackTrace();
            return;
        }
    }

    // 只输出日志
    public void stopBackgroundMusic() {
        Log.e("TAG", "call MelteViaTalkSDK.stopBackgroundMusic:");
    }

    // 设置当麦克风静音时是否释放麦克风设备
    public void setReleaseMicWhenMute(String msg) {
        Log.e("TAG", "设置当麦克风静音时，是否释放麦克风设备 call:setReleaseMicWhenMute" + msg);
        boolean enabled;
        try {
            // Any value set here is replaced by true the next time initYoumiVoice succeeds,
            // because that success branch calls the same library setter.
            JSONObject obj = new JSONObject(msg);
            enabled = 1 == obj.optInt("enabled");
        } catch (Exception e) {
            Log.e("TAG", " 参数出错");
            e.printStackTrace();
            return;
        }
        MelteViaTalkSDK.setReleaseMicWhenMute(enabled);
    }

    /// youmi voice end

    @Override
    public void downloadFileByUrl(String url, String path) {
        MelteviaSDK.downloadFileByUrl(url, path);
    }

    @Override
    public void saveGamePhotoToAlbum(String path) {
        MelteviaSDK.saveGamePhotoToAlbum(this, path, new SavePhotoCallBack() {
            @Override
            public void savePhotoResult(boolean result, String photoPath) {
                // The boolean result becomes state 0 for true and 1 for false, and the photo path
                // is sent in msg1 in both cases.
                callRoad7SdkCallback(toJsonString(TYPE_SAVE_PHOTO, result ? 0 : 1, photoPath));
            }
        });
    }

    @Override
    public void openVerify(String msg) {
        MelteviaSDK.openVerify(this, msg, new VerifyCallback() {
            @Override
            public void finish(int iError, String msg) {
                // iError becomes the state of the TYPE_OPEN_VERIFY reply unchanged, with msg in
                // msg1.
                callRoad7SdkCallback(toJsonString(TYPE_OPEN_VERIFY, iError, msg));
            }
        });
    }

    @Override
    public void checkPermission(String permission_msg) {
        // android 13 及以上不再申请 WRITE_EXTERNAL_STORAGE
        try {
            Log.e("Permission", "checkPermission  = " + permission_msg);
            // The test is a plain substring search on the raw text, done before any parsing. On
            // API level 33 or later, any message that mentions that permission gets msg1 "0", even
            // if it also lists other permissions, and those others are not checked.
            if (permission_msg.contains("WRITE_EXTERNAL_STORAGE") && android.os.Build.VERSION.SDK_INT >= 33) {
                callRoad7SdkCallback(toJsonString(TYPE_CHECK_PERMISSION, 0, "0"));
            } else {
                // In this branch the text must be JSON with an integer requestCode and a
                // permissionList array of strings. getInt and getJSONArray throw when a key is
                // missing, and the catch below then sends nothing to Lua.
                JSONObject jsonObject = new JSONObject(permission_msg);
                int requestCode = jsonObject.getInt("requestCode");
                JSONArray permissionListJson = jsonObject.getJSONArray("permissionList");
                String[] permissionList = new String[permissionListJson.length()];
                for (int i = 0; i < permissionListJson.length(); i++) {
                    permissionList[i] = permissionListJson.getString(i);
                }
                MelteviaSDK.checkPermission(this, requestCode, permissionList, new CheckPermissionCallBack() {
                    @Override
                    public void result(String msg) {
                        String checkPermission = toJsonString(TYPE_CHECK_PERMISSION, 0, msg);
                        Log.e("Permission", "checkPermission 22 = " + checkPermission);
                        callRoad7SdkCallback(checkPermission);
                    }
                });
            }


        } catch (JSONException e) {
            // JSON解析异常处理
            e.printStackTrace();
        }
    }

    @Override
    public void requestPermission(String permission_msg) {
        try {
            Log.e("Permission", "requestPermission  = " + permission_msg);
            // Takes the same JSON shape as checkPermission but has no storage shortcut. Invalid
            // input is only printed, and Lua gets no TYPE_REQUEST_PERMISSION reply.
            JSONObject jsonObject = new JSONObject(permission_msg);

            int requestCode = jsonObject.getInt("requestCode");

            JSONArray permissionListJson = jsonObject.getJSONArray("permissionList");
            String[] permissionList = new String[permissionListJson.length()];
            for (int i = 0; i < permissionListJson.length(); i++) {
                permissionList[i] = permissionListJson.getString(i);
            }

            MelteviaSDK.requestPermission(this, requestCode, permissionList, new AskPermissionCallBack() {
                @Override
                public void result(String msg) {
                    Log.e("Permission", "requestPermission 22 = " + msg);
                    callRoad7SdkCallback(toJsonString(TYPE_REQUEST_PERMISSION, 0, msg));
                }
            });
        } catch (JSONException e) {
            // JSON解析异常处理
            e.printStackTrace();
        }
    }

    @Override
    public void openPermissionsSetting(String permission_msg) {
        try {
            Log.e("Permission", "openPermissionsSetting  = " + permission_msg);
            // Parses the same JSON shape but registers no callback, so nothing is sent to Lua
            // whatever the user does on the settings screen.
            JSONObject jsonObject = new JSONObject(permission_msg);

            int requestCode = jsonObject.getInt("requestCode");

            JSONArray permissionListJson = jsonObject.getJSONArray("permissionList");
            String[] permissionList = new String[permissionListJson.length()];
            for (int i = 0; i < permissionListJson.length(); i++) {
                permissionList[i] = permissionListJson.getString(i);
            }
            MelteviaSDK.openPermissionsSetting(this, requestCode, permissionList);
        } catch (JSONException e) {
            // JSON解析异常处理
            e.printStackTrace();
        }
    }

    @Override
    public void getData(String key) {
        // Only the value is sent under TYPE_GET_DATA, not the key, so Lua cannot match overlapping
        // getData requests to their keys.
        String value = MelteviaSDK.getData(this).getValue(key);
        callRoad7SdkCallback(toJsonString(TYPE_GET_DATA, 0, value));
    }

    @Override
    public void logout() {
        Log.e("TAG", "登出 logout");
        // Only success is reported, as TYPE_LOGOUT with an empty msg1. isFinishFirstLogin stays
        // true, so a reqSDKLogin after logout shows the login UI.
        MelteviaSDK.logout(this, new GameLogoutCallBack() {
            //登出回调
            @Override
            public void logoutSuccessCallback() {
                Log.e("TAG", "登出 logout 成功");
                // 登出成功，返回登录
                callRoad7SdkCallback(toJsonString(TYPE_LOGOUT, 0, ""));
            }
        });
    }

    @Override
    public void gameEvent(int code, String userExtraData, String eventDes) {
        Log.e("TAG", "游戏事件 =" + code);
        // Builds the same parameters as submitExtraData, adds eventDes as extra info and passes a
        // null callback, so the result never comes back to Lua.
        SubmitExtraDataParams parse = ParsePayParams.parse(code, userExtraData);
        parse.setExInfo(eventDes);
        MelteviaSDK.gameEvent(this, parse, null);
    }

    @Override
    public void trackEvent(int code, String eventParamText, String pageParamText, String role, String extra) {

        Log.e("trackEvent", "track事件 = " + code);

        String eventName = "", eventDes = "", eventMsg = "";

        // eventParamText needs name, des and msg, and pageParamText needs name and des. getString
        // throws at the first missing key; values read before it are kept and the rest stay "".
        // For example, event JSON with name and des but no msg is sent with an empty message.
        try {
            JSONObject obj = new JSONObject(eventParamText);
            eventName = obj.getString("name");
            eventDes = obj.getString("des");
            eventMsg = obj.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // 创建PageBean对象
        String pageName = "", pageDes = "";

        try {
            JSONObject obj = new JSONObject(pageParamText);
            pageName = obj.getString("name");
            pageDes = obj.getString("des");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PageBean page = new PageBean(pageName, pageDes);
        // 创建ProcessBean对象
        ProcessBean event = new ProcessBean(eventName, eventDes, code);

        // 自定义参数
        Map<String, Object> map = new HashMap<>();
        // isSuccess and messageType are fixed at 1 for every event; only message varies, taken
        // from the event JSON's msg field.
        map.put("message", eventMsg);
        map.put("isSuccess", 1);
        map.put("messageType", 1);

        //发送事件，map为自定义上报数据
        MelteviaSDK.trackEvent(0, event, page, new RoleParams(), map);
    }

    @Override
    public void registerPush(boolean isOpenPush, String openId) {
        Log.e("TAG", "注册推送 registerPush openId=" + openId);
        // Only failures are reported to Lua.
        MelteviaSDK.registerPush(this, isOpenPush, openId, new RegisterPushCallBack() {
            @Override
            public void onFail(int iError, String strErrMsg) {
                callRoad7SdkCallback(toJsonString(TYPE_REGISTER_PUSH, iError, strErrMsg));
            }
        });
    }

    @Override
    public void openCustomerService(String msg) {
        // Lua receives errorCode twice, once as the state and once inside the msg1 JSON together
        // with type and errorMsg.
        MelteviaSDK.openCustomerService(this, CustomerServiceParam.parse(msg), new OpenCustomerServiceCallback() {
            @Override
            public void openCustomerServiceBack(int type, int errorCode, String errorMsg) {
                Log.e("TAG", "openCustomerService --" + " type=" + type + "--errorCode=" + errorCode + "--errorMsg=" + errorMsg);
                JsonObject mData = new JsonObject();
                mData.addProperty("type", type);
                mData.addProperty("errorCode", errorCode);
                mData.addProperty("errorMsg", errorMsg);
                String dataJson = mData.toString();
                callRoad7SdkCallback(toJsonString(TYPE_OPEN_CUSTOMER, errorCode, dataJson));
            }
        });
    }

    @Override
    public void openEvaluationSystem(String msg) {

        Log.e("openEvaluationSystem", "openEvaluationSystem msg=" +msg);

        // Unlike openCustomerService and openAchievementSystem, msg is handed to the library as
        // raw text without being parsed into a parameter object.
        MelteviaSDK.openEvaluationSystem(this, msg, new OpenEvaluationSystemCallback() {
            @Override
            public void openEvaluationSystemBack(int errorCode, String errorMsg) {
                Log.e("TAG", "openEvaluationSystem --errorCode=" + errorCode + "--errorMsg=" + errorMsg);
                callRoad7SdkCallback(toJsonString(TYPE_OPEN_EVALUATION, errorCode, errorMsg));
            }
        });
    }

    @Override
    public void openAchievementSystem(String achievementParams) {
        // The reply has the same layout as openCustomerService: errorCode as the state, and type,
        // errorCode and errorMsg inside the msg1 JSON.
        MelteviaSDK.openAchievementSystem(this, AchievementParams.parse(achievementParams), new OpenAchievementSystemCallback() {
            @Override
            public void openAchievementSystemBack(int type, int errorCode, String errorMsg) {
                Log.e("TAG", "openAchievementSystem -- type=" + type + "--errorCode=" + errorCode + "--errorMsg=" + errorMsg);
                JsonObject mData = new JsonObject();
                mData.addProperty("type", type);
                mData.addProperty("errorCode", errorCode);
                mData.addProperty("errorMsg", errorMsg);
                String dataJson = mData.toString();
                callRoad7SdkCallback(toJsonString(TYPE_OPEN_ACHIEVEMENT, errorCode, dataJson));
            }
        });
    }

    @Override
    public void doSilentLogin(int typeCode) {
        Log.e("doSilentLogin", " doSilentLogin =" + typeCode);
        // Does not set isFinishFirstLogin, so a silent login on its own leaves reqSDKLogin on its
        // auto-login branch; both outcomes share TYPE_LOGIN with the other login paths.
        MelteviaSDK.silentLogin(this, typeCode, new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult result) {
                String loginResult = result.toJsonString();
                Log.e("TAG", loginResult);
                String callbackJson = toJsonString(TYPE_LOGIN, 0, loginResult);
                callRoad7SdkCallback(callbackJson);
                Log.e("doSilentLogin", "silentLogin 登录成功！=" + callbackJson);
            }

            @Override
            public void loginFail(int type, int errorCode, String errorMsg) {
                String callbackJson = toJsonString(TYPE_LOGIN, errorCode, errorMsg);
                callRoad7SdkCallback(callbackJson);
                Log.e("TAG", "silentLogin 登录失败！" + callbackJson);
            }
        });
    }

    @Override
    public void checkBindState() {
        Log.e("checkBindState", " checkBindState =");
        MelteviaSDK.checkBindState(this, new GameCheckBindCallBack() {
            @Override
            public void checkBindSuccess(List<BindInfoResult> list) {
                // Each BindInfoResult becomes an object with accountType and bind at the same
                // index, and the array is sent as text in msg1. For example, one entry gives msg1
                // "[{\"accountType\":1,\"bind\":0}]", and an empty list gives "[]".
                JSONArray bindArray = new JSONArray();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    BindInfoResult bindInfo = list.get(i);
                    int bind = bindInfo.getBind();
                    int accountType = bindInfo.getAccountType();
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("accountType", accountType);
                        obj.put("bind", bind);
                        bindArray.put(i, obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String callbackJson = toJsonString(TYPE_CHECK_BIND, 0, bindArray.toString());
                callRoad7SdkCallback(callbackJson);
                Log.e("checkBindState", "绑定信息查询成功：" + callbackJson);
            }

            @Override
            public void checkBindFail(int errorCode, String errorMsg) {
                String callbackJson = toJsonString(TYPE_CHECK_BIND, errorCode, errorMsg);
                callRoad7SdkCallback(callbackJson);
                Log.e("checkBindState", "绑定信息查询失败：===" + callbackJson);
            }
        });
    }

    @Override
    public void bindAccount(int typeCode) {
        Log.e("bindAccount", " bindAccount =" + typeCode);
        // Success sends an empty msg1 and does not forward the result, which is only logged.
        // Failure does not forward the type argument.
        MelteviaSDK.bindAccount(this, typeCode, new GameBindCallBack() {
            @Override
            public void bindSuccess(BindInfoResult result) {
                Log.e("bindAccount", "绑定成功：" + result.getAccountType());
                callRoad7SdkCallback(toJsonString(TYPE_GAME_BIND, 0, ""));
            }

            @Override
            public void bindFail(int type, int errorCode, String errorMsg) {
                String callbackJson = toJsonString(TYPE_GAME_BIND, errorCode, errorMsg);
                callRoad7SdkCallback(callbackJson);
                Log.e("bindAccount", "绑定失败：code=" + callbackJson);
            }
        });
    }


    public static String transformJsonString(String jsonStr) {
        try {
            JSONObject jObject = new JSONObject(jsonStr);
            Iterator<String> keys = jObject.keys();
            Map<String, Object> map = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jObject.get(key);
                map.put(key, value);
            }
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            jsonStr = gson.toJson(map);
        } catch (Exception e) {
        }
        return jsonStr;
    }

    /**
     * Unlike toJsonString, msg1 holds the re-serialised text and the whole message is written by
     * Gson from a HashMap, so key order is not fixed. If anything fails, the result is the literal
     * "{}".
     */
    public static String toJsonStringForLogin(int type, int code, String msg) {
        String result = "{}";

        try {
            Map<String, Object> map = new HashMap<>();
            map.put(ROAD_7_TYPE, type);
            map.put(ROAD_7_STATE, code);
            String json = transformJsonString(msg);
            map.put(ROAD_7_MSG1, json);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            result = gson.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds {"type","state","msg1"} with org.json, so a non-null msg1 is stored as a JSON string
     * even when it holds JSON text, and Lua must decode it a second time. A null msg1 removes the
     * key, leaving only type and state. For example, (2, 0, "{\"a\":1}") gives
     * {"type":2,"state":0,"msg1":"{\"a\":1}"}.
     */
    public static String toJsonString(int type, int state, String msg1) {

        JSONObject obj = new JSONObject();
        try {
            obj.put(ROAD_7_TYPE, type);
            obj.put(ROAD_7_STATE, state);
            obj.put(ROAD_7_MSG1, msg1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Puts the Boolean under boolValue instead of msg1; a null value leaves the key out, as in the
     * overload above.
     */
    public static String toJsonString(int type, int state, Boolean boolValue) {

        JSONObject obj = new JSONObject();
        try {
            obj.put(ROAD_7_TYPE, type);
            obj.put(ROAD_7_STATE, state);
            obj.put(ROAD_7_BOOL, boolValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Used where two strings must travel together, such as the channel and user ids on a voice
     * join or the room id and change list in onMemberChange.
     */
    public static String toJsonString(int type, int state, String msg1, String msg2) {

        JSONObject obj = new JSONObject();
        try {
            obj.put(ROAD_7_TYPE, type);
            obj.put(ROAD_7_STATE, state);
            obj.put(ROAD_7_MSG1, msg1);
            obj.put(ROAD_7_MSG2, msg2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Handle of the Lua function that receives every message; the default 0 means none is
     * registered. Because the field is static, all instances and the static helpers share it.
     */
    public static int luaRoad7SdkCallback;

    public static void callRoad7SdkCallback(String jString) {
        // Messages sent while the handle is 0 are dropped, not queued. For example, an init reply
        // that arrives before doInitSDK(int) or setLuaCallback has run is lost.
        if (luaRoad7SdkCallback != 0) {
            //调用lua
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaRoad7SdkCallback, jString);
        }
    }

    public void getSdkInt(int sdk_int_callback) {
        // Answers the Lua function passed in, not the shared handle, with the API level as a
        // decimal string, for example "33".
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sdk_int_callback, "" + Build.VERSION.SDK_INT);
    }

    public void removeDirectory(String path, int delete_one_callback) {
        Log.e("removeDirectory", "删除文件夹 =" + path);
        // Deletes on a new thread, then hands the reply to runOnGLThread with the path as its
        // argument. Lua gets the same reply whether the folder existed, was removed, or was only
        // partly removed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File directoryToBeDeleted = new File(path);
                if (directoryToBeDeleted.exists()) {
                    deleteDirectory(directoryToBeDeleted);
                    Log.e("removeDirectory", "成功删除文件夹 =" + path);
                } else {
                    Log.e("removeDirectory", "指定的文件夹不存在 =" + path);
                }
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(delete_one_callback, path);
                    }
                });
            }
        }).start();

    }

    /**
     * Works depth-first, deleting files and subfolders before the folder itself, because a folder
     * must be empty to be deleted. listFiles gives null for a plain file, so in that case only the
     * final delete runs and a file path is removed too. The return value reflects only the
     * top-level delete.
     */
    private static boolean deleteDirectory(File directoryToBeDeleted) {
        File[] allContents = directoryToBeDeleted.listFiles();
        if (allContents != null) {
            for (File file : allContents) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
        return directoryToBeDeleted.delete();
    }

    public void moveDirectory(String sourceDirPath, String targetDirPath, int insert_one_callback) {

        new Thread(new Runnable() {
            // suc is a field of the Runnable so the inner runOnGLThread Runnable can read its
            // value after the copy finishes; a local would have to be effectively final. Lua gets
            // "1" when copyFolder completes without an IOException and "0" otherwise.
            String suc = "0";

            @Override
            public void run() {
                File sourceDir = new File(sourceDirPath);
                File targetDir = new File(targetDirPath);
                try {
                    Log.e("moveDirectory", "开始移动文件夹 =" + sourceDirPath + "-to-" + targetDirPath);
                    copyFolder(sourceDir, targetDir);
                    Log.e("moveDirectory", "移动文件夹结束 =" + sourceDirPath + "-to-" + targetDirPath);
                    suc = "1";
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("moveDirectory", "移动文件夹失败 =" + sourceDirPath + "-to-" + targetDirPath);
                }
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(insert_one_callback, suc);
                    }
                });
            }
        }).start();
    }

    /**
     * Moves by copying and then deleting. Each target folder is created with mkdir, which makes
     * only one level, so the target's parent must already exist. Each file's source is deleted
     * after it is copied, and each folder after its children. An IOException stops the walk,
     * leaving moved files at the target and the rest at the source.
     */
    public void copyFolder(File source, File target) throws IOException {
        if (source.isDirectory()) {
            if (!target.exists()) {
                target.mkdir(); // 创建目标文件夹
            }
            String[] children = source.list();
            for (String child : children) {
                File srcFile = new File(source, child);
                File destFile = new File(target, child);
                copyFolder(srcFile, destFile); // 递归调用复制方法
            }
            source.delete(); // 移动所有文件后删除原文件夹
        } else {
            copyFile(source, target);
            source.delete(); // 移动文件成功后删除原文件
        }
    }

    private void copyFile(File source, File target) throws IOException {
        FileInputStream inStream = new FileInputStream(source);
        // FileOutputStream truncates an existing target, and transferFrom writes the source's size
        // in bytes starting at target position 0.
        FileOutputStream outStream = new FileOutputStream(target);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        outChannel.transferFrom(inChannel, 0, inChannel.size());
        inChannel.close();
        outChannel.close();
        inStream.close();
        outStream.close();
    }

    /**
     * 网易易盾部分
     */

    private boolean isPTProtectSdkInit = false;
    /**
     * Set by initPTProtectSdk and reused as the business id for role info and token requests; it
     * stays "" until that call.
     */
    private String PTProtectBusinesId = "";

    public void initPTProtectSdk(String productId, String gameKey, String businessId) {

        // The ready flag is set only when the callback reports notifyCode 200, so repeat calls run
        // the init again until then. Unlike the voice and SDK flags it is an instance field, so a
        // new activity instance starts with it unset.
        if (isPTProtectSdkInit) {
            return;
        }
        Log.e("HTProtect", "网易易盾sdk 初始化 =" + productId + " " + businessId);

        PTProtectBusinesId = businessId;

        Context mContext = getApplicationContext();
        //用于抗作弊回调
        HTPCallback mCallback = new HTPCallback() {
            @Override
            public void onReceive(int notifyCode, String data) {
                Log.d("HTProtect", "code is:" + notifyCode + " String is:" + data);
                if (notifyCode == 200) {
                    isPTProtectSdkInit = true;
                }
            }
        };

        HTProtectConfig config = new HTProtectConfig();

        config.setServerType(3);

        config.setGameKey(gameKey);
        // The application context is used rather than this activity, so the library's context is
        // not tied to this instance.
        HTProtect.init(mContext, productId, mCallback, config);

    }

    public void loginRoleHTProtect(String sUser, String sGame) {
        Log.d("HTProtect", "网易易盾sdk 登录");
        // sUser must be JSON with string fields roleId, roleName, roleAccount and roleServer and
        // an integer serverId. Any missing key throws, and then no role info is set. sGame is
        // passed through unchanged.
        if (!isPTProtectSdkInit) {
            return;
        }
        try {
            JSONObject jObject = new JSONObject(sUser);
            HTProtect.setRoleInfo(PTProtectBusinesId, jObject.getString("roleId"), jObject.getString("roleName"), jObject.getString("roleAccount"), jObject.getString("roleServer"), jObject.getInt("serverId"), sGame);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loginOutHTProtect() {
        Log.d("HTProtect", "网易易盾sdk 登出");
        if (!isPTProtectSdkInit) {
            return;
        }
        HTProtect.logOut();
    }

    public String queryHTProtect(final int cmd, final String dstInfo) {
        Log.d("HTProtect", "网易易盾sdk 查询接口");
        // Unlike the other HTProtect wrappers, this one does not check the ready flag, and it
        // returns the ioctl result straight to the caller instead of sending it to Lua.
        return HTProtect.ioctl(cmd, dstInfo);
    }

    public void queryHTProtectToken() {
        Log.d("HTProtect", "获取数据凭证");
        // Requests the token on a new thread, passing 3000 and the stored business id. Only code
        // 200 is sent on, as type 302 with state 1 and the token in msg1, through runOnGLThread;
        // any other code sends nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AntiCheatResult acResult = HTProtect.getToken(3000, PTProtectBusinesId);
                if (acResult.code == 200) {
                    Log.d("HTProtect", "queryHTProtectToken: success");
                    runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            callRoad7SdkCallback(toJsonString(302, 1, acResult.token));
                        }
                    });
                }
            }
        }).start();
    }

    public void setLevel(int level) {
        // Only logs the level; nothing is stored or forwarded.
        Log.e("kaijia", "setLevel :" + level);
    }

    public boolean getIsAllDownloaded() {
        // Returns true on every call without checking any resource state.
        Log.e("kaijia", "getIsAllDownloaded------------------");
        return true;
    }

    public void isAllResFinish() {

    }
    @Override
    public void openSound() {

    }
    @Override
    public void showInvitationCodeActivities(String msg) {
        try {
            // Gson maps msg onto RoleParams by field name. Malformed JSON or any exception from
            // the library is caught and logged, and Lua gets no reply.
            MelteViaSDKActivities.showInvitationCodeActivities(this, new Gson().fromJson(msg, RoleParams.class));
        } catch (Exception e) {
            Log.e("TAG", "showInvitationCodeActivities " + e);
        }
    }
    @Override
    public void doDeleteAccount() {
    }

    @Override
    public void doDeleteAccountEnabled() {
    }

    @Override
    public void doSwitchAccount(int type) {
    }

    @Override
    public void showShareAndLikeActivities(String msg) {
        try {
            // Handles input the same way as showInvitationCodeActivities: Gson maps msg onto
            // RoleParams, and any failure is only logged.
            MelteViaSDKActivities.showShareAndLikeActivities(this, new Gson().fromJson(msg, RoleParams.class));
        } catch (Exception e) {
            Log.e("TAG", "showShareAndLikeActivities " + e);
        }
    }

    @Override
    public void onBackPressed() {
    }

}
