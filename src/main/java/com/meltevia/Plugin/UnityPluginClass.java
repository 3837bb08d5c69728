/*
 * Connects a Unity script to the SDK in two directions: public methods forward Unity calls into
 * the SDK, and each SDK callback is sent back as a UnitySendMessage to one named game object.
 * GetInstance creates one Fragment, attaches it to the current Unity activity, and keeps it across
 * activity recreation. That instance stores the receiver name, and a static Gson is shared by all
 * methods. Incoming JSON strings become SDK parameter beans through Gson. Outgoing payloads are
 * the SDK's own JSON, a Gson-serialized FailCallBackResult, or small org.json objects built inside
 * each callback. Most listeners are registered again right before the SDK call that can fire them,
 * and initSDK registers four listeners before the SDK starts.
 */
package com.meltevia.Plugin;

import android.app.Fragment;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltevia.integrate.MelteViaSDKActivities;
import com.meltevia.integrate.MelteViaSDKPermission;
import com.meltevia.integrate.MelteviaSDK;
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
import com.meltevia.integrate.callback.GameDeleteAccountCallBack;
import com.meltevia.integrate.callback.GameDeleteAccountCheckCallBack;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GameLogoutCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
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
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.bean.ClickBean;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.bean.ProcessBean;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge between the Unity game and MelteviaSDK. Unity calls these public methods, and every SDK
 * result goes back through UnityPlayer.UnitySendMessage. The first argument is the Unity game
 * object name, the second is the C# method name on that object, and the third is a single string
 * payload (plain text or JSON). The method-name strings here must match the receiving C# script
 * exactly, or the message is not handled on the Unity side.
 */
public class UnityPluginClass extends Fragment {

    private final static String TAG = "UnityPluginClass";

    /**
     * The one shared bridge. It is set by the first GetInstance call and never reset in this
     * class, so every later caller gets that same object.
     */
    private static UnityPluginClass Instance= null;

    /**
     * Static and created only inside GetInstance. Every method that parses or serializes with it
     * needs GetInstance to have run first, or it hits a null reference.
     */
    private static Gson gson;

    /**
     * Receiver of every UnitySendMessage in this class. It is fixed by the first GetInstance call
     * and never changed afterwards.
     */
    private String gameObjectName;

    /**
     * Lazily creates the bridge on first use. Only the first caller's gameObject is kept:
     * GetInstance("A") followed by GetInstance("B") returns the same instance, which still sends
     * to "A".
     */
    public static UnityPluginClass GetInstance(String gameObject){
        if( null == Instance ) {
            Instance = new UnityPluginClass();
            // newBuilder().create() on a fresh Gson yields a Gson with default settings. It is
            // created here so it exists before any bridge method can run.
            gson = new Gson().newBuilder().create();
            // The name is set before the fragment is added, so a callback that fires early already
            // has a receiver.
            Instance.gameObjectName = gameObject;
            // commit() is asynchronous, so the fragment may not be attached yet when this returns.
            UnityPlayer.currentActivity.getFragmentManager().beginTransaction().add(Instance, "UnityPluginClass").commit();
        }

        return Instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment survives activity recreation. The listener fields and gameObjectName
        // therefore stay valid after a rotation, and no second instance is made.
        setRetainInstance(true);
    }

    /**
     * Receives init results for the whole app. A failure has no type of its own, so it is reported
     * with type 0 alongside the SDK's code and message.
     */
    private final GameInitCallBack gameInitCallBack = new GameInitCallBack() {

        @Override
        public void initSuccess() {
            UnityPlayer.UnitySendMessage(gameObjectName, "initSuccess", "");
        }

        @Override
        public void initFail(int errorCode, String errorMsg) {
            // FailCallBackResult.toJsonString returns a FailCallBackResult object, not text. The
            // gson call on the next step turns it into the JSON payload.
            FailCallBackResult failCallBackResult = FailCallBackResult.toJsonString(0, errorCode, errorMsg);
            UnityPlayer.UnitySendMessage(gameObjectName, "initFail", gson.toJson(failCallBackResult));
        }

        @Override
        public void exInfoBack(String exInfo) {
            // exInfo and the goods string below go to Unity unchanged, with no parsing on this
            // side.
            UnityPlayer.UnitySendMessage(gameObjectName, "exInfoBack", exInfo);
        }

        @Override
        public void localGoodsCallback(String goodsInfos) {
            UnityPlayer.UnitySendMessage(gameObjectName, "localGoodsCallback", goodsInfos);
        }
    };

    /**
     * Called by both initSDK overloads, so the init listener is in place before the SDK begins
     * initialising.
     */
    public void initListener() {
        MelteviaSDK.setInitCallback(gameInitCallBack);
    }

