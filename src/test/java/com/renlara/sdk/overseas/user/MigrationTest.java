/*
 * Checks that a login the server flags for migration leads through the migration pages and ends
 * logged in under the same game id, with the new name and password stored. The account is
 * registered and logged out first, then requireMigration flags it so that the next auto-login gets
 * the migration answer.
 */
package com.renlara.sdk.overseas.user;

import static com.renlara.sdk.overseas.user.AccountHost.awaitReply;
import static com.renlara.sdk.overseas.user.AccountHost.click;
import static com.renlara.sdk.overseas.user.AccountHost.game;
import static com.renlara.sdk.overseas.user.AccountHost.server;
import static com.renlara.sdk.overseas.user.AccountHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.renlara.ddtankbr.gp.R;
import com.renlara.sdk.common.util.EncryptUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

/**
 * Job 8: a login the server answers with the migration code leads to the migration page; the account
 * moves to a new name and password and the game is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void migrationCodeMovesTheAccountThenLogsIn() throws Exception {
        AccountHost.boot();
        AccountHost.init();
        AccountHost.register("tester01", "abc123");
        AccountHost.logout();
        // The reference is kept so the asserts at the end read the fields the server rewrote on
        // this same record.
        GameServer.Account account = server.account("tester01");
        server.requireMigration("tester01");

        game.doAutoLogin();
        // The first confirm accepts the migration notice; the form then takes the new name, the
        // password and its repeat, and the terms box.
        click(R.id.btn_confirm);
        type(R.id.edit_account, "tester02");
        type(R.id.edit_pwd, "xyz789");
        type(R.id.edit_confirm_pwd, "xyz789");
        click(R.id.layout_check);
        click(R.id.btn_register);
        click(R.id.btn_confirm);

        // Index 1 skips register's login reply, so this is the reply to the migrated login.
        JSONObject login = awaitReply(2, 1);
        assertEquals(0, login.getInt("state"));
        assertEquals(account.gameUserId, new JSONObject(login.getString("msg1")).getString("userId"));
        assertEquals("tester02", account.userName);
        // The server keeps the md5 of the password, so the new one is compared in that form.
        assertEquals(EncryptUtils.md5("xyz789"), account.password);
        assertFalse(account.needsMigration);
    }
}
