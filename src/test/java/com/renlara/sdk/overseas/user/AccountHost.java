package com.renlara.sdk.overseas.user;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltevia.integrate.SdkHost;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.GameServer;

/**
 * Test helper for the account jobs: plays the game's part. The app (MyApplication, plugin_config.xml: PocketAUser)
 * is up; the host gives the SDK its config pointing at the server stand-in, the Lua host activity starts, and
 * the game's Lua side is the recorded Cocos2dxLuaJavaBridge calls. Screens are used as a person would.
 */
public final class AccountHost {

    /**
     * The Lua function id handed to the activity; replies() keeps only bridge calls made with this
     * id.
     */
    public static final int LUA_FN = 7;

    /**
     * Static so that tests and helpers reach them after boot; every boot replaces them.
     */
    public static GameServer server;
    public static AbsSDKActivity game;

    private AccountHost() {
    }

    /** Server stand-in, the SDK's config (abstract layer and overseas SDK on that server), the game activity. */
    public static AbsSDKActivity boot() throws Exception {
        // The config is in place before the activity is built and set up, as a host gives it
        // before the game starts.
        configure();
        game = Robolectric.buildActivity(AbsSDKActivity.class).setup().get();
        game.setLuaCallback(LUA_FN);
        return game;
    }

    /** Server stand-in and the SDK's config pointing at it, as a host gives it with setSDKParams. */
    public static GameServer configure() throws Exception {
        server = GameServer.start();
        // the account-status codes LoginManager opens its dialogs for
        server.setSpecialCodes(UserErrorCode.CODE_ERROR_151, UserErrorCode.CODE_ERROR_150, UserErrorCode.CODE_ERROR_155);
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the SDK runs, as on a device where the user has already allowed it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        configure(server, null);
        return server;
    }

    /** The SDK's config with the overseas SDK on that server too (extra entries override). */
    public static void configure(GameServer server, Map<String, String> extra) {
        Map<String, String> config = new HashMap<>();
        config.put("meta_thirdAppId", "3001");
        config.put("thirdPackageId", "4001");
        config.put("thirdAppKey", "test-third-key");
        config.put("sdk_client_url", server.url() + "/");
        config.put("privacyPolicyUrl", server.url());
        config.put("privacyLanguageTag", "en");
        // Added after the defaults, so a key in extra replaces the default value.
        if (extra != null) {
            config.putAll(extra);
        }
        SdkHost.configure(server, config);
    }

    /** Lua's init; the user accepts the privacy terms; returns the init reply. */
    public static JSONObject init() throws Exception {
        // The count is taken before the call, so a reply left from an earlier init is not taken
        // for this one.
        int before = replies(1).size();
        game.doInitSDK();
        // Init shows the privacy dialog; its positive button accepts the terms.
        click(R.id.btn_positive);
        return awaitReply(1, before);
    }

    /** Lua's login request with the picker; the user taps the way named (pg_login_method's words). */
    public static void showLoginAndPick(String way) throws Exception {
        game.doShowLogin(0);
        pick(way);
    }

    /** From the picker: account login, then "register", fills the form, accepts the terms; returns Lua's login reply. */
    public static JSONObject register(String account, String password) throws Exception {
        int before = replies(2).size();
        game.doShowLogin(0);
        pick("login");
        click(R.id.txt_register);
        type(R.id.edit_account, account);
        type(R.id.edit_pwd, password);
        type(R.id.edit_confirm_pwd, password);
        click(R.id.layout_check);
        click(R.id.btn_register);
        return awaitReply(2, before);
    }

    /** Lua's logout; returns once Lua has the logout reply. */
    public static void logout() throws Exception {
        int before = replies(4).size();
        game.logout();
        awaitReply(4, before);
    }

    /** Taps a way on the login picker showing now. */
    public static void pick(String way) throws Exception {
        ListView list = (ListView) view(R.id.ll_login_type);
        // Items are matched with equals against the given word, so each item must equal the word
        // exactly. If nothing matches, the test fails.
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
    public static List<JSONObject> replies(int type) {
        List<JSONObject> list = new ArrayList<>();
        for (Cocos2dxLuaJavaBridge.LuaCall call : Cocos2dxLuaJavaBridge.getCalls()) {
            if (call.luaFunctionId == LUA_FN) {
                try {
                    JSONObject json = new JSONObject(call.value);
                    if (json.getInt("type") == type) {
                        list.add(json);
                    }
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return list;
    }

    /** Waits for the reply of this type that follows the first {@code before} ones. */
    public static JSONObject awaitReply(int type, int before) throws Exception {
        // With before = 1 this waits for a second reply of the type and returns it (index 1).
        SdkHost.waitFor(() -> replies(type).size() > before);
        return replies(type).get(before);
    }

    /** A view of the newest showing dialog that has it (a loading dialog may be up too); waits for it. */
    public static View view(int id) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        View[] found = new View[1];
        SdkHost.waitFor(() -> (found[0] = showing(id)) != null);
        return found[0];
    }

    /** The text of that TextView (or Button) on the newest showing dialog, "" while there is none; doesn't wait. */
    public static String textOf(int id) {
        View v = showing(id);
        return v == null ? "" : ((android.widget.TextView) v).getText().toString();
    }

    private static View showing(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searched newest first, so an id on a later dialog wins over the same id on a dialog
        // beneath it.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            View v = d.isShowing() ? shown(d.getWindow().getDecorView(), id) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The shown view with that id (pages left behind keep their views, hidden). */
    private static View shown(View v, int id) {
        // A hidden view hides its whole subtree, so the search stops here.
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Wall-clock time of the previous tap. It starts at 0, so the first tap never waits.
     */
    private static long lastTap;

    /** Taps a view at a person's pace: the SDK drops a tap within 1.5 s (wall clock) of the one before. */
    public static void click(int id) throws Exception {
        View v = view(id);
        // 1510 ms keeps 10 ms clear of the 1.5 s window. With the last tap at t=1000 and now at
        // t=2000, this sleeps 510 ms.
        long wait = lastTap + 1510 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastTap = System.currentTimeMillis();
        v.performClick();
        // Runs the main-thread work the tap posted before the caller looks at the screen.
        idle();
    }

    /**
     * Sets the text directly, with no tap, so the 1.5 s spacing does not apply.
     */
    public static void type(int id, String text) throws Exception {
        ((EditText) view(id)).setText(text);
    }

    /** The text of the latest toast (the SDK's toasts are a TextView in a layout). */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Returns null when no toast has been shown. Otherwise the toast's view must be a layout
        // whose first child is a TextView.
        return toast == null ? null
                : ((android.widget.TextView) ((android.view.ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
