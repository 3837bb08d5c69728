package com.meltevia.sdk;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.SimulatedChannelApp;
import com.renlara.ddtankbr.gp.BridgeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import server.GameServer;

/**
 * The native host as a C++ game runs it; the native stand-in (stubs/native) records each
 * callback it receives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SimulatedChannelApp.class)
public class SDKJNITest {

    @Test
    public void initAndLoginAnswerThroughTheNativeCallbacks() throws Exception {
        List<String> callbacks = BridgeHost.recordNativeCallbacks();
        GameServer server = GameServer.start();
        try {
            BridgeHost.configure(server);
            Robolectric.buildActivity(AbsSDKActivity.class).setup();
            assertEquals(List.of("start()"), callbacks);

            SDKJNI.initSDK(server.url(), BridgeHost.APP_ID, BridgeHost.PACKAGE_ID);
            BridgeHost.waitFor(() -> callbacks.size() == 2);
            assertEquals("initFinish()", callbacks.get(1));

            SDKJNI.showLogin(0);
            AlertDialog login = BridgeHost.waitForDialog(null);
            BridgeHost.type(login, "player1", "secret", "20");
            login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            BridgeHost.waitFor(() -> callbacks.size() == 3);
            assertEquals("loginSuccess(" + MelteviaSDK.getLoginResult().toJsonString() + ")", callbacks.get(2));
        } finally {
            server.stop();
        }
    }
}
