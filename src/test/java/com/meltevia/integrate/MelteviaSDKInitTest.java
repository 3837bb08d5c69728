/*
 * Checks the URL form of MelteviaSDK.initSDK through a failure and then a retry, using one
 * callback that appends every outcome to a shared list. The server is started with a
 * payIntervalTime entry of "20". The host config names the same server as
 * abstractAlternateGameUrl, so a retry sent to a host that does not resolve can still reach it.
 * Each wait is for the list to reach the next size, so the first entry is the failure and the
 * second is the retry.
 */
package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meltevia.integrate.callback.GameInitCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.GameServer;

/**
 * Init in its URL form (the abstract layer first, then the simulated channel).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SimulatedChannelApp.class)
public class MelteviaSDKInitTest {

    private GameServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initFailsOnServerErrorThenSucceedsThroughAlternateHost() throws Exception {
        // The map is data the server returns on a successful init; it is checked later through
        // getData as the merged payIntervalTime.
        server = GameServer.start(0, Map.of("payIntervalTime", "20"));
        Activity activity = SdkHost.boot(server, Map.of("abstractAlternateGameUrl", server.url()));
        List<String> results = new ArrayList<>();
        GameInitCallBack callBack = new GameInitCallBack() {
            @Override
            public void initSuccess() {
                results.add("success");
            }

            @Override
            public void initFail(int code, String msg) {
                results.add(code + ":" + msg);
            }

            @Override
            public void exInfoBack(String msg) {
            }

            @Override
            public void localGoodsCallback(String msg) {
            }
        };

        // The server answers the (decrypted) init with an error code.
        server.setCode(GameServer.ABS_INIT, 500);
        MelteviaSDK.initSDK(activity, server.url(), SdkHost.APP_ID, SdkHost.PACKAGE_ID, callBack);
        SdkHost.waitFor(() -> !results.isEmpty());
        // The message joins the SDK's code and the server's code with no separator. The server's
        // 500 yields "111102:sdk server code is500", and the state stays not inited.
        assertEquals("111102:sdk server code is500", results.get(0));
        assertFalse(MelteviaState.getInstance().isInit());

        // Retried at a host that does not resolve: the SDK switches to the alternate host, where
        // the signed request succeeds, configInfo is merged and the channel is inited.
        server.setCode(GameServer.ABS_INIT, 200);
        MelteviaSDK.initSDK(activity, "http://abstract.example.invalid", SdkHost.APP_ID, SdkHost.PACKAGE_ID, callBack);
        SdkHost.waitFor(() -> results.size() == 2);
        assertEquals("success", results.get(1));
        assertTrue(MelteviaState.getInstance().isInit());
        assertEquals("20", MelteviaSDK.getData(activity).getValue("payIntervalTime"));
        // Index 1 is the second recorded init request, the successful retry. Only the sign's
        // length of 32 is checked, not its value.
        Map<String, String> request = server.requests(GameServer.ABS_INIT).get(1);
        assertEquals(SdkHost.APP_ID, request.get("appId"));
        assertEquals(32, request.get("sign").length());
    }
}
