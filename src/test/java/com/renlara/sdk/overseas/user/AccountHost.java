package com.renlara.sdk.overseas.user;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.ddtankbr.gp.R;
import com.renlara.sdk.overseas.user.constant.UserErrorCode;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AbsSDKActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import server.GameServer;

/**
 * Test helper for the account jobs: plays the game's part. The app (MyApplication, plugin_config.xml: PocketAUser)
 * is up; the host gives the SDK its config pointing at the server stand-in, the Lua host activity starts, and
 * the game's Lua side is the recorded Cocos2dxLuaJavaBridge calls. Screens are used as a person would.
 */
public final class AccountHost {

    public static final int LUA_FN = 7;

    public static GameServer server;
    public static AbsSDKActivity game;

    private AccountHost() {
    }

    /** Server stand-in, the SDK's config (abstract layer and overseas SDK on that server), the game activity. */
    public static AbsSDKActivity boot() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = GameServer.start();
        // the account-status codes LoginManager opens its dialogs for
        server.setSpecialCodes(UserErrorCode.CODE_ERROR_151, UserErrorCode.CODE_ERROR_150, UserErrorCode.CODE_ERROR_155);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        SDKConfigData fallback = MelteviaSDK.getData(app);
        Properties config = new Properties();
        for (Object key : fallback.keySet()) {
            config.setProperty(key.toString(), fallback.getValue(key.toString()));
        }
        config.setProperty("appId", "1001");
        config.setProperty("packageId", "2001");
        config.setProperty("appKey", "test-app-key");
        config.setProperty("encryptKey", server.publicKey());
        config.setProperty("gameUrl", server.url());
        config.setProperty("meta_thirdAppId", "3001");
        config.setProperty("thirdPackageId", "4001");
        config.setProperty("thirdAppKey", "test-third-key");
        config.setProperty("sdk_client_url", server.url() + "/");
        config.setProperty("privacyPolicyUrl", server.url());
        config.setProperty("privacyLanguageTag", "en");
        SDKMeltevia.getInstance().setSDKParams(new SDKConfigData(config));

        game = Robolectric.buildActivity(AbsSDKActivity.class).setup().get();
        game.setLuaCallback(LUA_FN);
        return game;
    }

    /** Lua's init; the user accepts the privacy terms; returns the init reply. */
    public static JSONObject init() throws Exception {
        int before = replies(1).size();
        game.doInitSDK();
        click(R.id.btn_positive);
        return awaitReply(1, before);
    }

    /** Lua's login request with the picker; the user taps the way named (pg_login_method's words). */
    public static void showLoginAndPick(String way) throws Exception {
        game.doShowLogin(0);
        pick(way);
    }

    /** Taps a way on the login picker showing now. */
    public static void pick(String way) throws Exception {
        ListView list = (ListView) view(R.id.ll_login_type);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (way.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no login way " + way);
    }

    /** Replies Lua got with this type, oldest first. */
    public static List<JSONObject> replies(int type) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (Cocos2dxLuaJavaBridge.LuaCall call : Cocos2dxLuaJavaBridge.getCalls()) {
            if (call.luaFunctionId == LUA_FN) {
                JSONObject json = new JSONObject(call.value);
                if (json.getInt("type") == type) {
                    list.add(json);
                }
            }
        }
        return list;
    }

    /** Waits for the reply of this type that follows the first {@code before} ones. */
    public static JSONObject awaitReply(int type, int before) throws Exception {
        waitFor(() -> {
            try {
                return replies(type).size() > before;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        return replies(type).get(before);
    }

    /** The dialog on top now (waits for one to show). */
    public static Dialog dialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** A view of the dialog on top, waiting until a dialog showing it is up. */
    public static View view(int id) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        View v = ShadowDialog.getLatestDialog().findViewById(id);
        assertNotNull(v);
        return v;
    }

    public static void click(int id) throws Exception {
        view(id).performClick();
        idle();
    }

    public static void type(int id, String text) throws Exception {
        ((EditText) view(id)).setText(text);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; HTTP answers arrive on worker threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // counted, not timed: Robolectric's clock stands still
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 10 s");
    }
}
