/*
 * Runs two Google Play purchases in one session under a pt-BR default locale. The first uses the
 * store's default flow, which ends in a cancel; the second flow is paid. Each is checked at the
 * game callback, at the pay server's and the abstract layer's finish, in the store's owned
 * purchases and in the local purchase database. The default locale is captured when the test
 * object is built and restored in tearDown.
 */
package com.renlara.sdk.overseas.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.meltevia.integrate.SdkHost;
import com.renlara.sdk.overseas.pay.db.PurchaseSQLiteOpenHelper;
import com.renlara.sdk.overseas.user.AccountHost;

import org.cocos2dx.lua.AbsSDKActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.GameServer;

/**
 * A purchase through Google Play billing: unpaid by default, then paid by the test in the store.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayPurchaseTest {

    /**
     * Captured before the test changes it, so tearDown can put it back for later tests.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        AccountHost.server.stop();
    }

    @Test
    public void unpaidIsACancelAndAPaidPurchaseIsVerifiedAndConsumed() throws Exception {
        // a Brazilian device: amounts still go out with a '.'
        Locale.setDefault(new Locale("pt", "BR"));
        AbsSDKActivity game = PayHost.bootAndLogin("payer01");
        GameServer server = AccountHost.server;
        server.addProduct("coin_300", "4.99", "USD", 300);
        // 4_990_000 micro-units = 4.99 USD, matching the server product.
        BillingClient.TestStore.registerProduct("coin_300", "USD", 4_990_000);

        // The store's flow ends in the user's cancel: the game hears it, and both servers hear the order's cancel.
        List<String> unpaid = PayHost.pay(game, PayHost.order("g1", 300));
        // The callback and the two servers' finish calls can arrive at different moments, so all
        // of them are awaited together.
        SdkHost.waitFor(() -> !unpaid.isEmpty() && server.orders().size() == 1 && server.orders().get(0).finishParams != null
                && server.abstractOrders().get(0).finishParams != null);
        assertEquals("[cancel]", unpaid.toString());
        GameServer.Order cancelled = server.orders().get(0);
        // The cancel finish carries clientPayStatus "6"; the paid finish below carries "0".
        assertEquals("6", cancelled.finishParams.get("clientPayStatus"));
        assertEquals(GameServer.STATUS_FAILED, cancelled.status);
        assertEquals("10", server.abstractOrders().get(0).finishParams.get("finishType"));

        // The test pays the next flow: success, the finish verifies it, the token is consumed, the saved row goes.
        BillingClient.TestStore.payNextFlow("GPA.1", "tok-1");
        // The same host call as before; only the store's next flow differs.
        List<String> paid = PayHost.pay(game, PayHost.order("g2", 300));
        // An empty owned list means the purchase token has been consumed.
        SdkHost.waitFor(() -> !paid.isEmpty() && server.orders().size() == 2
                && server.orders().get(1).status == GameServer.STATUS_PAID && BillingClient.TestStore.ownedPurchases().isEmpty());
        GameServer.Order order = server.orders().get(1);
        // The orderId reported to the game is the abstract order's transactionId (index 1), not
        // the pay server's.
        assertEquals("success:{\"payWay\":0,\"orderId\":\"" + server.abstractOrders().get(1).transactionId + "\"}", paid.get(0));
        Map<String, String> finish = order.finishParams;
        assertEquals(order.transactionId, finish.get("transactionId"));
        assertEquals("GPA.1", finish.get("thirdTransactionId"));
        assertEquals("0", finish.get("clientPayStatus"));
        // With pt-BR's comma decimal separator, the amount is still expected with a '.'.
        assertEquals("4.99", finish.get("realAmount"));
        assertEquals("4.99", order.params.get("realAmount"));
        // vipLevel comes from PayHost.ROLE, where it is 3.
        assertEquals("3", order.params.get("vipLevel"));
        PurchaseSQLiteOpenHelper db = new PurchaseSQLiteOpenHelper(RuntimeEnvironment.getApplication());
        // Removal of the saved row may lag the server update, so it is polled.
        SdkHost.waitFor(() -> db.query(order.transactionId) == null);
        // The cancelled order also leaves no saved row.
        assertNull(db.query(cancelled.transactionId));
        assertTrue(BillingClient.TestStore.ownedPurchases().isEmpty());
    }
}
