/*
 * Serves a host.json that points both hosts at a second server, while the abstract config names a
 * different MD5 for it. The file is requested once, yet no local path is stored and a new config
 * still gives the first server as abstract host. CDNHostPath has no "/cdn/" part, so the file is
 * fetched at "/" plus the app id plus "/host.json".
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import com.meltevia.integrate.SdkHost;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.reshotfix.ResHotfixManager;
import com.renlara.sdk.common.util.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.Properties;

import server.GameServer;

/** The host hot-fix when the CDN's host.json doesn't match the MD5 the abstract init named. */
@RunWith(RobolectricTestRunner.class)
public class HostHotfixMismatchTest {

    private GameServer server;
    private GameServer newHost;

    @After
    public void tearDown() {
        server.stop();
        newHost.stop();
    }

    @Test
    public void aHostJsonWithAnotherMd5IsNotUsed() throws Exception {
        server = GameServer.start();
        newHost = GameServer.start();
        server.setHostJson("{\"packages\":[{\"packageId\":\"0\",\"abstractHostUrl\":\"" + newHost.url()
                + "\",\"channelHostUrl\":\"" + newHost.url() + "\",\"grayDevices\":\"\"}]}");
        server.setAbstractConfig(Map.of("CDNHostPath", server.url(), "hostInfoFileMD5", "0123456789abcdef0123456789abcdef"));
        LuaGame.start(server, null).init();

        SdkHost.waitFor(() -> server.requests("/" + SdkHost.APP_ID + "/host.json").size() == 1);
        // Handling after the download runs in the background, so a short wait keeps the empty-path
        // check from passing only because nothing had run yet.
        Thread.sleep(500);
        assertEquals("", SpUtils.getString(ResHotfixManager.KEY_LOCAL_HOST_FILE_PATH));
        // With empty properties the config cannot take the host from passed values, and it still
        // gives the first server rather than the file's newHost.
        assertEquals(server.url(), new SDKConfigData(new Properties()).getAbstractHost());
    }
}
