/*
 * Logs a Lua-hosted game in twice through job 2, first with a Google sign-in and then with a
 * Facebook login, against a GameServer. The test sets AccountHost's static server and game before
 * any helper uses them, and tearDown stops that server. Each way picks a provider, takes the
 * intent the game started for result, and feeds back a result built by the library's test helpers.
 * awaitReply(2, n) then waits for the nth job-2 reply to Lua, whose msg1 carries the user id and
 * type, and the server's accounts and requests are checked.
 */
package org.cocos2dx.lua;

import static com.renlara.sdk.overseas.user.AccountHost.awaitReply;
import static com.renlara.sdk.overseas.user.AccountHost.game;
import static com.renlara.sdk.overseas.user.AccountHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.meltevia.integrate.SdkHost;
import com.renlara.sdk.common.util.EncryptUtils;
import com.renlara.sdk.overseas.user.AccountHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.GameServer;

/**
 * Job 2 from the Lua host, Google and Facebook ways through their sign-in stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaThirdPartyLoginTest {

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void googleThenFacebookSignInLogTheGameIn() throws Exception {
        // The statically imported server and game read these AccountHost fields, so both are
        // assigned before showLoginAndPick or awaitReply runs.
        AccountHost.server = GameServer.start();
        LuaGame lua = LuaGame.start(server, null);
        AccountHost.game = lua.activity;
        lua.init();

        AccountHost.showLoginAndPick("google");
        Intent picker = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, picker.getAction());
        // receiveResult delivers the sign-in result to the game activity as its activity result.
        shadowOf(game).receiveResult(picker, Activity.RESULT_OK,
                GoogleSignIn.testSignInResult("id-token-1", "g123", "Gina", "gina@example.com"));
        // Index 0 is the first job-2 reply; the Facebook login later waits for index 1.
        JSONObject google = awaitReply(2, 0);
        // Accounts are keyed by provider prefix and provider user id, gg-g123 here and fb-f456
        // below.
        GameServer.Account gg = server.account("gg-g123");
        assertEquals(4, gg.accountType);
        assertEquals(gg.gameUserId, new JSONObject(google.getString("msg1")).getString("userId"));
        assertEquals(17, new JSONObject(google.getString("msg1")).getInt("type"));
        // The first register request carries the ID token as thirdToken.
        assertEquals("id-token-1", server.requests("/user-sdk/road7/user/register").get(0).get("thirdToken"));
        // the sign-in reaches analytics without the ID token or the e-mail
        SdkHost.waitFor(() -> server.events().toString().contains("signResult"));
        String tracked = server.events().toString();
        // Checked over the whole event dump, so neither value may appear in any tracked event.
        assertFalse(tracked.contains("id-token-1") || tracked.contains("gina@example.com"));

        // Logging out first makes the Facebook pick start a new login rather than reuse the Google
        // session.
        AccountHost.logout();
        AccountHost.showLoginAndPick("facebook");
        Intent login = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.ACTION_LOGIN, login.getAction());
        GraphRequest.testSetUser("f456", "Fred", "fred@example.com");
        shadowOf(game).receiveResult(login, Activity.RESULT_OK, LoginManager.testLoginIntent(
                new AccessToken("fb-token-1", "f456", List.of("email", "public_profile"), null)));
        JSONObject facebook = awaitReply(2, 1);
        GameServer.Account fb = server.account("fb-f456");
        assertEquals(2, fb.accountType);
        assertEquals("fred@example.com", fb.email);
        assertEquals(fb.gameUserId, new JSONObject(facebook.getString("msg1")).getString("userId"));
        assertEquals(13, new JSONObject(facebook.getString("msg1")).getInt("type"));
    }
}
