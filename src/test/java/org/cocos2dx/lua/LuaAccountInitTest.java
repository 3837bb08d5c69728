package org.cocos2dx.lua;

import static com.renlara.sdk.overseas.user.AccountHost.awaitReply;
import static com.renlara.sdk.overseas.user.AccountHost.game;
import static com.renlara.sdk.overseas.user.AccountHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.MelteviaState;
import com.renlara.sdk.overseas.user.AccountHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.GameServer;

/**
 * Job 1, SDK init from the Lua host: the channel's init (privacy dialog, server config, activation, event
 * config), then the abstract init (signed request, RSA reply merged into the config).
 */
@RunWith(RobolectricTestRunner.class)
public class LuaAccountInitTest {

    private static final String CONFIG = "/config-sdk/road7/config/init";

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initFailsWhileTheServerRefusesThenSucceeds() throws Exception {
        // Sets up the server and game that this class imports statically.
        AccountHost.boot();
        server.setAbstractConfig(Map.of("notifyGameSendUrl", server.notifyUrl()));
        server.setCode(CONFIG, 500);

        // Returns the first init reply. Its state carries the server's 500.
        JSONObject refused = AccountHost.init();
        assertEquals(500, refused.getInt("state"));
        assertFalse(MelteviaState.getInstance().isInit());

        // the server is back; the game asks again (the privacy terms were accepted already)
        server.setCode(CONFIG, GameServer.OK);
        // The retry goes straight to doInitSDK; the privacy terms are not asked again.
        game.doInitSDK();
        // Type 1, index 1: the second init reply, after the refused one.
        JSONObject ok = awaitReply(1, 1);
        assertEquals(0, ok.getInt("state"));
        assertEquals("0", ok.getString("msg1"));

        // The channel init and the abstract init send different app ids.
        assertEquals("3001", server.requests(CONFIG).get(0).get("appId"));
        assertEquals(1, server.requests("/extend-sdk/road7/report/device/activation").size());
        assertFalse(server.requests("/config-sdk/road7/config/event/get").isEmpty());
        Map<String, String> abstractInit = server.requests(GameServer.ABS_INIT).get(0);
        assertEquals("1001", abstractInit.get("appId"));
        // A value from the abstract init's reply ends up in the merged config.
        assertEquals(server.notifyUrl(), MelteviaSDK.getData(RuntimeEnvironment.getApplication()).getValue("notifyGameSendUrl"));
    }
}
