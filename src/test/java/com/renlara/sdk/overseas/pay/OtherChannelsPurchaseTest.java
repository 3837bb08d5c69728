package com.renlara.sdk.overseas.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.gaa.sdk.iap.PurchaseClient;
import com.meltevia.integrate.SdkHost;
import com.renlara.ddtankbr.gp.R;
import com.renlara.sdk.overseas.user.AccountHost;
import com.xsolla.android.payments.XPayments;

import org.cocos2dx.lua.AbsSDKActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import server.GameServer;
import tw.com.mycard.paymentsdk.baseLib.Config;

/**
 * The same purchase through the pay window's other channels: the web payment (PayPal), Xsolla and MyCard (their
 * results come back through the activity result, as their apps give them) and OneStore.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherChannelsPurchaseTest {

    @After
    public void tearDown() {
        AccountHost.server.stop();
    }

    @Test
    public void webPaymentXsollaMyCardAndOneStore() throws Exception {
        AbsSDKActivity game = AccountHost.boot();
        GameServer server = AccountHost.server;
        assertEquals(0, AccountHost.init().getInt("state"));
        assertEquals(0, AccountHost.register("payer02", "abc123").getInt("state"));
        server.addProduct("coin_60", "0.99", "USD", 60);

        // PayPal (35), from Lua's doPay: the pay page opens; plain http pages may load; the success page ends it.
        server.setPayChannel(35);
        game.doPay(PayHost.order("g1", 60), PayHost.ROLE);
        WebView web = (WebView) AccountHost.view(R.id.web_payment);
        GameServer.Order paypal = server.orders().get(0);
        assertEquals(server.url() + "/pay/web/index.html?transactionId=" + paypal.transactionId, shadowOf(web).getLastLoadedUrl());
        // false means the WebView loads the page itself.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/pay/web/card.html"));
        // a gateway page whose return link names the success page is not the success page
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/pay/web/gateway.html?return=" + server.url() + "/pay/success.html"));
        // true means the client takes over the success page and ends the payment.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/pay/road-sdk-success-callback.html"));
        // This is the reply Lua gets for doPay.
        JSONObject lua = AccountHost.awaitReply(20, 0);
        SdkHost.waitFor(() -> finish(server, paypal.transactionId) != null);
        assertEquals(0, lua.getInt("state"));
        assertEquals("0", finish(server, paypal.transactionId).get("clientPayStatus"));
        // the client's word is no payment: with no receipt the stand-in leaves the order unpaid
        assertEquals(GameServer.STATUS_WAITING, server.order(paypal.transactionId).status);

        // Xsolla (30): the pay station's result comes back to the game activity.
        server.setPayChannel(30);
        List<String> xsolla = PayHost.pay(game, PayHost.order("g2", 60));
        ShadowActivity.IntentForResult station = waitForStarted(game);
        // The pay station is started for a result with code 10000. receiveResult answers that
        // start.
        assertEquals(10000, station.requestCode);
        assertEquals("xsolla-" + server.orders().get(1).transactionId, station.intent.getStringExtra("token"));
        shadowOf(game).receiveResult(station.intent, Activity.RESULT_OK, XPayments.testResultIntent(XPayments.Status.COMPLETED));
        String xsollaId = server.orders().get(1).transactionId;
        SdkHost.waitFor(() -> !xsolla.isEmpty() && finish(server, xsollaId) != null);
        assertTrue(xsolla.get(0).startsWith("success:"));
        assertEquals("0", finish(server, xsollaId).get("clientPayStatus"));

        // MyCard (121): its result names the order by its trade sequence; the receipt lets the server verify it.
        server.setPayChannel(121);
        List<String> mycard = PayHost.pay(game, PayHost.order("g3", 60));
        ShadowActivity.IntentForResult page = waitForStarted(game);
        assertEquals(9999, page.requestCode);
        GameServer.Order order3 = server.orders().get(2);
        assertEquals("mycard-" + order3.transactionId, page.intent.getStringExtra("authCode"));
        // facTradeSeq carries the transactionId, which is how the result names the order. Its
        // amount "30" becomes realAmount.
        String result = new JSONObject().put("returnCode", "1").put("payResult", "3").put("facTradeSeq", order3.transactionId)
                .put("myCardTradeNO", "MC0001").put("amount", "30").put("currency", "TWD").toString();
        shadowOf(game).receiveResult(page.intent, Activity.RESULT_OK, new Intent().putExtra(Config.PaySDK_Result, result));
        SdkHost.waitFor(() -> !mycard.isEmpty() && server.order(order3.transactionId).finishParams != null);
        assertTrue(mycard.get(0).startsWith("success:"));
        // order3 is the server's own record, so its status is read after the finish has arrived.
        assertEquals(GameServer.STATUS_PAID, order3.status);
        assertEquals("MC0001", order3.finishParams.get("thirdTransactionId"));
        assertEquals("30", order3.finishParams.get("realAmount"));

        // OneStore (24): the store knows the product and the test pays its next flow.
        server.setPayChannel(24);
        PurchaseClient.TestStore.registerProduct("coin_60", "USD", 990_000);
        PurchaseClient.TestStore.payNextFlow("ONE.1", "one-tok");
        List<String> onestore = PayHost.pay(game, PayHost.order("g4", 60));
        // That makes four orders, one per channel. The paid one has its token consumed.
        SdkHost.waitFor(() -> !onestore.isEmpty() && server.orders().size() == 4
                && server.orders().get(3).status == GameServer.STATUS_PAID && PurchaseClient.TestStore.ownedPurchases().isEmpty());
        assertTrue(onestore.get(0).startsWith("success:"));
        assertEquals("ONE.1", server.orders().get(3).finishParams.get("thirdTransactionId"));
    }

    /** The finish the server heard for that order, or null. */
    private static Map<String, String> finish(GameServer server, String transactionId) {
        // Returns the first finish for that transactionId. It stays null until that finish
        // arrives, which is what the waits rely on.
        for (Map<String, String> p : server.requests(GameServer.PAY_FINISH)) {
            if (transactionId.equals(p.get("transactionId"))) {
                return p;
            }
        }
        return null;
    }

    private static ShadowActivity.IntentForResult waitForStarted(Activity activity) throws InterruptedException {
        // peek in the wait, then get to consume the start, so the next call sees only the next
        // activity started.
        SdkHost.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }
}
