package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.SdkHost;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.reshotfix.ResHotfixManager;
import com.renlara.sdk.common.util.SpUtils;
import com.renlara.sdk.overseas.user.AccountHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Properties;

import server.GameServer;

/**
 * Lua's config and data queries, the SDK's privacy and function queries, and the host hot-fix: the
 * abstract init names the CDN and host.json's MD5, host.json is fetched and checked, and the hosts
 * it names are used by the config built after (as at the next start).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigAndHostsTest {

    private GameServer server;
    private GameServer newHost;

    @After
    public void tearDown() {
        server.stop();
        newHost.stop();
    }

    @Test
    public void queriesAnswerAndTheHotFixedHostsAreUsedAfter() throws Exception {
        server = GameServer.start();
        newHost = GameServer.start();
        // this package's own entry stands after the default ("0"); other packages take the default
        server.setHostJson("{\"packages\":[{\"packageId\":\"8812\",\"abstractHostUrl\":\"" + server.url() + "\"},"
                + "{\"packageId\":\"0\",\"abstractHostUrl\":\"" + server.url() + "\",\"channelHostUrl\":\"" + server.url() + "/\"},"
                + "{\"packageId\":\"" + SdkHost.PACKAGE_ID + "\",\"abstractHostUrl\":\"" + newHost.url()
                + "\",\"channelHostUrl\":\"" + newHost.url() + "/\",\"grayDevices\":\"\"}]}");
        // The MD5 given is the served file's own, so the download is accepted. With CDNHostPath
        // ending in "/cdn/", the file is fetched from /cdn/<APP_ID>/host.json.
        server.setAbstractConfig(Map.of("CDNHostPath", server.url() + "/cdn/", "hostInfoFileMD5", server.hostJsonMd5(),
                "payIntervalTime", "20"));
        LuaGame lua = LuaGame.start(server, null);
        lua.init();
        AbsSDKActivity game = lua.activity;

        game.goGetConfigData();
        // The second argument is the 0-based index among replies of that type; 0 is the first.
        JSONObject config = new JSONObject(AccountHost.awaitReply(AbsSDKActivity.TYPE_GET_CONFIG_DATA, 0).getString("msg1"));
        // The reply carries appId as a number, while APP_ID is a string.
        assertEquals(Integer.parseInt(SdkHost.APP_ID), config.getInt("appId"));
        assertEquals("google", config.getString("channelName"));
        game.getData("payIntervalTime");
        assertEquals("20", AccountHost.awaitReply(AbsSDKActivity.TYPE_GET_DATA, 0).getString("msg1"));
        assertTrue(MelteviaSDK.isAgreedPrivacy());
        assertTrue(MelteviaSDK.isFunctionSupported("logout"));
        assertFalse(MelteviaSDK.isFunctionSupported("translate"));

        // host.json from the CDN, its MD5 matched: kept
        SdkHost.waitFor(() -> !SpUtils.getString(ResHotfixManager.KEY_LOCAL_HOST_FILE_PATH).isEmpty());
        assertEquals(1, server.requests("/cdn/" + SdkHost.APP_ID + "/host.json").size());

        // "6600" has no entry of its own, so it gets the default ("0") entry's host.
        assertEquals(server.url(), ResHotfixManager.getInstance().readHotfixRes("6600").getAbstractHostUrl());

        // The config as built next (package 2001 takes its own entry)
        Application app = RuntimeEnvironment.getApplication();
        // Copies every current value into a fresh SDKConfigData, standing for the config built at
        // the next start.
        SDKConfigData current = MelteviaSDK.getData(app);
        Properties values = new Properties();
        for (Object key : current.keySet()) {
            values.setProperty(key.toString(), current.getValue(key.toString()));
        }
        SDKConfigData next = new SDKConfigData(values);
        assertEquals(newHost.url(), next.getAbstractHost());
        // host.json gives channelHostUrl with a trailing "/". The expected value has none, so the
        // slash is dropped.
        assertEquals(newHost.url(), next.getChannelHost());
        SDKMeltevia.getInstance().setSDKParams(next);
        // the abstract layer's next call goes to the new host
        game.gameEvent(1040, "{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"1\"}", "");
        SdkHost.waitFor(() -> newHost.requests("/user-abstract/abstract/roleInfo/roleReport").size() == 1);
        // The old host must get nothing once the new params are set.
        assertEquals(0, server.requests("/user-abstract/abstract/roleInfo/roleReport").size());
    }
}
