package org.cocos2dx.lua;

import static com.renlara.sdk.overseas.user.AccountHost.awaitReply;
import static com.renlara.sdk.overseas.user.AccountHost.game;
import static com.renlara.sdk.overseas.user.AccountHost.server;
import static org.junit.Assert.assertEquals;

import com.renlara.sdk.overseas.user.AccountHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

/**
 * Job 2 from the Lua host, guest ways: a silent login makes a guest; the next start's auto login and the
 * picker's "guest" log that saved guest in again.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaGuestLoginTest {

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void silentLoginMakesAGuestThatAutoAndPickerLoginReuse() throws Exception {
        AccountHost.boot();
        AccountHost.init();

        game.doSilentLogin(11);
        // The first type-2 reply is the silent login's.
        JSONObject silent = awaitReply(2, 0);
        assertEquals(0, silent.getInt("state"));
        JSONObject result = new JSONObject(silent.getString("msg1"));
        assertEquals(11, result.getInt("type"));
        // Exactly one account exists now. The end of the test checks that this count has not
        // grown.
        assertEquals(1, server.accounts().size());
        GameServer.Account guest = server.accounts().get(0);
        // The silent login makes an account with userType 0.
        assertEquals(0, guest.userType);
        assertEquals(guest.gameUserId, result.getString("userId"));
        // Lua gets the server's abstract token for the game user id.
        assertEquals(server.abstractToken(guest.gameUserId), result.getString("token"));

        AccountHost.logout();
        game.doAutoLogin();
        // The second login reply is the auto login of the saved guest.
        JSONObject auto = awaitReply(2, 1);
        assertEquals(guest.gameUserId, new JSONObject(auto.getString("msg1")).getString("userId"));

        AccountHost.logout();
        AccountHost.showLoginAndPick("guest");
        // The third login reply is the picker's "guest" choice.
        JSONObject picked = awaitReply(2, 2);
        assertEquals(guest.gameUserId, new JSONObject(picked.getString("msg1")).getString("userId"));
        // no second guest was made: both logins sent the saved guest's name and password
        assertEquals(1, server.accounts().size());
        assertEquals(2, server.requests("/user-sdk/road7/user/login").size());
        // Request 1 is the picker's login. It sends the saved guest's userName.
        assertEquals(guest.userName, server.requests("/user-sdk/road7/user/login").get(1).get("userName"));
    }
}
