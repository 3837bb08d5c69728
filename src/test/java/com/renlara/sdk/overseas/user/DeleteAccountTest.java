/*
 * Drives one account from registration through deletion and back, with AccountHost playing both
 * the game's Lua side and the person tapping the screens, and GameServer standing in for the
 * backend and recording what it received. The account gets a verified email before the delete
 * pages run. The code typed on the last page is read from the server, and the test then checks the
 * server's delete request and mail. A second auto-login meets the pending-deletion state and must
 * end in a normal login reply with the account active again.
 */
package com.renlara.sdk.overseas.user;

import static com.meltevia.integrate.SdkHost.waitFor;
import static com.renlara.sdk.overseas.user.AccountHost.awaitReply;
import static com.renlara.sdk.overseas.user.AccountHost.click;
import static com.renlara.sdk.overseas.user.AccountHost.game;
import static com.renlara.sdk.overseas.user.AccountHost.server;
import static com.renlara.sdk.overseas.user.AccountHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltevia.integrate.MelteviaSDK;
import com.renlara.ddtankbr.gp.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.GameServer;

/**
 * Job 6: the game asks whether the account can be deleted, then deletes it through the pages down to the
 * email code; at its next login the account pending deletion is reactivated.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deleteThroughTheEmailCodeThenReactivateAtNextLogin() throws Exception {
        AccountHost.boot();
        AccountHost.init();
        AccountHost.register("tester01", "abc123");
        AccountHost.logout();
        // The test keeps this record and reads it after the flow, so later checks see what the
        // server changed on it.
        GameServer.Account account = server.account("tester01");
        account.email = "tester01@example.com";
        // The email is set directly on the server record after logout so the next login picks it
        // up; UserCenterTest waits for this same emailValid value of 2 after binding an email with
        // a code.
        account.emailValid = 2;
        game.doAutoLogin();
        // Register's reply is the first of type 2, so index 1 is this auto-login's reply.
        awaitReply(2, 1);

        List<String> answers = new ArrayList<>();
        // Each callback is recorded as a label plus its code, and only a check answer of 200 lets
        // the test go on to the delete pages.
        MelteviaSDK.deleteAccountEnabled(game, (code, msg) -> answers.add("check " + code));
        waitFor(() -> answers.contains("check 200"));

        MelteviaSDK.deleteAccount(game, (code, msg) -> answers.add("delete " + code));
        click(R.id.btn_next);
        click(R.id.btn_agree);
        click(R.id.btn_get_code);
        // The test waits until the server has issued a code for that address and then types that
        // exact code, so nothing is guessed.
        waitFor(() -> server.validateCode("tester01@example.com") != null);
        type(R.id.edit_code, server.validateCode("tester01@example.com"));
        click(R.id.btn_next);
        // The server marks the account pending only after the code page's next tap, so the confirm
        // tap must wait for that.
        waitFor(() -> account.pendingDelete);
        click(R.id.btn_confirm);
        waitFor(() -> answers.contains("delete 200"));
        // Exactly one delete request reached the server, and it carried the SDK userId, not
        // gameUserId.
        assertEquals(List.of(account.userId), server.deleteRequests());
        waitFor(() -> server.mails().contains("delete:tester01@example.com"));

        // next login: the server says pending deletion; the user chooses to keep the account
        game.doAutoLogin();
        // Two confirm taps answer the dialogs the pending-deletion login shows, ending with the
        // account kept.
        click(R.id.btn_confirm);
        click(R.id.btn_confirm);
        // Index 2 is the third login reply, after register's and the first auto-login's.
        JSONObject back = awaitReply(2, 2);
        assertEquals(0, back.getInt("state"));
        // msg1 holds a JSON string of its own, and its userId is the game-side id (gameUserId).
        assertEquals(account.gameUserId, new JSONObject(back.getString("msg1")).getString("userId"));
        assertFalse(account.pendingDelete);
        assertTrue(server.mails().contains("activate:tester01"));
    }
}
