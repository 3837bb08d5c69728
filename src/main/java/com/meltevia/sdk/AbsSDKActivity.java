/*
 * Connects a native game layer to MelteviaSDK inside one Android activity. Calls from native code
 * arrive through the NativeInterface methods. Most of them first attach a result callback, either
 * a shared final field or a fresh anonymous object, and then call a MelteviaSDK static method.
 * Each result is turned into a string (JSON via ParseErrorParams, org.json, Gson or JsonUtils) and
 * passed to a static SDKJNI method. The gson field is created in onCreate and reused by the voice,
 * trackEvent and activities paths. Lifecycle, intent, permission and configuration events are
 * passed on to MelteviaSDK after the Activity's own handling.
 */
package com.meltevia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltevia.integrate.MelteViaSDKActivities;
import com.meltevia.integrate.MelteViaSDKPermission;
import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.AdConfig;
import com.meltevia.integrate.bean.BindAccResult;
import com.meltevia.integrate.bean.BindInfoResult;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.bean.VoiceMessage;
import com.meltevia.integrate.callback.AskPermissionCallBack;
import com.meltevia.integrate.callback.BackPressedCallBack;
import com.meltevia.integrate.callback.BannerAdCallback;
import com.meltevia.integrate.callback.CheckPermissionCallBack;
import com.meltevia.integrate.callback.GameBindCallBack;
import com.meltevia.integrate.callback.GameCheckBindCallBack;
import com.meltevia.integrate.callback.GameDeleteAccountCallBack;
import com.meltevia.integrate.callback.GameDeleteAccountCheckCallBack;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GameLogoutCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.GameSubmitDataCallBack;
import com.meltevia.integrate.callback.GameSwitchCallBack;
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
import com.meltevia.integrate.callback.VoiceCallback;
import com.meltevia.integrate.util.OrientationUtil;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.bean.ClickBean;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.config.Constants;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity base class that bridges the native game layer (through SDKJNI) and MelteviaSDK: each
 * NativeInterface call is forwarded to MelteviaSDK, and each SDK callback is turned into a string
 * and pushed back through an SDKJNI method.
 */
public class AbsSDKActivity extends Activity implements NativeInterface {
    private static final String TAG = "AbsSDKActivity";
    /**
     * Shared serializer, assigned in onCreate and read by the voice callbacks, trackEvent and the
     * two MelteViaSDKActivities entry points. Calling any of these before onCreate would
     * dereference null.
     */
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before SDKJNI.startJNI so it is already set if native code calls back into this
        // activity while the bridge starts. newBuilder().create() yields a Gson with default
        // settings.
        gson = new Gson().newBuilder().create();
        // The JNI bridge is started with this activity and the saved state before the Activity
        // superclass runs its own onCreate.
        SDKJNI.startJNI(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        // The window is set full screen here, and the same full-screen step is applied again on
        // focus gain and after volume keys.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        OrientationUtil.fullScreen(getWindow());
    }

    @Override
    public String doGetConfigData() {
        // The config object returned by MelteviaSDK is serialized to a JSON string because that is
        // what the native side receives.
        return MelteviaSDK.getConfigData(this).toJsonString();
    }

    /**
     * Each add*Listener method registers one of the shared final callback fields. The do* methods
     * call them just before the matching SDK call so the callback is in place before any result.
     */
    public void addInitListener() {
        Log.i(TAG, "addInitCallBack");
        MelteviaSDK.setInitCallback(gameInitCallBack);
    }

    public void addLoginListener() {
        Log.i(TAG, "addInitCallBack");
        MelteviaSDK.setLoginCallback(gameLoginCallBack);
    }

    public void addSwitchListener() {
        Log.i(TAG, "addSwitchListener");
        MelteviaSDK.setSwitchCallback(gameSwitchCallBack);
    }

    public void addLogoutListener() {
        Log.i(TAG, "addInitCallBack");
        MelteviaSDK.setLogoutCallback(gameLogoutCallBack);
    }

    public void addDeleteAccountCheckListener() {
        Log.i(TAG, "addDeleteAccountCheckListener");
        MelteviaSDK.setDeleteAccountCheckCallBack(gameDeleteCheckCallBack);
    }

    public void addDeleteAccountListener() {
        Log.i(TAG, "addDeleteAccountListener");
        MelteviaSDK.setDeleteAccountCallback(gameDeleteAccountCallBack);
    }

