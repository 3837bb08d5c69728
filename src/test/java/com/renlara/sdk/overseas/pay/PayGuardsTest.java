package com.renlara.sdk.overseas.pay;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.meltevia.integrate.SdkHost;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.sdk.ParsePayParams;
import com.renlara.sdk.overseas.user.AccountHost;

import org.cocos2dx.lua.AbsSDKActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.GameServer;

/**
 * The guards: no pay before init or login, a refused order ends its wait, one order at a time (a refused second
 * order leaves the open one alone), and a product the store doesn't know.
 */
@RunWith(RobolectricTestRunner.class)
public class PayGuardsTest {

    @After
    public void tearDown() {
        AccountHost.server.stop();
    }

    @Test
    public void payIsRefusedBeforeInitAndLoginWhileAnOrderWaitsAndForAnUnknownProduct() throws Exception {
        AbsSDKActivity game = AccountHost.boot();
        GameServer server = AccountHost.server;
        server.addProduct("coin_60", "0.99", "USD", 60);
        server.addProduct("coin_300", "4.99", "USD", 300);
        // Only coin_60 is known to the store. coin_300 exists at the server only and is the
        // unknown product at the end.
        BillingClient.TestStore.registerProduct("coin_60", "USD", 990_000);

        List<String> beforeInit = PayHost.pay(game, PayHost.order("g1", 60));
        SdkHost.waitFor(() -> !beforeInit.isEmpty());
        // 111100 is the code for pay before init.
        assertEquals("[fail:111100]", beforeInit.toString());

        AccountHost.init();
        List<String> beforeLogin = PayHost.pay(game, PayHost.order("g2", 60));
        SdkHost.waitFor(() -> !beforeLogin.isEmpty());
        // 111105 is the code for pay before login, and no abstract order is made.
        assertEquals("[fail:111105]", beforeLogin.toString());
        assertEquals(0, server.abstractOrders().size());

        AccountHost.register("payer03", "abc123");
        // The abstract layer refuses an order with no product: a result, so the next order isn't held up by it.
        PayParams noProduct = ParsePayParams.parse(PayHost.order("g3", 60), PayHost.ROLE);
        // The productId is emptied after parsing, so the abstract layer sees no product.
        noProduct.setProductId("");
        List<String> refused = PayHost.pay(game, noProduct);
        SdkHost.waitFor(() -> !refused.isEmpty());
        assertEquals("[fail:104]", refused.toString());

        // The first order waits for its result; a second one is refused at once. The game's pay callback is the
        // latest one, so the first order's end (the store's default: the user cancels) comes to it too.
        PayHost.pay(game, PayHost.order("g4", 60));
        List<String> second = PayHost.pay(game, PayHost.order("g5", 60));
        // Two entries: the immediate refusal, then the first order's cancel.
        SdkHost.waitFor(() -> second.size() == 2);
        assertEquals("[fail:111102, cancel]", second.toString());
        // The refused second order made no abstract order.
        assertEquals(1, server.abstractOrders().size());
        // that end closes the first order itself at the abstract layer, not the refused one
        GameServer.Order first = server.abstractOrders().get(0);
        SdkHost.waitFor(() -> first.finishParams != null);
        assertEquals(first.transactionId, first.finishParams.get("transactionID"));

        // The pay window's product is unknown to the store: its code, and no order at the pay server.
        List<String> unknown = PayHost.pay(game, PayHost.order("g6", 300));
        SdkHost.waitFor(() -> !unknown.isEmpty());
        // The only order at the pay server is g4's.
        assertEquals("[fail:1026]", unknown.toString());
        assertEquals(1, server.orders().size());
    }
}
