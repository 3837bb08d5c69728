/*
 * Runs the Lua host's account switch and logout through AccountHost's shared game and server.
 * Boot, init and a silent guest login must come first, because the switch and logout act on a
 * logged-in user. The switch reply (type 3) leaves Road7SDK logged out. The next login from the
 * shown screen answers as type 16 rather than as another type 2 reply, and logout (type 4) leaves
 * both MelteviaState and Road7SDK logged out.
 */
package org.cocos2dx.lua;

import static com.renlara.sdk.overseas.user.AccountHost.awaitReply;
import static com.renlara.sdk.overseas.user.AccountHost.game;
import static com.renlara.sdk.overseas.user.AccountHost.replies;
import static com.renlara.sdk.overseas.user.AccountHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.MelteviaState;
import com.renlara.sdk.overseas.core.Road7SDK;
import com.renlara.sdk.overseas.user.AccountHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3 from the Lua host: switch account (the switch notice, then the next login answers the switch's
 * login callback) and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaSwitchLogoutTest {

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void switchThenLogInAgainThenLogout() throws Exception {
        AccountHost.boot();
        AccountHost.init();
        game.doSilentLogin(11);
        // The guest's user id is kept so the login after the switch can be shown to return the
        // same guest.
        String guest = new JSONObject(awaitReply(2, 0).getString("msg1")).getString("userId");

        game.switchAccount();
        JSONObject switched = awaitReply(3, 0);
        assertEquals("1", switched.getString("msg1"));
        assertFalse(Road7SDK.getInstance().getUserManager().isLogin());

        // the game shows the login again; its answer goes to the switch's login callback
        MelteviaSDK.showLogin(game, 0);
        AccountHost.pick("guest");
        JSONObject relogin = awaitReply(16, 0);
        assertEquals(0, relogin.getInt("state"));
        assertEquals(guest, new JSONObject(relogin.getString("msg1")).getString("userId"));
        // Still one type 2 reply: the relogin answered only through type 16.
        assertEquals(1, replies(2).size());
        assertTrue(MelteviaState.getInstance().isLogin());

        AccountHost.logout();
        assertEquals(0, replies(4).get(0).getInt("state"));
        assertFalse(MelteviaState.getInstance().isLogin());
        assertFalse(Road7SDK.getInstance().getUserManager().isLogin());
    }
}
