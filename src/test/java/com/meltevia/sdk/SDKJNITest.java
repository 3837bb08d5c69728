/*
 * Runs the SDK through SDKJNI's static calls as a native game would. The answers are read from the
 * lines the native stub prints, which BridgeHost records. The callbacks list grows in order:
 * "start()" when AbsSDKActivity is created, then "initFinish()", then loginSuccess with the result
 * JSON. The server stops in the finally block.
 */
package com.meltevia.sdk;

import static org.junit.Assert.assertEquals;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.SdkHost;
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
        // Recording starts before the activity is built; otherwise the "start()" line printed
        // during setup would not be captured.
        List<String> callbacks = BridgeHost.recordNativeCallbacks();
        GameServer server = GameServer.start();
        try {
            SdkHost.configure(server, null);
            Robolectric.buildActivity(AbsSDKActivity.class).setup();
            assertEquals(List.of("start()"), callbacks);

            SDKJNI.initSDK(server.url(), SdkHost.APP_ID, SdkHost.PACKAGE_ID);
            SdkHost.waitFor(() -> callbacks.size() == 2);
            assertEquals("initFinish()", callbacks.get(1));

            SDKJNI.showLogin(0);
            // This waits for the simulated channel's login dialog, types account, password and
            // age, and confirms.
            BridgeHost.login("player1", "secret", "20");
            SdkHost.waitFor(() -> callbacks.size() == 3);
            // The expected argument is taken from getLoginResult(), so it matches whatever the
            // server returned.
            assertEquals("loginSuccess(" + MelteviaSDK.getLoginResult().toJsonString() + ")", callbacks.get(2));
        } finally {
            server.stop();
        }
    }
}
