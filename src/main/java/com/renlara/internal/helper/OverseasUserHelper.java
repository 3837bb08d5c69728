/*
 * Adapts the integration layer's UserInterface to Road7SDKPlatform. Game calls go to the platform
 * with login types mapped to channel types. The one Road7SDKCallback handed over in initSDK sends
 * platform results back through SDKHelper, turning user, bind and delete data into integration
 * types. The loginType field is shared between the two sides: getChannelType stores the last
 * requested type so that loginFail and loginCancel can report it. applicationOnCreate, called from
 * LifeCycleHelper at application start, reads advertising keys from the same config that initSDK
 * later turns into an InitializeEntity.
 */
package com.renlara.internal.helper;

import android.app.Activity;
import android.app.Application;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.BindInfoResult;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.internal.interfaces.UserInterface;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.overseas.Road7SDKPlatform;
import com.renlara.sdk.overseas.core.Road7SDKCallback;
import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.user.entity.BindMsgBean;
import com.renlara.sdk.overseas.user.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OverseasUserHelper implements UserInterface {
    /**
     * Only this exact config value turns sandbox or debug mode on; any other value, including a
     * missing one, counts as off because equals(null) is false.
     */
    public static final String SAND_BOX_OPEN = "1";
    private static OverseasUserHelper instance;

    public static OverseasUserHelper getInstance() {
        if (instance == null) {
            instance = new OverseasUserHelper();
        }

        return instance;
    }

    private OverseasUserHelper() {

    }

    /**
     * Copies the attribution tokens and the sandbox flag from config into an AdvertisementEntity
     * for the platform's application-level setup.
     */
    public void applicationOnCreate(Application application) {
        AdvertisementEntity advertisementEntity = new AdvertisementEntity();
        SDKConfigData sdkConfigData = MelteviaSDK.getData(application);
        advertisementEntity.adjustAppToken = sdkConfigData.getValue("adjust_apptoken");
        advertisementEntity.adjustSecret = sdkConfigData.getValue("adjust_secret");
        advertisementEntity.afDevKey = sdkConfigData.getValue("appsflyerDevKey");
        advertisementEntity.isDebugMode = SAND_BOX_OPEN.equals(sdkConfigData.getValue("isGlobalSandBox"));
        Road7SDKPlatform.applicationOnCreate(application, advertisementEntity);
    }

    @Override
    public void initSDK(Activity activity, SDKConfigData sdkConfigData) {
        // The entity is logged as JSON at error level before init, and the init outcome arrives
        // later through callback.
        InitializeEntity initializeEntity = getInitializeEntity(sdkConfigData);
        LogUtils.e("init overseas sdk: " + JsonUtils.toJson(initializeEntity));
        Road7SDKPlatform.initSDK(activity, initializeEntity, callback);
    }

    /**
     * getChannelType also records loginType for the login failure callbacks.
     */
    @Override
    public void showLogin(Activity activity, int loginType) {
        Road7SDKPlatform.showLogin(activity, getChannelType(loginType));
    }

    @Override
    public void autoLogin(Activity activity) {
        Road7SDKPlatform.autoLogin(activity);
    }

    @Override
    public void silentLogin(Activity activity, int loginType) {
        Road7SDKPlatform.silentLogin(activity, getChannelType(loginType));
    }

    @Override
    public void switchAccount(Activity activity, int loginType) {
        Road7SDKPlatform.switchAccount(activity, getChannelType(loginType));
    }

    @Override
    public void openPersonalCenter(Activity activity, String type) {
        // The type argument is not used; the platform opens its one personal center.
        Road7SDKPlatform.openPersonalCenter(activity);
    }

    @Override
    public void checkBindState(Activity activity) {
        // Non-null data counts as success and is converted item by item; otherwise the code and
        // message go to checkBindFail.
        Road7SDKPlatform.checkBindState(activity, result -> {
            if (result.data != null) {
                SDKHelper.checkBindSuccess(getBindList(result.data));
            } else {
                SDKHelper.checkBindFail(result.code, result.message);
            }
        });
    }

    @Override
    public void bindAccount(Activity activity, int needBindType) {
        Road7SDKPlatform.bindAccount(activity, getChannelType(needBindType));
    }

    @Override
    public void deleteAccountEnabled(Activity activity) {
        Road7SDKPlatform.deleteAccountEnabled(activity, result -> {
            // data is a nullable Boolean, and only true reports 200. Platform codes -10000 and
            // -10003 become 111100 and 111105, and other codes pass through unchanged.
            if (result.data != null && result.data) {
                SDKHelper.checkDeleteAccountResult(200, "");
            } else {
                int resultCode = result.code;
                if (result.code == -10000) {
                    resultCode = 111100;
                }else if (result.code == -10003) {
                    resultCode = 111105;
                }
                SDKHelper.checkDeleteAccountResult(resultCode, result.message);
            }
        });
    }

    @Override
    public void deleteAccount(Activity activity) {
        Road7SDKPlatform.deleteAccount(activity);
    }

    /**
     * Each override calls super and then forwards to SDKHelper; deleteFailed skips super and
     * remaps codes the same way deleteAccountEnabled does.
     */
    private final Road7SDKCallback callback = new Road7SDKCallback() {

        @Override
        public void initSucceed() {
            super.initSucceed();
            SDKHelper.initSuccess();
        }

        @Override
        public void initFailed(int code, String msg) {
            super.initFailed(code, msg);
            SDKHelper.initFail(code, msg);
        }

        @Override
        public void loginSuccess(UserInfo userInfo) {
            super.loginSuccess(userInfo);
            LoginResult loginResult = getLoginResult(userInfo);
            SDKHelper.loginSuccess(loginResult);
        }

        @Override
        public void loginFail(int code, String msg) {
            super.loginFail(code, msg);
            // Reports the loginType stored by the last getChannelType call, or 0 if none has been
            // made yet, since autoLogin does not set it.
            SDKHelper.loginFail(loginType, code, msg);
        }

        @Override
        public void loginCancel() {
            super.loginCancel();
            // A cancel is reported as a login failure with code 111103.
            SDKHelper.loginFail(loginType, 111103, "user cancel");
        }

        @Override
        public void doSwitch() {
            super.doSwitch();
            SDKHelper.doSwitch(true);
        }

        @Override
        public void onLogout() {
            super.onLogout();
            SDKHelper.logoutSuccessCallback();
        }

        @Override
        public void bindSucceed(BindMsgBean bindMsgBean) {
            super.bindSucceed(bindMsgBean);
            BindInfoResult bindInfoResult = getBindInfoResult(bindMsgBean);
            SDKHelper.bindSuccess(bindInfoResult);
        }

        @Override
        public void bindFailed(int sdkAccountType, int code, String msg) {
            super.bindFailed(sdkAccountType, code, msg);
            // userType 1 is passed, so channel 0 maps to 19 here and never to 11.
            SDKHelper.bindFail(parseAccountType(sdkAccountType, 1), code, msg);
        }

        @Override
        public void deleteSucceed() {
            super.deleteSucceed();
            SDKHelper.deleteAccountResult(200, "");
        }

        @Override
        public void deleteFailed(int code, String msg) {
            int errorCode = code;
            if (code == -10000) {
                errorCode = 111100;
            } else if (code == -10003) {
                errorCode = 111105;
            }
            SDKHelper.deleteAccountResult(errorCode, msg);
        }
    };

    /**
     * Written only by getChannelType and read by loginFail and loginCancel.
     */
    private int loginType;

    /**
     * Integer.parseInt throws NumberFormatException when meta_thirdAppId or thirdPackageId is
     * missing or non-numeric, which ends initSDK before the platform is called.
     */
    private InitializeEntity getInitializeEntity(SDKConfigData sdkConfigData) {
        InitializeEntity initializeEntity = new InitializeEntity();
        initializeEntity.privacyHost = sdkConfigData.getValue("privacyPolicyUrl");
        initializeEntity.privacyLanguageTag = sdkConfigData.getValue("privacyLanguageTag");
        initializeEntity.appId = Integer.parseInt(sdkConfigData.getValue("meta_thirdAppId"));
        initializeEntity.appKey = sdkConfigData.getValue("thirdAppKey");
        initializeEntity.gameUrl = sdkConfigData.getValue("sdk_client_url");
        initializeEntity.alternateGameUrl = sdkConfigData.getValue("sdkAlternateGameUrl");
        initializeEntity.encryptKey = "ENCRYPT_KEY_PLACEHOLDER";
        initializeEntity.isDebug = SAND_BOX_OPEN.equals(sdkConfigData.getValue("isGlobalSandBox"));
        initializeEntity.packageId = Integer.parseInt(sdkConfigData.getValue("thirdPackageId"));

        return initializeEntity;
    }

    // Maps the integration login type to the SDK channel type and remembers it
    private int getChannelType(int loginType) {
        this.loginType = loginType;
        // Integration types 11, 13, 17 and 19 map to channels 9999, 2, 4 and 0; any other type
        // gives -1 but is still stored in loginType.
        switch (loginType) {
            case 11:
                return 9999;
            case 13:
                return 2;
            case 17:
                return 4;
            case 19:
                return 0;
        }

        return -1;
    }

    /**
     * The login way comes from both account and user type; the bind state is wrapped as
     * {"bindState": ...} in exInfo, and if put fails exInfo stays unset.
     */
    private LoginResult getLoginResult(UserInfo userInfo) {
        LoginResult loginResult = new LoginResult();
        loginResult.setToken(userInfo.getToken());
        loginResult.setUserId(userInfo.getGameUserId());
        loginResult.setLoginWay(parseAccountType(userInfo.getAccountType(), userInfo.getUserType()));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bindState", userInfo.getBinds());
            loginResult.setExInfo(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginResult;
    }

    // Maps the SDK account type back to the integration login type
    private int parseAccountType(int sdkChannelType, int userType) {
        // Not a strict inverse of getChannelType: 2 gives 13 and 4 gives 17, while 0 gives 11 only
        // when userType is also 0. Everything else, including 9999, gives 19; for example (0, 1)
        // yields 19.
        if (sdkChannelType == 2) {
            return 13;
        } else if (sdkChannelType == 4) {
            return 17;
        } else if (sdkChannelType == 0 && userType == 0) {
            return 11;
        }
        return 19;
    }

    /**
     * Keeps the input order; an empty list gives an empty list.
     */
    private List<BindInfoResult> getBindList(List<BindMsgBean> bindMsgBeans) {
        List<BindInfoResult> bindInfoResults = new ArrayList<>();
        for (BindMsgBean bindMsgBean : bindMsgBeans) {
            BindInfoResult bindInfoResult = getBindInfoResult(bindMsgBean);
            bindInfoResults.add(bindInfoResult);
        }
        return bindInfoResults;
    }

    private BindInfoResult getBindInfoResult(BindMsgBean bindMsgBean) {
        BindInfoResult bindInfoResult = new BindInfoResult();
        bindInfoResult.setThirdPartyId(bindMsgBean.getThirdPartyId());
        bindInfoResult.setBind(bindMsgBean.getBind());
        // userType 1 makes channel 0 map to 19, so bind results never report type 11.
        bindInfoResult.setAccountType(parseAccountType(bindMsgBean.getAccountType(), 1));
        return bindInfoResult;
    }
}
