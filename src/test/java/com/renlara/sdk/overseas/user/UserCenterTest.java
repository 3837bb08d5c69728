package com.renlara.sdk.overseas.user;

import static com.meltevia.integrate.SdkHost.waitFor;
import static com.renlara.sdk.overseas.user.AccountHost.click;
import static com.renlara.sdk.overseas.user.AccountHost.game;
import static com.renlara.sdk.overseas.user.AccountHost.server;
import static com.renlara.sdk.overseas.user.AccountHost.type;
import static com.renlara.sdk.overseas.user.AccountHost.view;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.renlara.ddtankbr.gp.R;
import com.renlara.sdk.common.util.EncryptUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.GameServer;

/**
 * Job 4, the user centre the game opens: account page, change password, bind an email with a validate
 * code (shown masked after), bindings page, order history.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void accountPagePasswordEmailBindingsAndOrders() throws Exception {
        AccountHost.boot();
        AccountHost.init();
        AccountHost.register("tester01", "abc123");
        GameServer.Account account = server.account("tester01");
        // The order must exist before the centre opens so the history page has it to list.
        placeOrder(account.userId);

        game.openPersonalCenter("");
        assertEquals("tester01", ((TextView) view(R.id.txt_account)).getText().toString());

        click(R.id.layout_change_psw);
        type(R.id.edit_input_old_psw, "abc123");
        type(R.id.edit_input_new_psw, "abc456");
        type(R.id.edit_re_input_new_psw, "abc456");
        click(R.id.btn_confirm_change);
        // The wait ends once the change request has reached the server, with the password compared
        // in the md5 form the server stores.
        waitFor(() -> EncryptUtils.md5("abc456").equals(server.account("tester01").password));

        click(R.id.layout_safe_set);
        type(R.id.edit_email, "ab@gmail.com");
        click(R.id.btn_get_code);
        waitFor(() -> server.validateCode("ab@gmail.com") != null);
        // The code is read from the server after it has issued one for that address.
        type(R.id.edit_code, server.validateCode("ab@gmail.com"));
        click(R.id.btn_email_confirm);
        // A value of 2 marks the email as verified once the code is accepted.
        waitFor(() -> server.account("tester01").emailValid == 2);
        assertEquals("ab@gmail.com", account.email);
        // back on the account page the verified email is shown masked, the domain untouched
        waitFor(() -> "a*****b@gmail.com".equals(AccountHost.textOf(R.id.txt_warn)));

        click(R.id.layout_bind_account);
        String bound = RuntimeEnvironment.getApplication().getString(R.string.txt_have_binded);
        // The bound label fills in after the bindings reply arrives, so the test waits on the
        // text.
        waitFor(() -> bound.equals(AccountHost.textOf(R.id.btn_bind_status_road)));
        // Opening the page sent exactly one bindings query.
        assertEquals(1, server.requests("/user-sdk/road7/user/thirdparty/get").size());
        // Goes back to the account page, where the charge-history button lives.
        click(R.id.layout_back);

        click(R.id.btn_check_charge);
        ListView list = (ListView) view(R.id.list_recharge_history);
        // The adapter also counts footer views, so a count above the footer count means at least
        // one order row has arrived.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount());
        // Row 0 is built straight from the adapter, and its order number must be the transactionId
        // the server gave the order.
        TextView orderNo = list.getAdapter().getView(0, null, list).findViewById(R.id.txt_order_num);
        assertEquals(server.orders().get(0).transactionId, orderNo.getText().toString());
    }

    /** An order the user made earlier (the pay area's create request, sent straight to the server). */
    private static void placeOrder(int userId) throws Exception {
        // The product is registered first because the create request names it.
        server.addProduct("coin_60", "0.99", "USD", 60);
        // Posts the form straight to the pay server; with setDoOutput on and a body written,
        // HttpURLConnection sends a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/pay-sdk/road7/pay/order/create/v2").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("userId=" + userId + "&productName=coin_60&amount=0.99&currency=USD&gameOrderId=o1&channel=1")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode completes the request, and any status but 200 fails the test before the
        // centre opens.
        assertEquals(200, c.getResponseCode());
    }
}
