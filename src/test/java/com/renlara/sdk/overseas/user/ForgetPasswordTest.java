package com.renlara.sdk.overseas.user;

import static com.meltevia.integrate.SdkHost.waitFor;
import static com.renlara.sdk.overseas.user.AccountHost.awaitReply;
import static com.renlara.sdk.overseas.user.AccountHost.click;
import static com.renlara.sdk.overseas.user.AccountHost.game;
import static com.renlara.sdk.overseas.user.AccountHost.replies;
import static com.renlara.sdk.overseas.user.AccountHost.server;
import static com.renlara.sdk.overseas.user.AccountHost.textOf;
import static com.renlara.sdk.overseas.user.AccountHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renlara.ddtankbr.gp.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 7: on the account login page, "forgot password" mails the account's bound email (shown masked), and
 * the "forgot account" tab tells the support address; an account with no email is told so. Closing the screen
 * goes back to the login picker, and a login from there goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void forgetPasswordMailsTheBoundEmailAndForgetAccountShowsSupport() throws Exception {
        AccountHost.boot();
        AccountHost.init();
        // tester02 gets no email, for the "no email bound" branch below.
        AccountHost.register("tester02", "abc123");
        AccountHost.logout();
        AccountHost.register("tester01", "abc123");
        AccountHost.logout();
        server.account("tester01").email = "tester01@example.com";

        game.doShowLogin(0);
        AccountHost.pick("login");
        click(R.id.txt_forget_pwd);
        type(R.id.edit_acc, "tester02");
        click(R.id.btn_confirm);
        // Compared against the string resource, so the text may change without breaking the check.
        String noEmail = RuntimeEnvironment.getApplication().getString(R.string.txt_send_forget_pwd_email_fail1);
        waitFor(() -> textOf(R.id.txt_describe).equals(noEmail));
        // Dismisses the message; the form is back for the next account.
        click(R.id.btn_confirm);
        type(R.id.edit_acc, "tester01");
        click(R.id.btn_confirm);
        waitFor(() -> textOf(R.id.txt_describe).contains("@example.com"));
        // The address is shown masked: the domain is visible, the full local part is not.
        assertFalse(textOf(R.id.txt_describe).contains("tester01@"));
        // The no-email attempt sent no mail, so the first mail is tester01's.
        assertEquals("forget:tester01@example.com", server.mails().get(0));
        click(R.id.btn_confirm);

        click(R.id.btn_forget_acc);
        assertTrue(textOf(R.id.tv_account_message).contains("support@example.com"));

        // closing the screen ends that way as a cancel: the game's login picker is back, and the login goes through
        int before = replies(2).size();
        click(R.id.layout_close);
        AccountHost.pick("login");
        type(R.id.txt_account, "tester01");
        type(R.id.txt_password, "abc123");
        click(R.id.btn_login);
        JSONObject login = awaitReply(2, before);
        assertEquals(0, login.getInt("state"));
        // The same game user as at registration, not a new account.
        assertEquals(server.account("tester01").gameUserId, new JSONObject(login.getString("msg1")).getString("userId"));
    }
}