    /**
     * Passed directly to showLogin instead of being registered. Its "onShowLogin…" method names
     * let the Unity script tell this login path apart from auto and registered logins.
     */
    private final GameLoginCallBack gameShowLoginCallBack = new GameLoginCallBack() {

        @Override
        public void loginSuccess(LoginResult loginInfo) {
            String loginSuccessResult = loginInfo.toJsonString();
            UnityPlayer.UnitySendMessage(gameObjectName, "onShowLoginSuccess", loginSuccessResult);
        }

        @Override
        public void loginFail(int type,int errorCode, String errorMsg) {
            FailCallBackResult failCallBackResult = FailCallBackResult.toJsonString(type, errorCode, errorMsg);
            UnityPlayer.UnitySendMessage(gameObjectName, "onShowLoginFail", gson.toJson(failCallBackResult));
        }
    };

    /**
     * Handed to autoLogin only. Its results go to the "onAutoLogin…" methods, so Unity can tell
     * them apart from the other two login listeners.
     */
    private final GameLoginCallBack gameAutoLoginCallBack = new GameLoginCallBack() {

        @Override
        public void loginSuccess(LoginResult result) {
            String loginSuccessResult = result.toJsonString();
            UnityPlayer.UnitySendMessage(gameObjectName, "onAutoLoginSuccess", loginSuccessResult);
        }

        @Override
        public void loginFail(int type,int errorCode, String errorMsg) {
            FailCallBackResult failCallBackResult = FailCallBackResult.toJsonString(type, errorCode, errorMsg);
            UnityPlayer.UnitySendMessage(gameObjectName, "onAutoLoginFail", gson.toJson(failCallBackResult));
        }
    };

    /**
     * The login listener registered with the SDK through loginListener. Its results arrive under
     * the plain "onLogin…" names.
     */
    private final GameLoginCallBack gameLoginCallBack = new GameLoginCallBack() {

        @Override
        public void loginSuccess(LoginResult loginInfo) {
            String loginSuccessResult = loginInfo.toJsonString();
            UnityPlayer.UnitySendMessage(gameObjectName, "onLoginSuccess", loginSuccessResult);
        }

        @Override
        public void loginFail(int type, int errorCode, String errorMsg) {
            FailCallBackResult failCallBackResult = FailCallBackResult.toJsonString(type, errorCode, errorMsg);
            UnityPlayer.UnitySendMessage(gameObjectName, "onLoginFail", gson.toJson(failCallBackResult));
        }
    };

    public void loginListener() {
        MelteviaSDK.setLoginCallback(gameLoginCallBack);
    }


    private final GameSwitchCallBack gameSwitchCallBack = new GameSwitchCallBack() {
        @Override
        public void doSwitch(boolean isLogged) {
            // UnitySendMessage carries only a string, so the boolean login state is encoded as "1"
            // for true and "0" for false.
            String flag;
            if(isLogged){
                flag = "1";
            } else {
                flag = "0";
            }
            UnityPlayer.UnitySendMessage(gameObjectName, "doSwitch", flag);
        }
    };

    public void switchListener() {
        MelteviaSDK.setSwitchCallback(gameSwitchCallBack);
    }

    private final GameLogoutCallBack gameLogoutCallBack = new GameLogoutCallBack() {
        @Override
        public void logoutSuccessCallback() {
            UnityPlayer.UnitySendMessage(gameObjectName, "logoutSuccessCallback", "");
        }
    };

    public void logoutListener() {
        MelteviaSDK.setLogoutCallback(gameLogoutCallBack);
    }

    /**
     * Both success and failure use the FailCallBackResult shape with type 0. The Unity side must
     * tell the outcome apart by the code field.
     */
    private final GameDeleteAccountCheckCallBack deleteAccountCheckCallBack = new GameDeleteAccountCheckCallBack() {
        @Override
        public void checkDeleteAccountResult(int code, String msg) {
            FailCallBackResult failCallBackResult = FailCallBackResult.toJsonString(0, code, msg);
            UnityPlayer.UnitySendMessage(gameObjectName,"checkDeleteAccountCallback",gson.toJson(failCallBackResult));
        }
    };

    public  void deleteAccountCheckListener(){
        MelteviaSDK.setDeleteAccountCheckCallBack(deleteAccountCheckCallBack);
    }

    /**
     * Same payload shape as the check above: type 0 plus the SDK's code and message, sent to
     * "deleteAccountCallback".
     */
    private final GameDeleteAccountCallBack gameDeleteAccountCallBack = new GameDeleteAccountCallBack() {
        @Override
        public void deleteAccountResult(int code, String msg) {
            FailCallBackResult failCallBackResult = FailCallBackResult.toJsonString(0, code, msg);
            UnityPlayer.UnitySendMessage(gameObjectName,"deleteAccountCallback",gson.toJson(failCallBackResult));
        }
    };

    public void deleteAccountListener(){
        MelteviaSDK.setDeleteAccountCallback(gameDeleteAccountCallBack);
    }

