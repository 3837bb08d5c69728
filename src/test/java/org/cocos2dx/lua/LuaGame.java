package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.meltevia.integrate.SdkHost;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.overseas.user.AccountHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import server.GameServer;

/**
 * Test helper: the host's part around the Lua game activity on the real channel (the shipped
 * plugin_config.xml): the SDK config pointing at the server stand-in, the activity, init in the URL
 * form and a guest login. The Lua replies are read with AccountHost.
 */
public final class LuaGame {

    public static final String LOG_KEY = "log-key";

    public final GameServer server;
    public final ActivityController<AbsSDKActivity> controller;
    public final AbsSDKActivity activity;

    private LuaGame(GameServer server, ActivityController<AbsSDKActivity> controller) {
        this.server = server;
        this.controller = controller;
        this.activity = controller.get();
    }

    /** SDK config (AccountHost's plus RData's keys; extra entries override), then the game activity, resumed. */
    public static LuaGame start(GameServer server, Map<String, String> extra) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Map<String, String> config = new HashMap<>();
        config.put("privacyPolicyUrl", "");
        config.put("logId", "7001");
        config.put("logAppKey", LOG_KEY);
        config.put("logArea", "-1");
        config.put("isDebug", "0");
        if (extra != null) {
            config.putAll(extra);
        }
        AccountHost.configure(server, config);
        ActivityController<AbsSDKActivity> controller = Robolectric.buildActivity(AbsSDKActivity.class).setup();
        LuaGame game = new LuaGame(server, controller);
        game.activity.setLuaCallback(AccountHost.LUA_FN);
        return game;
    }

    /**
     * Lua's init in the URL form. Once RData is configured (after consent, on init success) its log
     * URL is set to the server, before its own init request goes out.
     */
    public void init() throws Exception {
        int before = AccountHost.replies(AbsSDKActivity.TYPE_INIT).size();
        activity.doInitSDK(server.url(), SdkHost.APP_ID, SdkHost.PACKAGE_ID);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (RData.getDataInstance().getDataConfig() == null
                || AccountHost.replies(AbsSDKActivity.TYPE_INIT).size() == before) {
            if (RData.getDataInstance().getDataConfig() != null) {
                RData.getDataInstance().getDataConfig().setLogUrl(server.url() + "/");
            }
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no init reply in 10 s");
            }
        }
        RData.getDataInstance().getDataConfig().setLogUrl(server.url() + "/");
        SdkHost.waitFor(() -> RData.getDataInstance().initStatus());
    }

    /** Lua's silent login as a guest (type 11). */
    public void guestLogin() throws Exception {
        activity.doSilentLogin(11);
        SdkHost.waitFor(() -> !AccountHost.replies(AbsSDKActivity.TYPE_LOGIN).isEmpty());
    }
}
