package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.meltevia.integrate.SdkHost;
import com.renlara.sdk.common.network.ThreadManager;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.overseas.user.AccountHost;

import org.json.JSONObject;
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
    /** RData's keys in the SDK config (DataLogPlugin.init): log id and key, the test area, no debug. */
    public static final Map<String, String> LOG_CONFIG = Map.of("logId", "7001", "logAppKey", LOG_KEY, "logArea", "-1",
            "isDebug", "0");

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
        // The log keys go in first, and then the extra entries. This way the extra entries
        // override both defaults.
        config.putAll(LOG_CONFIG);
        if (extra != null) {
            config.putAll(extra);
        }
        AccountHost.configure(server, config);
        ActivityController<AbsSDKActivity> controller = Robolectric.buildActivity(AbsSDKActivity.class).setup();
        LuaGame game = new LuaGame(server, controller);
        // Lua replies go to AccountHost.LUA_FN, the handle that AccountHost.replies reads.
        game.activity.setLuaCallback(AccountHost.LUA_FN);
        return game;
    }

    /** Lua's init in the URL form, until RData has its own init from the server (awaitInit). */
    public void init() throws Exception {
        awaitInit(server, () -> activity.doInitSDK(server.url(), SdkHost.APP_ID, SdkHost.PACKAGE_ID));
    }

    /**
     * Starts the init (the game's call, or the user's consent) and runs the main looper until the init reply that
     * follows. Once RData is configured (on consent) its log URL is set to the server before its own init request
     * goes out; returns the init reply once RData's init has succeeded.
     */
    public static JSONObject awaitInit(GameServer server, Runnable start) throws Exception {
        // Init replies already present. The new reply will be the one at this index.
        int before = AccountHost.replies(AbsSDKActivity.TYPE_INIT).size();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Bounded to 10 s so a missing reply fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        holdingHttp(server, start);
        // Both conditions are needed. An init reply can arrive before RData is configured, and
        // RData can be configured before the reply.
        while (RData.getDataInstance().getDataConfig() == null
                || AccountHost.replies(AbsSDKActivity.TYPE_INIT).size() == before) {
            if (looper.isIdle()) {
                // An idle main looper means the work is on other threads, so wait briefly.
                Thread.sleep(10);
            } else {
                // Every main-looper task runs with HTTP held, because any one of them may
                // configure RData.
                holdingHttp(server, looper::runOneTask);
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no init reply in 10 s");
            }
        }
        // The init reply alone is not enough. RData's own init against the server must also have
        // succeeded.
        SdkHost.waitFor(() -> RData.getDataInstance().initStatus());
        return AccountHost.replies(AbsSDKActivity.TYPE_INIT).get(before);
    }

    /**
     * Runs the step while the SDK's HTTP looper is held, then points RData's log URL (once configured) at the
     * server: with the device's ad id already known, RData sends its init request within the step.
     */
    private static void holdingHttp(GameServer server, Runnable step) {
        ShadowLooper http = shadowOf(ThreadManager.getInstance().getLooper(2));
        // Holding the HTTP looper keeps RData's init request queued until the log URL below points
        // at the server.
        http.pause();
        step.run();
        if (RData.getDataInstance().getDataConfig() != null) {
            // This is checked after every step, since the config can appear inside any of them.
            RData.getDataInstance().getDataConfig().setLogUrl(server.url() + "/");
        }
        http.unPause();
    }

    /** Lua's silent login as a guest (type 11). */
    public void guestLogin() throws Exception {
        activity.doSilentLogin(11);
        // Waits for any login reply. The callers check its state and content.
        SdkHost.waitFor(() -> !AccountHost.replies(AbsSDKActivity.TYPE_LOGIN).isEmpty());
    }
}