    /**
     * Registers the init, login, switch and logout listeners first, so callbacks raised during SDK
     * init find a handler. The delete-account listeners are not set here; they are registered only
     * in their own methods.
     */
    public void initSDK() {
        initListener();
        loginListener();
        switchListener();
        logoutListener();
        MelteviaSDK.initSDK(UnityPlayer.currentActivity);
    }

    /**
     * Same order as the no-argument overload. It also passes the caller's endpoint and identifiers
     * to the SDK init.
     */
    public void initSDK(String baseUrl,String appId,String packageId) {
        initListener();
        loginListener();
        switchListener();
        logoutListener();
        MelteviaSDK.initSDK(UnityPlayer.currentActivity, baseUrl, appId, packageId);
    }

    /**
     * boolBottomLeft is forwarded as an int. Results go to gameShowLoginCallBack, not the
     * registered login listener.
     */
    public void showLogin(int boolBottomLeft) {
        MelteviaSDK.showLogin(UnityPlayer.currentActivity,boolBottomLeft,gameShowLoginCallBack);
    }

    public void autoLogin() {
        MelteviaSDK.autoLogin(UnityPlayer.currentActivity,gameAutoLoginCallBack);
    }

    /**
     * Registers gameLoginCallBack again before the silent login, so the "onLogin…" handler is in
     * place even if initSDK was never called.
     */
    public void silentLogin(int boolBottomLeft) {
        loginListener();
        MelteviaSDK.silentLogin(UnityPlayer.currentActivity,boolBottomLeft);
    }

    public void switchAccount(int boolBottomLeft){
        // The switch listener is registered again right before the switch.
        switchListener();
        MelteviaSDK.switchAccount(UnityPlayer.currentActivity);
    }

    public void logout(){
        // The logout listener is registered again before logging out, matching the other account
        // methods.
        logoutListener();
        MelteviaSDK.logout(UnityPlayer.currentActivity);
    }

    public void deleteAccountEnabled(){
        // Registers the check listener first; the check result reaches Unity as
        // "checkDeleteAccountCallback".
        deleteAccountCheckListener();
        MelteviaSDK.deleteAccountEnabled(UnityPlayer.currentActivity);
    }

    public void deleteAccount(){
        // Registers the delete listener first; its result reaches Unity as
        // "deleteAccountCallback".
        deleteAccountListener();
        MelteviaSDK.deleteAccount(UnityPlayer.currentActivity);
    }

    public void gameEvent(String params,String exinfo){
        // Gson returns null for a null or empty string, so an empty params value reaches the SDK
        // as a null bean. exinfo is forwarded as raw text.
        SubmitExtraDataParams submitExtraDataParams = gson.fromJson(params, SubmitExtraDataParams.class);
        MelteviaSDK.gameEvent(UnityPlayer.currentActivity,submitExtraDataParams,exinfo);
    }

    /**
     * type chooses the bean class for event: 0 gives ProcessBean, 1 gives PageBean and 2 gives
     * ClickBean. For example, type 2 with a click JSON string yields a ClickBean. Any other type
     * leaves mEvent null, and the SDK is still called with it.
     */
    public  void trackEvent(int type, String event, String pagebean, String rolebean, String businessbean){
        EventBean mEvent = null;
        if (type == 0) {
            mEvent = gson.fromJson(event, ProcessBean.class);
        } else if (type == 1) {
            mEvent = gson.fromJson(event, PageBean.class);
        } else if (type == 2) {
            mEvent = gson.fromJson(event, ClickBean.class);
        }

        // Parsed separately from event. For type 1, the page information is therefore read twice,
        // once from each string.
        PageBean mPageBean = gson.fromJson(pagebean, PageBean.class);
        RoleParams roleParams = gson.fromJson(rolebean,RoleParams.class);
        // The TypeToken parses every value as a String. The Map<String,Object> declaration only
        // widens the type; it does not change the parsed values.
        Map<String,Object> mExInfoMap = gson.fromJson(businessbean, new TypeToken<Map<String, String>>(){}.getType());

        MelteviaSDK.trackEvent(type,mEvent,mPageBean,roleParams,mExInfoMap);
    }

    public void registerPush(String openId) {
        // Defaults boolBottomLeft to false when Unity supplies only the openId.
        registerPush(false, openId);
    }

