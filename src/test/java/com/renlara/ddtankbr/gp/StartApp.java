/*
 * Walks the app from launch to a paid order and prints each step with a "[start]" prefix. It asks
 * the package manager for the launcher intent and builds that activity. It accepts the policy and,
 * only if no next activity started, the permission request. It then builds AbsSDKActivity from the
 * intent that screen started. AccountHost configures a GameServer and holds the game activity. The
 * Lua-side calls doInitSDK, doShowLogin and doPay run in that order, and each waits for its reply
 * before the next call. The walk ends by waiting for the paid order and the analytics events.
 */
package com.renlara.ddtankbr.gp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.meltevia.integrate.SdkHost;
import com.renlara.sdk.data.request.AnalysisInitRequest;
import com.renlara.sdk.overseas.user.AccountHost;

import org.cocos2dx.lua.AbsSDKActivity;
import org.cocos2dx.lua.LuaGame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.GameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (not a test: the test command doesn't run it; the README's start command does).
 * It starts the app the way Android does, from the manifest's launcher intent with the manifest's
 * application, prints what each screen shows, plays the user's and the game's part (the calls the Lua
 * side makes on the game activity), and prints where the app goes and what the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("application: " + app.getClass().getName());
        // Log lines containing "====>" are printed as plugin lines.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("====>")) {
                say("  plugin " + item.msg);
            }
        }
        // the manifest's normal permissions, which Android grants at install
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        say("launcher intent: " + launch.getComponent().getClassName());

        // The launcher class is loaded by name and built with the launch intent itself, so it sees
        // the same extras Android would pass.
        Activity policy = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        say("screen shows:");
        printTexts(policy.getWindow().getDecorView());

        say("user taps 'Accept'");
        policy.findViewById(R.id.msdk_policy_confirm_btn).performClick();
        Intent next = shadowOf(policy).getNextStartedActivity();
        // A null here means accepting the policy did not start the next screen, so the permission
        // step runs first.
        if (next == null) {
            say("the app asks for permissions:");
            printTexts(policy.findViewById(R.id.msdk_perimission_layout));
            say("user taps 'Continue', then allows every permission");
            policy.findViewById(R.id.msdk_permission_confirm_btn).performClick();
            String[] asked = shadowOf(policy).getLastRequestedPermission().requestedPermissions;
            shadowOf(app).grantPermissions(asked);
            // new int[asked.length] holds only zeros, which is PERMISSION_GRANTED for every
            // requested permission.
            policy.onRequestPermissionsResult(shadowOf(policy).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
            next = shadowOf(policy).getNextStartedActivity();
        }
        say("the app goes on to: " + next.getComponent().getClassName());

        // The game activity is built from the intent the previous screen started.
        AbsSDKActivity game = Robolectric.buildActivity(AbsSDKActivity.class, next).setup().get();
        GameServer server = AccountHost.configure();
        AccountHost.configure(server, LuaGame.LOG_CONFIG);
        AccountHost.game = game;
        say("the game gives the SDK its config (servers and analytics: the stand-in at " + server.url() + ") and its Lua callback");
        game.setLuaCallback(AccountHost.LUA_FN);

        say("game: doInitSDK(); the privacy dialog shows, the user accepts");
        game.doInitSDK();
        // awaitInit is given a click on the privacy dialog's positive button to play the user's
        // acceptance.
        printLua(LuaGame.awaitInit(server, AccountHost.view(R.id.btn_positive)::performClick));

        say("game: doShowLogin(0); the login screen offers:");
        game.doShowLogin(0);
        ListView ways = (ListView) AccountHost.view(R.id.ll_login_type);
        // Prints each login type the list's adapter offers.
        for (int i = 0; i < ways.getAdapter().getCount(); i++) {
            say("  " + ways.getAdapter().getItem(i));
        }
        say("user taps 'guest'");
        AccountHost.pick("guest");
        // The second argument is the count of earlier replies of that type; 0 waits for the first
        // login reply.
        printLua(AccountHost.awaitReply(AbsSDKActivity.TYPE_LOGIN, 0));

        // The product is registered on both the server and the store with the same id and
        // currency. The store price is in micros, so 4_990_000 is 4.99 USD, matching the money in
        // doPay. payNextFlow gives the next purchase flow the ids it reports.
        server.addProduct("coin_300", "4.99", "USD", 300);
        BillingClient.TestStore.registerProduct("coin_300", "USD", 4_990_000);
        BillingClient.TestStore.payNextFlow("GPA.START", "token-start");
        say("game: doPay(300 coins for 4.99 USD); the player pays in the store (the billing stand-in is told so)");
        // Counting earlier pay replies lets awaitReply pick out the reply to this doPay.
        int before = AccountHost.replies(AbsSDKActivity.TYPE_PAY).size();
        game.doPay("{\"orderId\":\"game-order-1\",\"productId\":\"coin_300\",\"productName\":\"300 coins\",\"money\":\"4.99\","
                + "\"count\":1,\"coinType\":\"USD\",\"showCoin\":300}", "{\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\","
                + "\"roleName\":\"Hero\",\"roleLevel\":\"10\",\"vipLevel\":0}");
        printLua(AccountHost.awaitReply(AbsSDKActivity.TYPE_PAY, before));
        // The pay reply can come before the server has verified the order, so this waits for the
        // order to reach STATUS_PAID.
        SdkHost.waitFor(() -> !server.orders().isEmpty() && server.orders().get(0).status == GameServer.STATUS_PAID);
        GameServer.Order order = server.orders().get(0);
        say("the pay server verified order " + order.transactionId + " (status " + order.status + ")");
        SdkHost.waitFor(() -> !server.events().isEmpty());
        List<String> events = new ArrayList<>();
        for (Map<String, String> event : server.events()) {
            events.add(event.get("eventName"));
        }
        // Reports how many requests reached the analytics init path, and the name of each received
        // event in order.
        say("the analytics server stand-in received: " + server.requests("/" + AnalysisInitRequest.INIT_PATH).size()
                + " init, events " + events);
        server.stop();
    }

    private static void printLua(Object reply) {
        say("  lua <- " + reply);
    }

    /**
     * Views that are not VISIBLE are skipped together with their children. Each TextView,
     * including subclasses, prints its simple class name and trimmed text, and continuation lines
     * are indented.
     */
    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            say("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText().toString().trim().replace("\n", "\n    "));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void say(String s) {
        System.out.println("[start] " + s);
    }
}
