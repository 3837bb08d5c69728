package com.renlara.sdk.overseas.pay;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.SdkHost;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.FinishOrderParams;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.callback.FinishOrderCallback;
import com.meltevia.sdk.ParsePayParams;
import com.renlara.sdk.overseas.user.AccountHost;

import org.cocos2dx.lua.AbsSDKActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.GameServer;

/**
 * The abstract layer's steps after the channel: the platform-coin payment of a game-coin order, and the deprecated
 * finishOrder that notifies the game's server.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractPayStepsTest {

    @After
    public void tearDown() {
        AccountHost.server.stop();
    }

    @Test
    public void aGameCoinOrderIsPaidInPlatformCoinThenFinishOrderNotifiesTheGame() throws Exception {
        AbsSDKActivity game = PayHost.bootAndLogin("payer06");
        GameServer server = AccountHost.server;
        SDKMeltevia.getInstance().getSDKParams().put("notifyGameSendUrl", server.notifyUrl());
        server.addProduct("coin_60", "0.99", "USD", 60);
        // Store price in micro-units: 990_000 / 1_000_000 = 0.99 USD, matching the server product.
        BillingClient.TestStore.registerProduct("coin_60", "USD", 990_000);
        // Makes the next store flow end paid, with order id GPA.6 and token tok-6.
        BillingClient.TestStore.payNextFlow("GPA.6", "tok-6");

        // a game-coin order (the Unity host's JSON carries isGameCoin)
        PayParams params = ParsePayParams.parse(PayHost.order("g6", 60), PayHost.ROLE);
        // The flag is set after parsing, standing in for the isGameCoin field the Unity host's
        // JSON carries.
        params.setIsGameCoin(true);
        List<String> results = PayHost.pay(game, params);
        // Polls until the pay callback has recorded a result.
        SdkHost.waitFor(() -> !results.isEmpty());
        GameServer.Order order = server.abstractOrders().get(0);
        // The success payload's orderId is the abstract order's transactionId, with payWay 0.
        assertEquals("success:{\"payWay\":0,\"orderId\":\"" + order.transactionId + "\"}", results.get(0));
        // The platform-coin pay call carries the key "transactionID", with a capital ID.
        Map<String, String> coin = server.requests("/order-abstract/abstract/order/platformcoin/pay/v1").get(0);
        assertEquals(order.transactionId, coin.get("transactionID"));
        assertEquals(GameServer.STATUS_PAID, server.abstractOrder(order.transactionId).status);

        // the deprecated finishOrder tells the game's server the order is done
        FinishOrderParams finish = new FinishOrderParams();
        finish.setTransactionID(order.transactionId);
        finish.setGameOrderId("g6");
        finish.setGameUserId(server.account("payer06").gameUserId);
        finish.setRoleId("r1");
        finish.setProductId("coin_60");
        finish.setAmount("0.99");
        List<String> finished = new ArrayList<>();
        // Records "finish" or "fail:code" so the outcome can be awaited and compared as one
        // string.
        MelteviaSDK.finishOrder(game, finish, new FinishOrderCallback() {
            @Override
            public void finish() {
                finished.add("finish");
            }

            @Override
            public void fail(int code) {
                finished.add("fail:" + code);
            }
        });
        SdkHost.waitFor(() -> !finished.isEmpty());
        assertEquals("[finish]", finished.toString());
        assertEquals(true, server.abstractOrder(order.transactionId).notified);
        assertEquals("g6", server.requests(GameServer.NOTIFY).get(0).get("gameOrderId"));
    }
}
