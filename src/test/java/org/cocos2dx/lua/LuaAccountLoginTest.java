package org.cocos2dx.lua;

import static com.renlara.sdk.overseas.user.AccountHost.awaitReply;
import static com.renlara.sdk.overseas.user.AccountHost.click;
import static com.renlara.sdk.overseas.user.AccountHost.game;
import static com.renlara.sdk.overseas.user.AccountHost.replies;
import static com.renlara.sdk.overseas.user.AccountHost.server;
import static com.renlara.sdk.overseas.user.AccountHost.type;
import static com.renlara.sdk.overseas.user.AccountHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.meltevia.integrate.MelteviaState;
import com.renlara.ddtankbr.gp.R;
import com.renlara.sdk.common.util.EncryptUtils;
import com.renlara.sdk.overseas.user.AccountHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameServer;

/**
 * Job 2 from the Lua host, account ways: register on the picker's account page, then a login with the
 * saved-account list and the auto (token) login of the saved account; the harmless mistakes the code checks for (empty field, wrong password).
 */
@RunWith(RobolectricTestRunner.class)
public class LuaAccountLoginTest {

    /**
     * The count of requests to this path shows whether a login attempt reached the server.
     */
    private static final String LOGIN = "/user-sdk/road7/user/login";

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registerThenLogInAgainFromTheSavedAccounts() throws Exception {
        AccountHost.boot();
        AccountHost.init();

        JSONObject registered = AccountHost.register("tester01", "abc123");
        assertEquals(0, registered.getInt("state"));
        GameServer.Account account = server.account("tester01");
        // The server stores the MD5 hash of the password, not the text. The saved-account login
        // later sends this same hash.
        assertEquals(EncryptUtils.md5("abc123"), account.password);
        JSONObject result = new JSONObject(registered.getString("msg1"));
        assertEquals(account.gameUserId, result.getString("userId"));
        // Lua gets the server's abstract token for the game user id. The account's own token went
        // to the abstract login as thirdToken.
        assertEquals(server.abstractToken(account.gameUserId), result.getString("token"));
        // Registration answers Lua with type 19.
        assertEquals(19, result.getInt("type"));
        assertEquals(account.token, server.requests(GameServer.ABS_LOGIN).get(0).get("thirdToken"));
        AccountHost.logout();
        assertTrue(!MelteviaState.getInstance().isLogin());

        game.doShowLogin(0);
        AccountHost.pick("login");
        // empty password: a hint, nothing sent
        type(R.id.txt_account, "tester01");
        click(R.id.btn_login);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_hint_password), AccountHost.toastText());
        assertTrue(server.requests(LOGIN).isEmpty());
        // wrong password: the server's error, then the picker again
        type(R.id.txt_password, "wrong99");
        click(R.id.btn_login);
        click(R.id.btn_confirm);
        // Only the wrong-password attempt reached the server. The empty-password login was stopped
        // before any request.
        assertEquals(1, server.requests(LOGIN).size());
        // Still only the registration's reply. A refused login sends Lua no type-2 reply.
        assertEquals(1, replies(2).size());

        // the saved account from the list: its stored password hash is sent
        AccountHost.pick("login");
        click(R.id.layout_acc_select);
        ListView saved = (ListView) view(R.id.list_select);
        assertEquals(1, saved.getAdapter().getCount());
        // Item 0 is the only saved account. Clicking it fills the fields from the saved entry.
        saved.performItemClick(saved.getAdapter().getView(0, null, saved), 0, 0);
        assertEquals("tester01", ((EditText) view(R.id.txt_account)).getText().toString());
        click(R.id.btn_login);
        // Index 1 is the second type-2 reply, because the refused login added none.
        JSONObject again = awaitReply(2, 1);
        assertEquals(0, again.getInt("state"));
        assertEquals(account.gameUserId, new JSONObject(again.getString("msg1")).getString("userId"));
        // Request 1 follows the wrong-password one and carries the stored hash, with no password
        // retyped.
        assertEquals(EncryptUtils.md5("abc123"), server.requests(LOGIN).get(1).get("password"));

        // next start: auto login of the last saved user, by its token
        AccountHost.logout();
        game.doAutoLogin();
        // The third login reply. The token login sends the saved sdkLoginToken, not a password.
        JSONObject auto = awaitReply(2, 2);
        assertEquals(account.gameUserId, new JSONObject(auto.getString("msg1")).getString("userId"));
        assertEquals(account.sdkLoginToken, server.requests("/user-sdk/road7/user/token/login").get(0).get("sdkLoginToken"));
    }
}