    /**
     * The init callback is shared by both doInitSDK overloads. It reports under process event
     * 19010, with the success or failure extra map, and relays SDK-supplied strings to native.
     */
    private final GameInitCallBack gameInitCallBack = new GameInitCallBack() {
        @Override
        public void initSuccess() {
            Log.i(TAG, "回调游戏 initSuccess");
            // On successful init the switch callback is registered. Account-switch notifications
            // can then reach native even if doSwitchAccount is never called.
            addSwitchListener();
            AbsProcessEventHelper.trackProcessEvent(19010, Constants.getSuccessExtraMap());
            // Success carries no payload: native receives an empty string.
            SDKJNI.initFinish("");
        }

        @Override
        public void initFail(int errorCode, String errorMsg) {
            Log.e(TAG, "初始化失败");
            // Failure is tracked under the same event id 19010, using the fail map built from the
            // code and message.
            AbsProcessEventHelper.trackProcessEvent(19010, Constants.getFailExtraMap(errorCode, errorMsg));
            SDKJNI.initFail(ParseErrorParams.toJsonString(errorCode, errorMsg));
        }

        @Override
        public void exInfoBack(String jsonObject) {
            Log.i(TAG, "启动应用时返回邀请进入房间等的信息");
            // The JSON string from the SDK is forwarded unchanged.
            SDKJNI.exInfoCallback(jsonObject);
        }

        @Override
        public void localGoodsCallback(String itemsJson) {
            Log.i(TAG, "启动应用时返回本地化商品信息（比如GooglePay或AppStore）");
            SDKJNI.localGoodsCallback(itemsJson);
        }
    };

    @Override
    public void doInitSDK() {
        Log.i(TAG, "initSDK");
        // Process event 9000 marks the start of init and is tracked before the callback is
        // registered and the SDK is called.
        AbsProcessEventHelper.trackProcessEvent(9000);
        addInitListener();
        MelteviaSDK.initSDK(this);
    }

    @Override
    public void doInitSDK(String loadApiUrl, String appId, String packageId) {
        Log.i(TAG, "initSDK: " + loadApiUrl + "," + appId + "," + packageId);
        AbsProcessEventHelper.trackProcessEvent(9000);
        addInitListener();
        MelteviaSDK.initSDK(this, loadApiUrl, appId, packageId);
    }

    /**
     * One login callback is shared by doShowLogin, doAutoLogin and doSilentLogin. Each of them
     * re-registers it before starting login, and results are tracked under event 39050.
     */
    private final GameLoginCallBack gameLoginCallBack = new GameLoginCallBack() {
        @Override
        public void loginSuccess(LoginResult loginInfo) {
            AbsProcessEventHelper.trackProcessEvent(39050, Constants.getSuccessExtraMap());
            // The login result is serialized once and that same string is both logged and sent to
            // native.
            String data = loginInfo.toJsonString();
            Log.i(TAG, "登录成功！" + data);
            SDKJNI.loginSuccess(data);
        }

        @Override
        public void loginFail(int plat, int errorCode, String errorMsg) {
            AbsProcessEventHelper.trackProcessEvent(39050, Constants.getFailExtraMap(errorCode, errorMsg));
            // The platform code is included with the error code and message in the failure
            // payload.
            SDKJNI.loginFail(ParseErrorParams.toJsonString(plat, errorCode, errorMsg));
            Log.e(TAG, "登录失败----code" + errorCode + ",message:" + errorMsg);
        }
    };

    private final GameSwitchCallBack gameSwitchCallBack = new GameSwitchCallBack() {
        @Override
        public void doSwitch(boolean isLoginAfterRestart) {
            Log.i(TAG, "通知游戏切换账号:" + isLoginAfterRestart);
            // The boolean goes to native as is; this callback does no tracking.
            SDKJNI.switchListener(isLoginAfterRestart);
        }
    };

    private final GameLogoutCallBack gameLogoutCallBack = new GameLogoutCallBack() {
        @Override
        public void logoutSuccessCallback() {
            Log.i(TAG, "通知游戏登出");
            SDKJNI.logoutCallback();
        }
    };

    @Override
    public void doShowLogin(int plat) {
        Log.i(TAG, "doShowLogin");
        // All three login entry points track event 19990 before registering the login callback.
        // Only showLogin and silentLogin pass the platform code on to the SDK.
        AbsProcessEventHelper.trackProcessEvent(19990);
        addLoginListener();
        MelteviaSDK.showLogin(this, plat);
    }

