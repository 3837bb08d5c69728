/*
 * Routes account actions (login, binding, account deletion, feature queries and the panels the
 * adapter opens) from one shared instance to an adapter fetched from ComponentFactory. The
 * no-argument init fetches that adapter and must come before init(Activity, SDKConfigData), which
 * only forwards the configuration once the adapter exists. Every other method checks the adapter
 * first. When it is null, the method silently does nothing, or returns false for the boolean
 * query.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.adapter.PocketUserAdapter;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.bean.TransParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.callback.LoginFailExCallback;

import java.util.List;

public class PocketUserComponent {

    /**
     * Null until the no-argument init sets it, and it stays null if the factory returned null.
     */
    private PocketUserAdapter userComponent;
    private static PocketUserComponent instance;

    private PocketUserComponent() {
    }

    public static PocketUserComponent getInstance() {
        if (instance == null) {
            instance = new PocketUserComponent();
        }
        return instance;
    }

    public void init() {
        // Replaces the adapter on each call, and a result of another type throws
        // ClassCastException.
        userComponent = (PocketUserAdapter) ComponentFactory.getInstance().initComponent(0);
    }

    /**
     * This overload passes the configuration on to the adapter. It is skipped entirely if the
     * no-argument init has not produced an adapter.
     */
    public void init(Activity context, SDKConfigData data) {
        if (userComponent == null) {
            return;
        }
        userComponent.init(context, data);
    }

    /**
     * Silent login takes precedence: when isSilentLogin is true, isAuto is ignored, and loginType
     * is not passed to autoLogin.
     */
    public void login(Activity context, int loginType, boolean isAuto, boolean isSilentLogin) {
        if (userComponent == null) {
            return;
        }
        // There are three outcomes: silentLogin with loginType, autoLogin with only the context,
        // or showLogin with loginType. For example, isSilentLogin false with isAuto true calls
        // autoLogin.
        if (isSilentLogin) {
            userComponent.silentLogin(context, loginType);
        } else {
            if (isAuto) {
                userComponent.autoLogin(context);
            } else {
                userComponent.showLogin(context, loginType);
            }
        }
    }

    public void switchAccount(Activity context, int loginType) {
        if (userComponent == null) {
            return;
        }
        userComponent.switchAccount(context, loginType);
    }

    public void submitExtraData(Activity context, SubmitExtraDataParams data) {
        if (userComponent == null) {
            return;
        }
        userComponent.submitExtraData(context, data);
    }

    public void exit(Activity context) {
        if (userComponent == null) {
            return;
        }
        userComponent.exit(context);
    }

    public void setFloatVisible(Activity context, boolean visible) {
        if (userComponent == null) {
            return;
        }
        userComponent.setFloatVisible(context, visible);
    }

    public void openPersonalCenter(Activity context, String data) {
        if (userComponent == null) {
            return;
        }
        userComponent.openPersonalCenter(context, data);
    }

    public void openCustomerService(Activity context, CustomerServiceParam param) {
        if (userComponent == null) {
            return;
        }
        userComponent.openCustomerService(context, param);
    }

    public void openEvaluationSystem(Activity context, String data) {
        if (userComponent == null) {
            return;
        }
        userComponent.openEvaluationSystem(context, data);
    }

    public void openAchievementSystem(Activity context, AchievementParams param) {
        if (userComponent == null) {
            return;
        }
        userComponent.openAchievementSystem(context, param);
    }

    public void checkBindState(Activity activity) {
        if (userComponent == null) {
            return;
        }
        userComponent.checkBindState(activity);
    }

    public void bindAccount(Activity context, int type) {
        if (userComponent == null) {
            return;
        }
        userComponent.bindAccount(context, type);
    }

    public void updateAccSuccess() {
        if (userComponent == null) {
            return;
        }
        userComponent.updateAccSuccess();
    }

    public void unBindAccount(Activity context, int type) {
        if (userComponent == null) {
            return;
        }
        userComponent.unBindAccount(context, type);
    }

    /**
     * The structured params and the raw gameEventParams string go to the adapter together in one
     * call.
     */
    public void gameEvent(Activity context, SubmitExtraDataParams params, String gameEventParams) {
        if (userComponent == null) {
            return;
        }
        userComponent.gameEvent(context, params, gameEventParams);
    }

    /**
     * The caller's callback is handed to the adapter along with the result. With no adapter, the
     * callback is never invoked.
     */
    public void loginSuccess(LoginResult result, LoginExCallback callback) {
        if (userComponent == null) {
            return;
        }
        userComponent.loginSuccess(result, callback);
    }

    /**
     * With no adapter, the error code and message are dropped and the callback is never invoked.
     */
    public void loginFail(int errorCode, String errorMsg, LoginFailExCallback callback) {
        if (userComponent == null) {
            return;
        }
        userComponent.loginFail(errorCode, errorMsg, callback);
    }

    public void openVerify(Activity context, String data) {
        if (userComponent == null) {
            return;
        }
        userComponent.openVerify(context, data);
    }

    public void logout(Activity context) {
        if (userComponent == null) {
            return;
        }
        userComponent.logout(context);
    }

    /**
     * Answers from the adapter's list of supported names. No adapter, a null list or an empty list
     * all give false.
     */
    public boolean isFunctionSupported(String funcName) {
        if (userComponent == null) {
            return false;
        }
        List<String> list = userComponent.getSupportedFuncNames();
        if (list == null || list.size() == 0) {
            return false;
        }
        // Matching uses List.contains, which is exact and case-sensitive for strings. With a list
        // of ["share"], "share" gives true and "Share" gives false.
        return list.contains(funcName);
    }

    public void translate(TransParams params) {
        if (userComponent == null) {
            return;
        }
        userComponent.translate(params);
    }

    public void queryClientRegion() {
        if (userComponent == null) {
            return;
        }
        userComponent.queryClientRegion();
    }

    /**
     * This method only forwards the call and returns nothing, so any outcome comes back through
     * the adapter.
     */
    public void deleteAccountEnabled(Activity context) {
        if (userComponent == null) {
            return;
        }
        userComponent.deleteAccountEnabled(context);
    }

    /**
     * Like deleteAccountEnabled, this returns nothing, and any outcome comes back through the
     * adapter.
     */
    public void deleteAccount(Activity activity) {
        if (userComponent == null) {
            return;
        }
        userComponent.deleteAccount(activity);
    }
}
