/*
 * Drives the Unity-facing plugin against a local GameServer and checks that every SDK answer
 * reaches the named game object as a UnityPlayer message made of object name, method name and
 * argument. The single test calls login before init, then init, then silent login, always in that
 * order. It waits for the recorded message count to grow by one each time, so each answer is read
 * at its own index. The server is stopped in the finally block even when an assertion fails.
 */
package com.meltevia.Plugin;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.SdkHost;
import com.meltevia.integrate.SimulatedChannelApp;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = SimulatedChannelApp.class)
public class UnityPluginClassTest {

    @Test
    public void answersReachTheGameObjectAsUnityMessages() throws Exception {
        GameServer server = GameServer.start();
        try {
            Activity activity = SdkHost.boot(server, null);
            // The booted activity is made Unity's current activity before the plugin instance is
            // created or called.
            UnityPlayer.currentActivity = activity;
            UnityPluginClass sdk = UnityPluginClass.GetInstance("SDKManager");

            // A login before init fails with the SDK's code, as FailCallBackResult JSON.
            sdk.showLogin(0);
            // Messages accumulate in arrival order, so waiting for sizes 1, 2 and 3 in turn
            // selects each answer by index; any extra message would shift the later indices.
            SdkHost.waitFor(() -> UnityPlayer.getMessages().size() == 1);
            assertArrayEquals(new String[]{"SDKManager", "onShowLoginFail",
                    "{\"type\":0,\"errorCode\":111100,\"errorMsg\":\"intergrate user add fail:please init sdk first!\"}"},
                    UnityPlayer.getMessages().get(0));

            sdk.initSDK(server.url(), SdkHost.APP_ID, SdkHost.PACKAGE_ID);
            SdkHost.waitFor(() -> UnityPlayer.getMessages().size() == 2);
            assertArrayEquals(new String[]{"SDKManager", "initSuccess", ""}, UnityPlayer.getMessages().get(1));

            // Silent login answers through the callback initSDK registered.
            sdk.silentLogin(0);
            SdkHost.waitFor(() -> UnityPlayer.getMessages().size() == 3);
            // The expected argument is built from MelteviaSDK.getLoginResult(), so the comparison
            // holds for whatever user and token the server issued.
            assertArrayEquals(new String[]{"SDKManager", "onLoginSuccess", MelteviaSDK.getLoginResult().toJsonString()},
                    UnityPlayer.getMessages().get(2));
        } finally {
            server.stop();
        }
    }
}