    @Override
    public void doAutoLogin() {
        Log.i(TAG, "doAutoLogin");
        AbsProcessEventHelper.trackProcessEvent(19990);
        addLoginListener();
        MelteviaSDK.autoLogin(this);
    }

    @Override
    public void doSilentLogin(int plat) {
        Log.i(TAG, "doSilentLogin");
        AbsProcessEventHelper.trackProcessEvent(19990);
        addLoginListener();
        MelteviaSDK.silentLogin(this, plat);
    }

    @Override
    public void doSwitchAccount(int plat) {
        Log.i(TAG, "switchAccount");
        // Re-registers the shared switch callback before asking the SDK to switch, so the switch
        // result reaches native through switchListener.
        addSwitchListener();
        MelteviaSDK.switchAccount(this);
    }

    @Override
    public void doDeleteAccountEnabled() {
        Log.i(TAG, "doDeleteAccountEnabled");
        addDeleteAccountCheckListener();
        MelteviaSDK.deleteAccountEnabled(this);
    }

    @Override
    public void doDeleteAccount() {
        Log.i(TAG, "doDeleteAccount");
        addDeleteAccountListener();
        MelteviaSDK.deleteAccount(this);
    }

    /**
     * Code 200 only chooses which message is logged. Every code, 200 or not, is forwarded the same
     * way to native as a JSON error payload.
     */
    private final GameDeleteAccountCheckCallBack gameDeleteCheckCallBack = new GameDeleteAccountCheckCallBack() {
        @Override
        public void checkDeleteAccountResult(int errorCode, String message) {
            Log.i(TAG, errorCode == 200 ? "通知游戏账号支持删除" : "通知游戏账号不支持删除:" + message);
            SDKJNI.checkDeleteAccountResult(ParseErrorParams.toJsonString(errorCode, message));
        }
    };

    private final GameDeleteAccountCallBack gameDeleteAccountCallBack = new GameDeleteAccountCallBack() {
        @Override
        public void deleteAccountResult(int errorCode, String message) {
            // Same 200 check as the delete-account check callback: it affects only the log text,
            // and every result goes to native.
            Log.i(TAG, errorCode == 200 ? "通知游戏删除账号成功" : "通知游戏删除账号失败:" + message);
            SDKJNI.deleteAccountResult(ParseErrorParams.toJsonString(errorCode, message));
        }
    };

    @Override
    public void logout() {
        Log.i(TAG, "logout");
        // Registers the shared logout callback so a logout success reaches native through
        // logoutCallback.
        addLogoutListener();
        MelteviaSDK.logout(this);
    }

    @Override
    public void doPay(String inputJson, String dataAllJson) {
        // Both native JSON strings are merged into one PayParams by ParsePayParams. Unlike login,
        // each payment gets its own anonymous callback.
        PayParams params = ParsePayParams.parse(inputJson, dataAllJson);
        MelteviaSDK.pay(this, params, new GamePayCallBack() {

            @Override
            public void paySuccess(String message) {
                Log.i(TAG, "支付成功！");
                // String.valueOf turns a null message into the text "null" instead of passing null
                // to native.
                SDKJNI.payFinish(String.valueOf(message));
            }

            @Override
            public void payFail(int payWay, int errorCode, String errorMsg, String akBuyInfo) {
                // The failure payload carries the pay way and the akBuyInfo string along with the
                // error code and message.
                SDKJNI.payFail(ParseErrorParams.toJsonString(payWay, errorCode, errorMsg, akBuyInfo));
            }

            @Override
            public void payCancel() {
                Log.e(TAG, "支付取消！");
                // The no-argument cancel sends an empty string. The overload below sends the
                // akBuyInfo it receives, so native gets the same method in both cases.
                SDKJNI.payCancel("");
            }

            @Override
            public void payCancel(String akBuyInfo) {
                SDKJNI.payCancel(akBuyInfo);
            }
        });
    }

    @Override
    public void submitExtraData(int mCallBackId, String json) {
        // The callback id and JSON are parsed together into SubmitExtraDataParams.
        SubmitExtraDataParams params = SubmitExtraDataParams.parse(mCallBackId, json);
        // Results of this call are only logged; none of the three outcomes is sent back to native.
        MelteviaSDK.submitExtraData(this, params, new GameSubmitDataCallBack() {

            @Override
            public void submitDataSuccess() {
                Log.i(TAG, "submitDataSuccess");
            }

            @Override
            public void submitDataFail() {
                Log.e(TAG, "submitDataFail");
            }

            @Override
            public void submitDataCancel() {
                Log.e(TAG, "submitDataCancel");
            }
        });
    }

