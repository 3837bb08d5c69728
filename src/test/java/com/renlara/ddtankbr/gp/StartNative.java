package com.renlara.ddtankbr.gp;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.meltevia.integrate.SdkHost;
import com.meltevia.integrate.SimulatedChannelApp;
import com.meltevia.sdk.AbsSDKActivity;
import com.meltevia.sdk.SDKJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import server.GameServer;

/**
 * The native (C++) host's example (not a test: the test command doesn't run it). The game's
 * activity com.meltevia.sdk.AbsSDKActivity starts, which loads the native stand-in
 * (stubs/native, libqianqisdk) and calls its start(); then SDKJNI's static methods are called
 * as the C++ side calls them, and the stand-in prints each callback it receives ("[qianqisdk]"
 * lines). The SDK runs on its simulated channel against the server stand-in; the user's part in
 * the channel's dialogs is played too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SimulatedChannelApp.class)
public class StartNative {

    private List<String> callbacks;
    /**
     * How many callbacks have already been waited for. Each answers() call moves it up to the
     * current size.
     */
    private int seen;

    @Test
    public void run() throws Exception {
        // Recording starts before the activity starts, so the callback its start() triggers is
        // counted by the first answers(1).
        callbacks = BridgeHost.recordNativeCallbacks();
        GameServer server = GameServer.start();
        try {
            SdkHost.configure(server, null);
            say("the game's activity starts");
            Robolectric.buildActivity(AbsSDKActivity.class).setup();
            answers(1);

            say("C++: SDKJNI.initSDK(\"" + server.url() + "\", \"" + SdkHost.APP_ID + "\", \"" + SdkHost.PACKAGE_ID + "\")");
            SDKJNI.initSDK(server.url(), SdkHost.APP_ID, SdkHost.PACKAGE_ID);
            answers(1);

            say("C++: SDKJNI.getConfigData() returns " + SDKJNI.getConfigData());
            say("C++: SDKJNI.getData(\"channelName\")");
            SDKJNI.getData("channelName");
            answers(1);

            say("C++: SDKJNI.showLogin(0)");
            SDKJNI.showLogin(0);
            say("  the channel asks for account, password and age; the user types player1 / secret / 20 and confirms");
            AlertDialog login = BridgeHost.login("player1", "secret", "20");
            answers(1);

            String order = "{\"orderId\":\"game-order-1\",\"productId\":\"gems_60\",\"productName\":\"60 gems\","
                    + "\"money\":\"0.99\",\"count\":1}";
            String role = "{\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"10\"}";
            say("C++: SDKJNI.pay(" + order + ", " + role + ")");
            SDKJNI.pay(order, role);
            // The login dialog is passed in so it is not taken for the payment dialog that this
            // call waits for.
            AlertDialog pay = BridgeHost.waitForDialog(login);
            say("  the channel shows the payment; the user confirms");
            pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            answers(1);

            say("C++: SDKJNI.deleteAccountEnabled()");
            SDKJNI.deleteAccountEnabled();
            AlertDialog check = BridgeHost.waitForDialog(pay);
            say("  the channel asks; the user confirms");
            check.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            answers(1);

            String permissions = "{\"requestCode\":1,\"permissionList\":[\"android.permission.RECORD_AUDIO\"]}";
            say("C++: SDKJNI.checkPermission(" + permissions + ")");
            SDKJNI.checkPermission(permissions);
            answers(1);

            // There is no answers() here: a successful registration sends no callback, so waiting
            // would only time out.
            say("C++: SDKJNI.registerPush(true, \"r1\")   (only a failure answers)");
            SDKJNI.registerPush(true, "r1");

            say("C++: SDKJNI.backPressed()");
            SDKJNI.backPressed();
            answers(1);

            say("C++: SDKJNI.logout()");
            SDKJNI.logout();
            answers(1);
        } finally {
            // This runs even when a wait times out, so the server never outlives the run.
            server.stop();
        }
    }

    /** Waits for n more callbacks into the native stand-in (at most 10 s); it prints them itself. */
    private void answers(int n) throws InterruptedException {
        // For example, with seen 3 and n 1 it waits for 4 callbacks. If 5 came in, seen becomes 5,
        // so the extra one is not counted toward the next wait.
        seen += n;
        SdkHost.waitFor(() -> callbacks.size() >= seen);
        seen = callbacks.size();
    }


    private static void say(String s) {
        System.out.println("[native] " + s);
    }
}
