package org.cocos2dx.lua;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.sdk.data.RData;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import server.GameServer;

/**
 * Test helper: the host's part around the Lua game activity on the real channel (the shipped
 * plugin_config.xml): the SDK config pointing at the server stand-in, the activity, init in the URL
 * form and a guest login, and the Lua replies as the bridge stand-in recorded them.
 */
public final class LuaGame {

    public static final String APP_ID = "1001";
    public static final String PACKAGE_ID = "2001";
    public static final String LOG_KEY = "log-key";
    public static final int LUA_FN = 7;

    public final GameServer server;
    public final ActivityController<AbsSDKActivity> controller;
    public final AbsSDKActivity activity;

    private LuaGame(GameServer server, ActivityController<AbsSDKActivity> controller) {
        this.server = server;
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Config for the SDK (extra entries override), then the game activity, resumed. */
    public static LuaGame start(GameServer server, Map<String, String> extra) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        SDKConfigData fallback = MelteviaSDK.getData(app);
        Properties config = new Properties();
        for (Object key : fallback.keySet()) {
            config.setProperty(key.toString(), fallback.getValue(key.toString()));
        }
        config.setProperty("appId", APP_ID);
        config.setProperty("packageId", PACKAGE_ID);
        config.setProperty("appKey", "app-key");
        config.setProperty("encryptKey", server.publicKey());
        config.setProperty("gameUrl", server.url());
        config.setProperty("channelId", "1");
        config.setProperty("sourceId", "1");
        config.setProperty("sdk_client_url", server.url() + "/");
        config.setProperty("privacyPolicyUrl", "");
        config.setProperty("meta_thirdAppId", "3001");
        config.setProperty("thirdAppKey", "third-key");
        config.setProperty("thirdPackageId", "4001");
        config.setProperty("logId", "7001");
        config.setProperty("logAppKey", LOG_KEY);
        config.setProperty("logArea", "-1");
        config.setProperty("isDebug", "0");
        if (extra != null) {
            extra.forEach(config::setProperty);
        }
        SDKMeltevia.getInstance().setSDKParams(new SDKConfigData(config));
        ActivityController<AbsSDKActivity> controller = Robolectric.buildActivity(AbsSDKActivity.class).setup();
        LuaGame game = new LuaGame(server, controller);
        game.activity.setLuaCallback(LUA_FN);
        return game;
    }

    /**
     * Lua's init in the URL form. Once RData is configured (after consent, on init success) its log
     * URL is set to the server, before its own init request goes out.
     */
    public void init() throws Exception {
        int before = replies(AbsSDKActivity.TYPE_INIT);
        activity.doInitSDK(server.url(), APP_ID, PACKAGE_ID);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (RData.getDataInstance().getDataConfig() == null || replies(AbsSDKActivity.TYPE_INIT) == before) {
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
        waitFor(() -> RData.getDataInstance().initStatus());
    }

    /** Lua's silent login as a guest (type 11). */
    public void guestLogin() throws Exception {
        activity.doSilentLogin(11);
        waitFor(() -> reply(AbsSDKActivity.TYPE_LOGIN) != null);
    }

    /** The number of Lua replies of that type so far. */
    public static int replies(int type) {
        int n = 0;
        for (Cocos2dxLuaJavaBridge.LuaCall call : Cocos2dxLuaJavaBridge.getCalls()) {
            if (call.luaFunctionId == LUA_FN && type == typeOf(call.value)) {
                n++;
            }
        }
        return n;
    }

    /** The last Lua reply of that type, or null. */
    public static JSONObject reply(int type) {
        List<Cocos2dxLuaJavaBridge.LuaCall> calls = Cocos2dxLuaJavaBridge.getCalls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).luaFunctionId == LUA_FN && type == typeOf(calls.get(i).value)) {
                try {
                    return new JSONObject(calls.get(i).value);
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }

    /** Waits (idling the main looper) for a Lua reply of that type beyond the count given. */
    public static JSONObject nextReply(int type, int countBefore) throws Exception {
        waitFor(() -> replies(type) > countBefore);
        JSONObject reply = reply(type);
        assertNotNull(reply);
        return reply;
    }

    private static int typeOf(String json) {
        try {
            return new JSONObject(json).getInt("type");
        } catch (JSONException e) {
            return -1;
        }
    }

    /** Idles the main looper until the condition holds; HTTP answers arrive on worker threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
