/*
 * Covers binding Google to a guest account from the Lua side. The test boots and inits the SDK,
 * logs in silently as a guest and takes the server's first account as that guest. It checks the
 * bind state, binds Google by answering the sign-in picker with a built result, then checks again.
 * Replies are awaited per type, so type 18 is read at index 0 and then at index 1.
 */
package org.cocos2dx.lua;

import static com.renlara.sdk.overseas.user.AccountHost.awaitReply;
import static com.renlara.sdk.overseas.user.AccountHost.game;
import static com.renlara.sdk.overseas.user.AccountHost.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.renlara.sdk.overseas.user.AccountHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

/**
 * Job 5 from the Lua host: check the bind state, bind Google to a guest, check again.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaBindTest {

    @After
    public void tearDown() {
        // Stops the server that AccountHost.boot() started.
        server.stop();
    }

    @Test
    public void guestBindsGoogle() throws Exception {
        AccountHost.boot();
        AccountHost.init();
        game.doSilentLogin(11);
        // Waits for the login reply, so the guest exists on the server before accounts().get(0)
        // takes it as the only account.
        awaitReply(2, 0);
        GameServer.Account guest = server.accounts().get(0);

        game.checkBindState();
        assertEquals(0, googleBind(awaitReply(18, 0)));

        game.bindAccount(17);
        // The bind opens the sign-in picker for a result; receiveResult answers it with RESULT_OK
        // and a built result for Google id "g777".
        Intent picker = shadowOf(game).getNextStartedActivityForResult().intent;
        shadowOf(game).receiveResult(picker, Activity.RESULT_OK,
                GoogleSignIn.testSignInResult("id-token-2", "g777", "Gus", "gus@example.com"));
        JSONObject bound = awaitReply(17, 0);
        assertEquals(0, bound.getInt("state"));
        // The server keeps the Google account under "gg-" plus the Google id; having the guest's
        // userId shows it was bound to the guest and not made as a new user.
        assertEquals(guest.userId, (int) server.account("gg-g777").userId);
        assertEquals(guest.sdkBindToken, server.requests("/user-sdk/road7/user/thirdparty/bind/v2").get(0).get("sdkBindToken"));

        game.checkBindState();
        assertEquals(1, googleBind(awaitReply(18, 1)));
    }

    /** "bind" of the Google entry (accountType 17) in Lua's check-bind reply. */
    private static int googleBind(JSONObject reply) throws Exception {
        assertEquals(0, reply.getInt("state"));
        JSONArray list = new JSONArray(reply.getString("msg1"));
        // Scans the reply list for accountType 17 and returns its "bind" value; with no such entry
        // the test fails below.
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("accountType") == 17) {
                return list.getJSONObject(i).getInt("bind");
            }
        }
        throw new AssertionError("no Google entry in " + list);
    }
}
