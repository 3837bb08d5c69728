package com.renlara.sdk.overseas.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.billingclient.api.BillingClient;
import com.meltevia.integrate.SdkHost;
import com.renlara.sdk.overseas.pay.db.PurchaseSQLiteOpenHelper;
import com.renlara.sdk.overseas.user.AccountHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.GameServer;

/**
 * Pending purchases: one an earlier run paid but never finished is finished with the server at the next start, by the
 * sync that follows the billing connection.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingPurchaseSyncTest {

    @After
    public void tearDown() {
        AccountHost.server.stop();
    }

    @Test
    public void anUnfinishedPurchaseIsFinishedAtTheNextStart() throws Exception {
        AccountHost.boot();
        GameServer server = AccountHost.server;
        server.addProduct("coin_300", "4.99", "USD", 300);
        // What the earlier run left: its order at the server, the paid purchase in the store, the saved order row.
        int userId = PayHost.post(server, "/user-sdk/road7/user/visitor/register", "appId=3001").getJSONObject("data").getInt("userId");
        // The server must already hold an order under this transactionId, or the finish the sync
        // sends has no order to mark paid.
        String transactionId = PayHost.serverOrder(server, userId, "coin_300", "4.99");
        // The store purchase carries the same transactionId as the saved row, which is what the
        // sync joins them on.
        BillingClient.TestStore.addOwnedPurchase("coin_300", "GPA.9", "tok-9", transactionId, "ext-old");
        R7Purchase row = new R7Purchase();
        row.setTransactionId(transactionId);
        row.setProductId("coin_300");
        row.setRealAmount("4.99");
        row.setRealCurrency("USD");
        row.setRoleId("r1");
        row.setUserId(userId);
        row.setChannel(1);
        PurchaseSQLiteOpenHelper db = new PurchaseSQLiteOpenHelper(RuntimeEnvironment.getApplication());
        db.insert(row);

        // The next start: init (privacy accepted) connects billing, and the sync finishes the purchase.
        AccountHost.init();
        // Waits for all three results: the order paid, the store purchase gone and the saved row
        // deleted. Waiting on the status alone could assert before the cleanup ends.
        SdkHost.waitFor(() -> server.order(transactionId).status == GameServer.STATUS_PAID
                && BillingClient.TestStore.ownedPurchases().isEmpty() && db.query(transactionId) == null);
        Map<String, String> finish = server.order(transactionId).finishParams;
        assertEquals("GPA.9", finish.get("thirdTransactionId"));
        assertEquals("0", finish.get("clientPayStatus"));
        assertEquals("ext-old", finish.get("exInfo"));
        // the saved row's amount joins the store's record
        assertEquals("4.99", finish.get("realAmount"));
        assertNull(db.query(transactionId));
    }
}