    @Override
    public void openPersonalCenter(String json_msg) {
        // The JSON message goes to the SDK as a raw string, and the result code and message return
        // to native as a JSON error payload.
        MelteviaSDK.openPersonalCenter(this, json_msg, new OpenPersonalCenterCallback() {
            @Override
            public void openPersonalCenterBack(int errorCode, String errorMsg) {
                Log.i(TAG, "openPersonalCenter code="+errorCode +"--msg="+errorMsg);
                SDKJNI.openPersonalCenterCallback(ParseErrorParams.toJsonString(errorCode, errorMsg));
            }
        });
    }

    @Override
    public void openSound() {
        // Answers native directly with "0", without calling MelteviaSDK.
        SDKJNI.isOpenSound("0");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Each lifecycle override from here on runs the Activity superclass first and then passes
        // the same event to MelteviaSDK.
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

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The SDK gets the same base context that was just attached to the activity.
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

    @Override
    public void doSetFloatVisible(boolean isVisible) {
        MelteviaSDK.setFloatVisible(isVisible);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full screen is re-applied only when the window gains focus, not when it loses it.
        if (hasFocus) {
            //隐藏虚拟按键，并且全屏
            OrientationUtil.fullScreen(getWindow());
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The superclass result is discarded: this method always returns false, for every key.
        super.onKeyUp(keyCode, event);
        // After either volume key is released, full screen is applied again.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            OrientationUtil.fullScreen(getWindow());
        }
        return false;
    }

    @Override
    public void checkBindState() {
        MelteviaSDK.checkBindState(this, new GameCheckBindCallBack() {
            @Override
            public void checkBindSuccess(List<BindInfoResult> list) {
                // The bind-info list is serialized with JsonUtils, not with the gson field.
                SDKJNI.checkBindSuccess(JsonUtils.toJson(list));
            }

            @Override
            public void checkBindFail(int errorCode, String errorMsg) {
                SDKJNI.checkBindFail(ParseErrorParams.toJsonString(errorCode, errorMsg));
            }
        });
    }

    @Override
    public void bindAccount(int plat) {
        MelteviaSDK.bindAccount(this, plat, new GameBindCallBack() {
            @Override
            public void bindSuccess(BindInfoResult bindInfoResult) {
                // A single BindInfoResult is serialized with JsonUtils. Failures add the platform
                // code to the error payload.
                SDKJNI.bindSuccess(JsonUtils.toJson(bindInfoResult));
            }

            @Override
            public void bindFail(int plat, int errorCode, String errorMsg) {
                SDKJNI.bindFail(ParseErrorParams.toJsonString(plat, errorCode, errorMsg));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to MelteviaSDK after the Activity's own handling, and permission
        // checks made through MelteViaSDKPermission in this class use this activity.
        MelteviaSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void updateAccSuccess() {
        MelteviaSDK.updateAccSuccess();
    }

    @Override
    public void socialPlugin(String inputJson) {
        // The native JSON is parsed into SocialParams. A success code is sent as its decimal text,
        // for example 1 becomes "1".
        SocialParams params = SocialParams.parse(inputJson);
        MelteviaSDK.socialPlugin(this, params, new SocialCallBack() {
            @Override
            public void socialSuccess(int code) {
                SDKJNI.socialSuccess(String.valueOf(code));
            }

            @Override
            public void socialFail(int errorCode, String errorMsg) {
                SDKJNI.socialFail(ParseErrorParams.toJsonString(errorCode, errorMsg));
            }
        });
    }

    @Override
    public void backPressed() {
        MelteviaSDK.backPressed(new BackPressedCallBack() {
            @Override
            public void backPressedCallback(int code) {
                // The SDK's code is passed to native as an int, not as a string.
                SDKJNI.backPressedCallback(code);
            }
        });
    }

    /**
     * 开始截屏监听
     */
    @Override
    public void startScreenShotListen() {
        // Each screenshot path from the SDK goes to native unchanged.
        MelteviaSDK.startScreenShotListen(new ScreenShotCallBack() {
            @Override
            public void getScreenShotPath(String path) {
                SDKJNI.getScreenShotPathCallBack(path);
            }
        });
    }

    /**
     * 停止截屏监听
     */
    @Override
    public void stopScreenShotListen() {
        MelteviaSDK.stopScreenShotListen();
    }

    @Override
    public void saveGamePhotoToAlbum(String fileName) {
        MelteviaSDK.saveGamePhotoToAlbum(this, fileName, new SavePhotoCallBack() {
            @Override
            public void savePhotoResult(boolean state, String path) {
                try {
                    // Native receives an object with "result" (boolean) and "photoPath". If
                    // building the JSON throws, no callback is sent.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result", state);
                    jsonObject.put("photoPath", path);
                    SDKJNI.savePhotoCallback(jsonObject.toString());
                } catch (JSONException e) {
                    e.fillInStackTrace();
                }
            }
        });
    }


    @Override
    public void initVoice() {
        // One voice callback handles every voice event for this activity. Each event is packed
        // into JSON for its own SDKJNI method, and key spelling differs between events, for
        // example "errorCode" here and "errorcode" in the send and speech callbacks, so native
        // must use the exact names.
        MelteviaSDK.initVoice(this, new VoiceCallback() {

            @Override
            public void loginCallback(String userId, final Integer errorCode) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // With Android's org.json, putting a null value removes the key, so a null
                    // userId or errorCode leaves that key out of the object.
                    jsonObject.put("errorCode", errorCode);
                    jsonObject.put("userId", userId);
                    SDKJNI.voiceLoginCallback(jsonObject.toString());
                } catch (JSONException e) {
                    e.fillInStackTrace();
                }
            }

            @Override
            public void logoutCallback() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Logout always reports errorCode 0; the SDK passes no status to this method.
                    jsonObject.put("errorCode", 0);
                    SDKJNI.voiceLogoutCallback(jsonObject.toString());
                } catch (JSONException e) {
                    e.fillInStackTrace();
                }
            }

            @Override
            public void receiveVoiceMsg(final VoiceMessage voiceMessage) {
                // The whole VoiceMessage is serialized with the shared gson field, so its field
                // names form the JSON keys.
                SDKJNI.receiveVoiceMsg(gson.toJson(voiceMessage));
            }

            @Override
            public void onSendAudioMessageCallBack(Long requestID, final Integer errorCode, final String strText,
                                                   final String strAudioPath, final Integer audioTime, final Integer sendTime, final Boolean bForbidRoom,
                                                   final Integer iReason, final Long uEndTime) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Nine values are copied under renamed keys, for example strText as
                    // "mExtraText", strAudioPath as "savePath" and iReason as "reasonType".
                    jsonObject.put("requestID", requestID);
                    jsonObject.put("errorcode", errorCode);
                    jsonObject.put("mExtraText", strText);
                    jsonObject.put("savePath", strAudioPath);
                    jsonObject.put("audioTime", audioTime);
                    jsonObject.put("sendTime", sendTime);
                    jsonObject.put("isForbidRoom", bForbidRoom);
                    jsonObject.put("reasonType", iReason);
                    jsonObject.put("forbidEndTime", uEndTime);
                    SDKJNI.onSendAudioMessageCallBack(jsonObject.toString());
                } catch (JSONException e) {
                    e.fillInStackTrace();
                }
            }


            @Override
            public void onDownloadCallBack(final Integer errorCode, final VoiceMessage vm, final String strSavePath) {
                // On code 0 the save path is written into the message object itself before it is
                // serialized. Any other code collapses to {"errorCode":1}, so native loses the
                // original code and the path.
                if (errorCode == 0) {
                    vm.setSavePath(strSavePath);
                    SDKJNI.onDownloadCallBack(gson.toJson(vm));
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("errorCode", 1);
                        SDKJNI.onDownloadCallBack(jsonObject.toString());
                    } catch (JSONException e) {
                        e.fillInStackTrace();
                    }
                }
            }

            @Override
            public void OnStopAudioSpeechStatusCallBack(Integer errorcode, Long msgId,
                                                        String fileUrl, Integer duration, Integer fileSize, String path, String translatedText) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("errorcode", errorcode);
                    jsonObject.put("msgId", msgId);
                    jsonObject.put("fileUrl", fileUrl);
                    jsonObject.put("duration", duration);
                    jsonObject.put("fileSize", fileSize);
                    jsonObject.put("path", path);
                    // The translated text travels under the key "text".
                    jsonObject.put("text", translatedText);
                    SDKJNI.OnStopAudioSpeechStatusCallBack(jsonObject.toString());
                } catch (JSONException e) {
                    e.fillInStackTrace();
                }
            }

			@Override
			public void onDownloadByUrlCallBack(Integer errorcode, String fileUrl, String savePath) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Error code, source URL and save path are sent under "errorcode", "fileUrl"
                    // and "savePath".
                    jsonObject.put("errorcode", errorcode);
                    jsonObject.put("fileUrl", fileUrl);
                    jsonObject.put("savePath", savePath);
                    SDKJNI.onDownloadByUrlCallBack(jsonObject.toString());
                } catch (JSONException e) {
                    e.fillInStackTrace();
                }
			}
        });
    }


    @Override
    public void downloadVoice(long msgId, String filePath) {
        // The voice methods from here to downloadFileByUrl pass native arguments straight to
        // MelteviaSDK. Their results arrive through the callback registered in initVoice.
        MelteviaSDK.downloadVoice(msgId, filePath);
    }

    @Override
    public void startRecordAudio(String room, int voiceTime) {
        MelteviaSDK.startRecordAudio(room, voiceTime);
    }

    @Override
    public void stopAndSendAudio(String strExtra) {
        MelteviaSDK.stopAndSendAudio(strExtra);
    }

    @Override
    public void cancelRecordAudio() {
        MelteviaSDK.cancelRecordAudio();
    }

    @Override
    public void startPlayAudio(String savePath) {
        MelteviaSDK.startPlayAudio(savePath);
    }

    @Override
    public void stopPlayAudio() {
        MelteviaSDK.stopPlayAudio();
    }

    @Override
    public void voiceLogin(String userId, String mobile, String userName) {
        MelteviaSDK.voiceLogin(userId, mobile, userName);
    }

    @Override
    public void voiceLogout() {
        MelteviaSDK.voiceLogout();
    }

    @Override
    public void joinChatRoom(String roomID) {
        MelteviaSDK.joinChatRoom(roomID);
    }

    @Override
    public void leaveChatRoom(String roomID) {
        MelteviaSDK.leaveChatRoom(roomID);
    }

    @Override
    public void startAudioSpeech(boolean isReturnText) {
        MelteviaSDK.startAudioSpeech(isReturnText);
    }

    @Override
    public void stopAudioSpeech() {
        MelteviaSDK.stopAudioSpeech();
    }

	@Override
	public void downloadFileByUrl(String downloadUrl, String downloadFileNamePath) {
        MelteviaSDK.downloadFileByUrl(downloadUrl, downloadFileNamePath);
	}

	@Override
	public void openVerify(String msg) {
        // Verification results come back through a fresh callback and are sent to native as a JSON
        // error payload.
        MelteviaSDK.openVerify(this, msg, new VerifyCallback() {
            @Override
            public void finish(int errorCode, String errorMsg) {
                SDKJNI.openVerifyCallback(ParseErrorParams.toJsonString(errorCode, errorMsg));
            }
        });
	}

	@Override
	public void checkPermission(String inputJson) {
		try {
			// Expected input is {"requestCode": int, "permissionList": [strings]}. For example
			// {"requestCode":3,"permissionList":["a","b"]} gives requestCode 3 and a two-element
			// array.
			JSONObject jsonObject = new JSONObject(inputJson);
			// getInt and getJSONArray throw JSONException if a key is missing or has the wrong
			// type. The catch below then only prints the stack trace and native receives no
			// callback.
			int requestCode = jsonObject.getInt("requestCode");
            JSONArray jsonArray = jsonObject.getJSONArray("permissionList");
            String[] pArray = new String[jsonArray.length()];
            for(int i=0;i<jsonArray.length();i++) {
                pArray[i] = jsonArray.getString(i);
            }
			MelteViaSDKPermission.checkPermission(this, requestCode, pArray, new CheckPermissionCallBack() {
				@Override
				public void result(String result) {
                    // The permission result string is wrapped with code 0 whatever the result
                    // says.
                    SDKJNI.CheckPermissionCallBack(ParseErrorParams.toJsonString(0, result));
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void requestPermission(String inputJson) {
		try {
			// Same input shape and parsing as checkPermission. The result goes back through
			// AskPermissionCallBack, also with code 0.
			JSONObject jsonObject = new JSONObject(inputJson);
			int requestCode = jsonObject.getInt("requestCode");
            JSONArray jsonArray = jsonObject.getJSONArray("permissionList");
            String[] pArray = new String[jsonArray.length()];

            for(int i=0;i<jsonArray.length();i++) {
                pArray[i] = jsonArray.getString(i);
            }
			MelteViaSDKPermission.requestPermission(this, requestCode, pArray, new AskPermissionCallBack() {
				@Override
				public void result(String result) {
                    SDKJNI.AskPermissionCallBack(ParseErrorParams.toJsonString(0, result));
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void openPermissionsSetting(String inputJson) {
		try {
			// Same input parsing as the other permission methods. Opening settings reports nothing
			// back to native.
			JSONObject jsonObject = new JSONObject(inputJson);
			int requestCode = jsonObject.getInt("requestCode");
            JSONArray jsonArray = jsonObject.getJSONArray("permissionList");
            String[] pArray = new String[jsonArray.length()];
            for(int i=0;i<jsonArray.length();i++) {
                pArray[i] = jsonArray.getString(i);
            }
			MelteViaSDKPermission.openPermissionsSetting(this, requestCode, pArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


    @Override
    public void getData(String key) {
        // Only the value is sent back, not the key, so native must itself match each dataCallBack
        // to its request.
        String dataStr = MelteviaSDK.getData(this).getValue(key);
        SDKJNI.dataCallBack(dataStr);
    }

    @Override
	public void unBindAccount(String unBindInfo) {
        // The type defaults to 0. optInt also gives 0 when "type" is absent or not a number, so
        // {"type":2} gives 2 while "{}" or text that is not JSON gives 0.
        int type = 0;
        try {
            type = new JSONObject(unBindInfo).optInt("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MelteviaSDK.unBindAccount(this, type, new UnBindAccCallback() {
			@Override
			public void unBindSuccess(BindAccResult accResult) {
                // Success is serialized by the result's own toJsonString. Failure sends the type,
                // code and message the SDK reports.
                SDKJNI.unBindAccSuccess(accResult.toJsonString());
			}

			@Override
			public void unBindFail(int type, int errorCode, String msg) {
                SDKJNI.unBindAccFail(ParseErrorParams.toJsonString(type, errorCode, msg));
			}
		});
	}

	@Override
	public void gameEvent(int callBackId, String mGameEventReq, String opt) {
        // The request is parsed with the callback id, and the id is then also set as the params
        // code before the params and opt string reach the SDK.
        SubmitExtraDataParams submitExtraDataParams = SubmitExtraDataParams.parse(callBackId, mGameEventReq);
        submitExtraDataParams.setCode(callBackId);
        MelteviaSDK.gameEvent(this,submitExtraDataParams, opt);
    }

    /**
     * 收集埋点数据
     *
     * @param eventType    0-流程 1-页面 2-点击
     * @param eventStr     流程、页面或点击json字符串
     * @param pagesStr     页面json字符串
     * @param roleParamStr 角色json字符串
     */
    @Override
    public void trackEvent(int eventType, String eventStr, String pagesStr, String roleParamStr, String others) {
        // Only types 0, 1 and 2 choose a bean class. Any other type leaves eventsBean null, and
        // null is then passed on to the SDK.
        EventBean eventsBean = null;
        if(eventType == 0){
            eventsBean = gson.fromJson(eventStr , ProcessBean.class);
        }else if(eventType == 1){
            eventsBean = gson.fromJson(eventStr , PageBean.class);
        }else if(eventType == 2){
            eventsBean = gson.fromJson(eventStr , ClickBean.class);
        }
        // The page and role strings are parsed for every event type. With Gson, a null JSON string
        // gives a null object.
        PageBean pageBean = gson.fromJson(pagesStr , PageBean.class);
        RoleParams roleParams = gson.fromJson(roleParamStr, RoleParams.class);
        // The TypeToken describes a map of string to string, so Gson builds the business entries
        // with string values.
        Map<String,Object> business = gson.fromJson(others,
                new TypeToken<Map<String, String>>() {
                }.getType());
        MelteviaSDK.trackEvent(eventType,eventsBean,pageBean,roleParams,business);
    }

    @Override
    public void registerPush(boolean enable, String gameRoleID) {
        // Only registration failures are forwarded to native; this callback has no success method.
        MelteviaSDK.registerPush(this,enable,gameRoleID, new RegisterPushCallBack() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                SDKJNI.registerPushFailCallback(ParseErrorParams.toJsonString(errorCode, errorMsg));
            }
        });
    }

    @Override
    public void openCustomerService(String param) {
        // The raw parameter string is parsed into CustomerServiceParam. Results carry a type as
        // well as the code and message.
        MelteviaSDK.openCustomerService(this, CustomerServiceParam.parse(param), new OpenCustomerServiceCallback() {
            @Override
            public void openCustomerServiceBack(int type, int errorCode, String errorMsg) {
                Log.i(TAG, "openCustomerService -- type=" + type +  "--errorCode="+errorCode +"--errorMsg=" + errorMsg);
                SDKJNI.openCustomerServiceCallback(ParseErrorParams.toJsonString(type, errorCode, errorMsg));
            }
        });
    }

    @Override
    public void openEvaluationSystem(String param) {
        // The parameter string is passed to the SDK unparsed. Results carry only a code and a
        // message.
        MelteviaSDK.openEvaluationSystem(this, param, new OpenEvaluationSystemCallback() {
            @Override
            public void openEvaluationSystemBack(int errorCode, String errorMsg) {
                Log.i(TAG, "openCustomerService --errorCode=" + errorCode + "--errorMsg=" + errorMsg);
                SDKJNI.openEvaluationSystemCallback(ParseErrorParams.toJsonString(errorCode, errorMsg));
            }
        });
    }

    @Override
    public void openAchievementSystem(String param) {
        // The parameter string is parsed into AchievementParams. Like customer service, results
        // carry a type with the code and message.
        MelteviaSDK.openAchievementSystem(this, AchievementParams.parse(param), new OpenAchievementSystemCallback() {
            @Override
            public void openAchievementSystemBack(int type, int errorCode, String errorMsg) {
                Log.i(TAG, "openAchievementSystem -- type=" + type + "--errorCode=" + errorCode + "--errorMsg=" + errorMsg);
                SDKJNI.openAchievementSystemCallback(ParseErrorParams.toJsonString(type, errorCode, errorMsg));
            }
        });
    }

    @Override
    public void initAdsSDK(Activity context) {
        // Uses the activity passed in as the argument rather than this one; the same holds for
        // both ad-loading methods.
        MelteviaSDK.initAdsSDK(context);
    }

    @Override
    public void loadRewardAd(Activity activity, AdConfig adConfig) {
        // Each reward-ad event maps to its own SDKJNI method with no arguments, except the
        // no-reward event, which passes its reason string.
        MelteviaSDK.loadRewardAd(activity, adConfig, new VideoAdsCallBack() {
            @Override
            public void onRewardVideoLoaded() {
                SDKJNI.onRewardVideoLoaded();
            }

            @Override
            public void VideoAdClicked() {
                SDKJNI.VideoAdClicked();
            }

            @Override
            public void onVideoAdClosed() {
                SDKJNI.onVideoAdClosed();
            }

            @Override
            public void onVideoAdDisplayed() {
                SDKJNI.onVideoAdDisplayed();
            }

            @Override
            public void onVideoAdReward() {
                SDKJNI.onVideoAdReward();
            }

            @Override
            public void onVideoAdDontReward(String reason) {
                SDKJNI.onVideoAdDontReward(reason);
            }
        });
    }

    @Override
    public void showRewardAd() {
        MelteviaSDK.showRewardAd();
    }


    @Override
    public void loadBannerAd(Activity activity, AdConfig adConfig) {
        MelteviaSDK.loadBannerAd(activity, adConfig, new BannerAdCallback() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdLoadFail(String reason) {

            }

            @Override
            public void onAdShow() {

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
    public void showShareAndLikeActivities(String roleInfo) {
        try {
            // Gson parse errors and any exception from the activities call are caught and logged
            // with LogUtils. Native is told nothing.
            RoleParams roleParams = gson.fromJson(roleInfo, RoleParams.class);
            MelteViaSDKActivities.showShareAndLikeActivities(this, roleParams);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    @Override
    public void showInvitationCodeActivities(String roleInfo) {
        try {
            // Same handling as showShareAndLikeActivities: the role JSON is parsed, then the
            // invitation-code screen is shown, and any failure is only logged.
            RoleParams roleParams = gson.fromJson(roleInfo, RoleParams.class);
            MelteViaSDKActivities.showInvitationCodeActivities(this, roleParams);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }
}
