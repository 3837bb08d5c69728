package com.renlara.sdk.overseas.user;

import static com.meltevia.integrate.SdkHost.waitFor;
import static com.renlara.sdk.overseas.user.AccountHost.click;
import static com.renlara.sdk.overseas.user.AccountHost.game;
import static com.renlara.sdk.overseas.user.AccountHost.server;
import static com.renlara.sdk.overseas.user.AccountHost.textOf;
import static com.renlara.sdk.overseas.user.AccountHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renlara.ddtankbr.gp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7: on the account login page, "forgot password" mails the account's bound email (shown masked), and
 * the "forgot account" tab tells the support address.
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
        AccountHost.register("tester01", "abc123");
        AccountHost.logout();
        server.account("tester01").email = "tester01@example.com";

        game.doShowLogin(0);
        AccountHost.pick("login");
        click(R.id.txt_forget_pwd);
        type(R.id.edit_acc, "tester01");
        click(R.id.btn_confirm);
        waitFor(() -> textOf(R.id.txt_describe).contains("@example.com"));
        assertFalse(textOf(R.id.txt_describe).contains("tester01@"));
        assertEquals("forget:tester01@example.com", server.mails().get(0));
        click(R.id.btn_confirm);

        click(R.id.btn_forget_acc);
        assertTrue(textOf(R.id.tv_account_message).contains("support@example.com"));
    }
}