    public void registerPush(boolean boolBottomLeft, String openId) {
        // Only a failure handler is supplied. Unity hears from "registerPushCallBack" only on
        // failure, with type 0.
        MelteviaSDK.registerPush(UnityPlayer.currentActivity, boolBottomLeft, openId, new RegisterPushCallBack() {

            @Override
            public void onFail(int errorCode, String message) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setType(0);
                failCallBackResult.setErrorCode(errorCode);
                failCallBackResult.setErrorMsg(message);
                UnityPlayer.UnitySendMessage(gameObjectName, "registerPushCallBack", gson.toJson(failCallBackResult));
            }
        });
    }


    public void openPersonalCenter(String param){
        // The payload's type is not set here. The SDK's result code goes in errorCode whatever the
        // outcome.
        MelteviaSDK.openPersonalCenter(UnityPlayer.currentActivity, param, new OpenPersonalCenterCallback() {
            @Override
            public void openPersonalCenterBack(int result, String message) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setErrorCode(result);
                failCallBackResult.setErrorMsg(message);
                UnityPlayer.UnitySendMessage(gameObjectName, "openPersonalCenterBack", gson.toJson(failCallBackResult));
            }
        });
    }

    public void openVerify(String param){
        // Same payload pattern as openPersonalCenter: result in errorCode, message in errorMsg,
        // type not set.
        MelteviaSDK.openVerify(UnityPlayer.currentActivity, param, new VerifyCallback() {
            @Override
            public void finish(int result, String message) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setErrorCode(result);
                failCallBackResult.setErrorMsg(message);
                UnityPlayer.UnitySendMessage(gameObjectName, "openVerifyCallback", gson.toJson(failCallBackResult));
            }
        });
    }

    public void pay(String payParamsJson) {

        // Gson maps the Unity JSON onto PayParams. A null or empty string reaches the SDK as null.
        PayParams payParams = gson.fromJson(payParamsJson, PayParams.class);

        MelteviaSDK.pay(UnityPlayer.currentActivity, payParams, new GamePayCallBack() {

            @Override
            public void paySuccess(String orderId) {
                // On success only the order id string is sent, not JSON. On failure the order id
                // goes inside the JSON payload.
                UnityPlayer.UnitySendMessage(gameObjectName, "paySuccess", orderId);
            }

            @Override
            public void payFail(int msgType, int errorCode, String errorMsg, String orderId) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setType(msgType);
                failCallBackResult.setErrorMsg(errorMsg);
                failCallBackResult.setErrorCode(errorCode);
                failCallBackResult.setOrderId(orderId);
                UnityPlayer.UnitySendMessage(gameObjectName, "payFail", gson.toJson(failCallBackResult));
            }

            @Override
            public void payCancel() {
                // Both cancel variants use the same Unity method. The no-argument one sends an
                // empty string, so Unity sees either "" or the SDK's parameter.
                UnityPlayer.UnitySendMessage(gameObjectName, "payCancel", "");
            }

            @Override
            public void payCancel(String param) {
                UnityPlayer.UnitySendMessage(gameObjectName, "payCancel", param);
            }
        });
    }

    public void openCustomerService(String param) {

        // The Unity JSON becomes CustomerServiceParam. The callback reports type, code and message
        // in one payload.
        CustomerServiceParam customerServiceParam = gson.fromJson(param, CustomerServiceParam.class);

        MelteviaSDK.openCustomerService(UnityPlayer.currentActivity, customerServiceParam, new OpenCustomerServiceCallback() {
            @Override
            public void openCustomerServiceBack(int msgType, int errorCode, String errorMsg) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setType(msgType);
                failCallBackResult.setErrorCode(errorCode);
                failCallBackResult.setErrorMsg(errorMsg);
                UnityPlayer.UnitySendMessage(gameObjectName, "openCustomerServiceBack", gson.toJson(failCallBackResult));
            }
        });
    }

    public void openEvaluationSystem(String json_msg){
        // json_msg goes to the SDK as raw text. Only the resulting code and message come back,
        // with type not set.
        MelteviaSDK.openEvaluationSystem(UnityPlayer.currentActivity, json_msg, new OpenEvaluationSystemCallback() {

            @Override
            public void openEvaluationSystemBack(int code, String msg) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setErrorCode(code);
                failCallBackResult.setErrorMsg(msg);
                UnityPlayer.UnitySendMessage(gameObjectName, "openEvaluationSystemBack", gson.toJson(failCallBackResult));
            }
        });
    }

    /**
     * The callback passes (type, code, msg); only the parameter names below are swapped.
     */
    public void openAchievementSystem(String param){
        // Parsed into AchievementParams before the call. The callback's three values fill type,
        // errorCode and errorMsg in that order.
        AchievementParams achievementParams = gson.fromJson(param, AchievementParams.class);
        MelteviaSDK.openAchievementSystem(UnityPlayer.currentActivity, achievementParams, new OpenAchievementSystemCallback() {
            @Override
            public void openAchievementSystemBack(int type, int code, String msg) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setType(type);
                failCallBackResult.setErrorCode(code);
                failCallBackResult.setErrorMsg(msg);
                UnityPlayer.UnitySendMessage(gameObjectName, "openAchievementSystemBack", gson.toJson(failCallBackResult));
            }
        });
    }

    public void bindAccount(int type) {
        MelteviaSDK.bindAccount(UnityPlayer.currentActivity, type, new GameBindCallBack() {
            @Override
            public void bindSuccess(BindInfoResult result) {
                // The success payload is serialized by JsonUtils, while failures below are
                // serialized by gson.
                UnityPlayer.UnitySendMessage(gameObjectName, "bindSuccess", JsonUtils.toJson(result));
            }

            // This type parameter hides bindAccount's type argument. The failure payload therefore
            // carries the SDK's value, not the one Unity requested.
            @Override
            public void bindFail(int type, int errorCode, String errorMsg) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setType(type);
                failCallBackResult.setErrorCode(errorCode);
                failCallBackResult.setErrorMsg(errorMsg);
                UnityPlayer.UnitySendMessage(gameObjectName, "bindFail",gson.toJson(failCallBackResult));
            }
        });
    }

    public void unBindAccount(int type) {
        MelteviaSDK.unBindAccount(UnityPlayer.currentActivity, type, new UnBindAccCallback() {
            @Override
            public void unBindSuccess(BindAccResult result) {
                // The success payload is the SDK result's own JSON text, passed through without
                // gson.
                String unBindSuccessResult = result.toJsonString();
                UnityPlayer.UnitySendMessage(gameObjectName, "unBindSuccess", unBindSuccessResult);
            }

            // The failure type comes from the callback and hides the method's type argument, the
            // same as in bindAccount.
            @Override
            public void unBindFail(int type, int errorCode, String errorMsg) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setType(type);
                failCallBackResult.setErrorCode(errorCode);
                failCallBackResult.setErrorMsg(errorMsg);
                UnityPlayer.UnitySendMessage(gameObjectName, "unBindFail",gson.toJson(failCallBackResult));
            }
        });
    }

    /**
     * param is read twice. Gson fills SocialParams, and an org.json read fetches bitmapFileName.
     * That name is looked up as a drawable in the app's own package, decoded into a Bitmap and
     * attached to the params.
     */
    public void socialPlugin(String param) {
        SocialParams socialParams = gson.fromJson(param, SocialParams.class);

        try {
            // If the key bitmapFileName is missing, getString throws JSONException. That skips the
            // bitmap, but the share request below is still sent.
            JSONObject object = new JSONObject(param);
            LogUtils.e("bitmap fileName: " + object.getString("bitmapFileName"));
            ApplicationInfo appInfo = UnityPlayer.currentActivity.getApplicationInfo();
            LogUtils.e("packageName:" + appInfo.packageName);
            // getIdentifier returns 0 when no drawable with that name exists in the package.
            int resID = UnityPlayer.currentActivity.getResources().getIdentifier(object.getString("bitmapFileName"), "drawable",
                    appInfo.packageName);
            Bitmap bitmap = BitmapFactory.decodeResource(UnityPlayer.currentActivity.getResources(), resID);

            socialParams.setBitmap(bitmap);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MelteviaSDK.socialPlugin(UnityPlayer.currentActivity, socialParams, new SocialCallBack() {
            @Override
            public void socialSuccess(int resCode) {
                // The result code is sent as its decimal text, for example 200 becomes "200".
                String socialCode = String.valueOf(resCode);
                UnityPlayer.UnitySendMessage(gameObjectName, "socialSuccess", socialCode);
            }

            @Override
            public void socialFail(int errorCode, String errorMsg) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setErrorMsg(errorMsg);
                failCallBackResult.setErrorCode(errorCode);
                UnityPlayer.UnitySendMessage(gameObjectName, "socialFail", gson.toJson(failCallBackResult));
            }
        });
    }

    public void doSetFloatVisible(String flag) {
        // Only "1" and "0" change visibility; any other string is ignored. flag must be non-null,
        // because equals is called on it.
        if (flag.equals("1")) {
            MelteviaSDK.setFloatVisible(true);
        } else if (flag.equals("0")) {
            MelteviaSDK.setFloatVisible(false);
        }
    }

    public void getConfigData(){
        // The config is read synchronously, but it still reaches Unity as a "configDataCallBack"
        // message, not as a return value.
        String config = MelteviaSDK.getConfigData(UnityPlayer.currentActivity).toJsonString();
        UnityPlayer.UnitySendMessage(gameObjectName, "configDataCallBack", config);
    }

    public void getData(String channelName){
        // Looks up the value stored for channelName and sends it as plain text to "dataCallBack".
        String config = MelteviaSDK.getData(UnityPlayer.currentActivity).getValue(channelName);
        UnityPlayer.UnitySendMessage(gameObjectName, "dataCallBack", config);
    }

    //判断是否同意了开发者隐私声明
    public boolean isAgreedPrivacy(){
        // Returns directly, so Unity reads the answer from the call's result instead of waiting
        // for a message.
        return MelteviaSDK.isAgreedPrivacy();
    }

    //返回json格式的数据
    public void getDataBackJson(String channelName){
        // Wraps the lookup as one-key JSON: channel "ch" with value "x" sends {"ch":"x"}. Under
        // org.json, putting a null value removes the key, so a missing value sends {}.
        try {
            JSONObject data = new JSONObject();
            String value = MelteviaSDK.getData(UnityPlayer.currentActivity).getValue(channelName);
            data.put(channelName,value);
            UnityPlayer.UnitySendMessage(gameObjectName, "jsonDataCallBack", data.toString());
        } catch (JSONException e) {
            e.fillInStackTrace();
        }
    }

    public void updateAccSuccess(){
        MelteviaSDK.updateAccSuccess();
    }

    //Back键回退支持
    public void backPressed(){
        // The type reported by the SDK is sent as decimal text to "backPressedCallback".
        MelteviaSDK.backPressed(new BackPressedCallBack() {
            @Override
            public void backPressedCallback(int type) {
                UnityPlayer.UnitySendMessage(gameObjectName, "backPressedCallback", String.valueOf(type));
            }
        });
    }


    //初始化广告SDK
    public void initAdsSDK() {
        // Passes the current Unity activity to the ad SDK setup; it takes no callback.
        MelteviaSDK.initAdsSDK(UnityPlayer.currentActivity);
    }

    //加载激励广告
    public void loadRewardAd(String param) {

        // The JSON becomes AdConfig. Each video callback maps to a Unity method of the same
        // spelling, including the capitalised "VideoAdClicked". Payloads are empty except the
        // no-reward reason.
        AdConfig adConfig = gson.fromJson(param, AdConfig.class);

        MelteviaSDK.loadRewardAd(UnityPlayer.currentActivity, adConfig, new VideoAdsCallBack() {

            @Override
            public void onRewardVideoLoaded() {
                UnityPlayer.UnitySendMessage(gameObjectName, "onRewardVideoLoaded", "");
            }

            @Override
            public void VideoAdClicked() {
                UnityPlayer.UnitySendMessage(gameObjectName, "VideoAdClicked", "");
            }

            @Override
            public void onVideoAdClosed() {
                UnityPlayer.UnitySendMessage(gameObjectName, "onVideoAdClosed", "");
            }

            @Override
            public void onVideoAdDisplayed() {
                UnityPlayer.UnitySendMessage(gameObjectName, "onVideoAdDisplayed", "");
            }


            @Override
            public void onVideoAdReward() {
                UnityPlayer.UnitySendMessage(gameObjectName, "onVideoAdReward", "");
            }

            @Override
            public void onVideoAdDontReward(String reason) {
                UnityPlayer.UnitySendMessage(gameObjectName, "onVideoAdDontReward", reason);
            }
        });


    }

    //展示激励广告
    public void showRewardAd() {
        // Takes no callback. In this class, reward-ad events reach Unity only through the listener
        // given in loadRewardAd.
        MelteviaSDK.showRewardAd();
    }


    public void loadBannerAd(String param) {

        // The same AdConfig parsing as reward ads. Only the load-failure message carries text;
        // loaded and shown send empty strings.
        AdConfig adConfig = gson.fromJson(param, AdConfig.class);

        MelteviaSDK.loadBannerAd(UnityPlayer.currentActivity, adConfig, new BannerAdCallback() {

            @Override
            public void onAdLoadFail(String reason) {
                UnityPlayer.UnitySendMessage(gameObjectName, "onAdLoadFail", reason);
            }

            @Override
            public void onAdLoaded() {
                UnityPlayer.UnitySendMessage(gameObjectName, "onAdLoaded", "");
            }

            @Override
            public void onAdShow() {
                UnityPlayer.UnitySendMessage(gameObjectName, "onAdShow", "");
            }
        });


    }

    //展示Banner广告
    public void showBannerAd() {
        // Takes no callback. Banner events reach Unity only through the listener given in
        // loadBannerAd.
        MelteviaSDK.showBannerAd();
    }


    //隐藏Banner广告
    public void hideBannerAd() {
        MelteviaSDK.hideBannerAd();
    }

    //监听截屏事件
    public void startScreenShotListen() {
        // Each screenshot path is sent raw to "getScreenShotPathCallBack". Pair this with
        // stopScreenShotListen.
        MelteviaSDK.startScreenShotListen(new ScreenShotCallBack() {
            @Override
            public void getScreenShotPath(String path) {
                UnityPlayer.UnitySendMessage(gameObjectName, "getScreenShotPathCallBack", path);
            }
        });
    }

    //移除截图监听
    public void stopScreenShotListen() {
        // Ends the listening that startScreenShotListen began.
        MelteviaSDK.stopScreenShotListen();
    }

    //保存游戏截屏到系统相册
    public void saveGamePhotoToAlbum(String photoPath) {

        MelteviaSDK.saveGamePhotoToAlbum(UnityPlayer.currentActivity, photoPath, new SavePhotoCallBack() {
            @Override
            public void savePhotoResult(boolean result, String photoPath) {
                // The result is packed as JSON, for example {"result":true,"photoPath":"/x.png"}.
                // If building it fails, no message is sent.
                try {
                    JSONObject data = new JSONObject();
                    data.put("result", result);
                    data.put("photoPath", photoPath);
                    UnityPlayer.UnitySendMessage(gameObjectName, "savePhotoCallback", data.toString());
                } catch (JSONException e) {
                    e.fillInStackTrace();
                }
            }
        });
    }

    public void initVoice(){
        // This one VoiceCallback serves every voice event. The voice methods below pass no
        // callback, so in this class voice results reach Unity only if initVoice has run.
        MelteviaSDK.initVoice(UnityPlayer.currentActivity, new VoiceCallback() {
            @Override
            public void loginCallback(String roleId, Integer errorCode) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("errorCode", errorCode);
                    // The role id is sent under the key "userId", not "roleId".
                    data.put("userId", roleId);
                    UnityPlayer.UnitySendMessage(gameObjectName, "voiceLoginCallback", data.toString());
                } catch (JSONException e) {
                    e.fillInStackTrace();
                }
            }

            @Override
            public void logoutCallback() {
                try {
                    JSONObject data = new JSONObject();
                    // Logout has no status from the SDK, so errorCode is always 0 here.
                    data.put("errorCode", 0);
                    UnityPlayer.UnitySendMessage(gameObjectName, "voiceLogoutCallback", data.toString());
                } catch (JSONException e) {
                    e.fillInStackTrace();
                }
            }

            @Override
            public void receiveVoiceMsg(VoiceMessage voiceMessage) {
                // The whole VoiceMessage is serialized by gson, so the Unity side receives its
                // fields as named in that bean.
                UnityPlayer.UnitySendMessage(gameObjectName, "receiveVoiceMsg", gson.toJson(voiceMessage));
            }

            @Override
            public void onSendAudioMessageCallBack(Long requestID, Integer errorcode,
                                                   String strText,String strAudioPath, Integer audioTime,
                                                   Integer sendTime, Boolean isForbidRoom,
                                                   Integer reasonType, Long forbidEndTime) {
                try {
                    JSONObject data = new JSONObject();
                    // Some keys differ from the parameter names: strText becomes "mExtraText" and
                    // strAudioPath becomes "savePath". Under org.json, a null boxed value removes
                    // its key from the payload.
                    data.put("requestID", requestID);
                    data.put("errorcode", errorcode);
                    data.put("mExtraText", strText);
                    data.put("savePath", strAudioPath);
                    data.put("audioTime", audioTime);
                    data.put("sendTime", sendTime);
                    data.put("isForbidRoom", isForbidRoom);
                    data.put("reasonType", reasonType);
                    data.put("forbidEndTime", forbidEndTime);

                    UnityPlayer.UnitySendMessage(gameObjectName, "onSendAudioMessageCallBack", data.toString());
                } catch (JSONException e) {
                    e.fillInStackTrace();
                }
            }

            @Override
            public void onDownloadCallBack(Integer errorCode, VoiceMessage voiceMessage, String localPath) {
                // Unboxing a null errorCode here would throw NullPointerException. Only code 0
                // counts as success, and the local path is copied into the message before
                // serializing.
                if(errorCode == 0){
                    voiceMessage.setSavePath(localPath);
                    UnityPlayer.UnitySendMessage(gameObjectName, "onDownloadCallBack",gson.toJson(voiceMessage));
                } else {
                    try {
                        JSONObject data = new JSONObject();
                        // Any nonzero SDK code is reduced to errorCode 1. A download that fails
                        // with code 5 reaches Unity as {"errorCode":1}.
                        data.put("errorCode", 1);
                        UnityPlayer.UnitySendMessage(gameObjectName, "onDownloadCallBack", data.toString());
                    } catch (JSONException e) {
                        e.fillInStackTrace();
                    }
                }
            }

            @Override
            public void OnStopAudioSpeechStatusCallBack(Integer errorcode, Long msgId, String fileUrl, Integer duration, Integer fileSize, String path, String text) {
                try {
                    JSONObject data = new JSONObject();
                    // Uses the key "errorcode" in lowercase, like the send callback. The download
                    // and logout payloads use "errorCode".
                    data.put("errorcode", errorcode);
                    data.put("msgId", msgId);
                    data.put("fileUrl", fileUrl);
                    data.put("duration", duration);
                    data.put("fileSize", fileSize);
                    data.put("path", path);
                    data.put("text", text);

                    UnityPlayer.UnitySendMessage(gameObjectName, "OnStopAudioSpeechStatusCallBack", data.toString());
                } catch (JSONException e) {
                    e.fillInStackTrace();
                }
            }

            @Override
            public void onDownloadByUrlCallBack(Integer errorCode, String fileUrl, String path) {
                try {
                    JSONObject data = new JSONObject();
                    // The path is sent under "savePath", the same key the send callback uses.
                    data.put("errorcode", errorCode);
                    data.put("fileUrl", fileUrl);
                    data.put("savePath", path);

                    UnityPlayer.UnitySendMessage(gameObjectName, "onDownloadByUrlCallBack", data.toString());
                } catch (JSONException e) {
                    e.fillInStackTrace();
                }
            }
        });
    }

    public void downloadVoice(long msgId, String savePath){
        // No callback of its own; the result comes back through onDownloadCallBack in initVoice.
        MelteviaSDK.downloadVoice(msgId,savePath);
    }

    public void startRecordAudio(String audioFolderPath,int limitTime){
        // limitTime is forwarded unchanged to the SDK.
        MelteviaSDK.startRecordAudio(audioFolderPath,limitTime);
    }

    public void stopAndSendAudio(String audioText){
        // audioText goes to the SDK with the recording. The send result comes back through
        // onSendAudioMessageCallBack in initVoice.
        MelteviaSDK.stopAndSendAudio(audioText);
    }

    public void cancelRecordAudio(){
        MelteviaSDK.cancelRecordAudio();
    }

    public void startPlayAudio(String filePath){
        MelteviaSDK.startPlayAudio(filePath);
    }

    public void stopPlayAudio(){
        MelteviaSDK.stopPlayAudio();
    }
    public void voiceLogin(String roleId, String userName, String userSig){
        // No callback of its own. In this class, "voiceLoginCallback" is sent only by initVoice's
        // loginCallback.
        MelteviaSDK.voiceLogin(roleId,userName,userSig);
    }
    public void voiceLogout(){
        MelteviaSDK.voiceLogout();
    }
    public void joinChatRoom(String roomId){
        MelteviaSDK.joinChatRoom(roomId);
    }
    public void leaveChatRoom(String roomId){
        MelteviaSDK.leaveChatRoom(roomId);
    }

    public void startAudioSpeech(boolean flag){
        // Pair with stopAudioSpeech. The stop status reaches Unity through
        // OnStopAudioSpeechStatusCallBack in initVoice.
        MelteviaSDK.startAudioSpeech(flag);
    }

    public void stopAudioSpeech(){
        MelteviaSDK.stopAudioSpeech();
    }

    public void  downloadFileByUrl(String url, String path){
        // The result comes back through onDownloadByUrlCallBack in initVoice, with the path under
        // "savePath".
        MelteviaSDK.downloadFileByUrl(url,path);
    }

    public void requestPermission(int requestCode, String[] permissions) {
        // The SDK's message string goes to Unity unchanged under "AskPermissionCallBack".
        MelteViaSDKPermission.requestPermission(UnityPlayer.currentActivity,requestCode, permissions, new AskPermissionCallBack() {
            @Override
            public void result(String msg) {
                UnityPlayer.UnitySendMessage(gameObjectName, "AskPermissionCallBack", msg);
            }
        });
    }

    public void checkPermission(int requestCode, String[] permissions) {
        // Same shape as requestPermission, but the result goes to "CheckPermissionCallBack".
        MelteViaSDKPermission.checkPermission(UnityPlayer.currentActivity,requestCode, permissions, new CheckPermissionCallBack() {
            @Override
            public void result(String msg) {
                UnityPlayer.UnitySendMessage(gameObjectName, "CheckPermissionCallBack", msg);
            }
        });
    }

    public void openPermissionsSetting(int requestCode, String[] permissions){
        // Takes no callback, so Unity gets no message from this call.
        MelteViaSDKPermission.openPermissionsSetting(UnityPlayer.currentActivity,requestCode,permissions);
    }

    public void showShareAndLikeActivities(String roleInfo){
        try {
            // Any exception, including a Gson parse error, is logged and dropped. Bad roleInfo
            // never reaches the SDK and never throws back into Unity.
            RoleParams roleParams = gson.fromJson(roleInfo, RoleParams.class);
            MelteViaSDKActivities.showShareAndLikeActivities(UnityPlayer.currentActivity,roleParams);
        } catch (Exception e){
            LogUtils.e("showShareAndLikeActivities",e.toString());
        }

    }

    public void showInvitationCodeActivities(String roleInfo){
        try {
            // Same guard as showShareAndLikeActivities: a parse or SDK failure is only logged
            // under this method's name.
            RoleParams roleParams = gson.fromJson(roleInfo, RoleParams.class);
            MelteViaSDKActivities.showInvitationCodeActivities(UnityPlayer.currentActivity,roleParams);
        } catch (Exception e){
            LogUtils.e("showInvitationCodeActivities",e.toString());
        }

    }

}
