package com.renlara.sdk.overseas.pay;

import static org.junit.Assert.assertEquals;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.sdk.ParsePayParams;
import com.renlara.sdk.overseas.user.AccountHost;

import org.cocos2dx.lua.AbsSDKActivity;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.GameServer;

/**
 * Test helper for the pay jobs, on top of the account jobs' AccountHost (the app with the real channel, the config
 * pointing at the server stand-in, the Lua game activity): a logged-in player, and the game's pay calls.
 */
final class PayHost {

    /**
     * Static helpers only, never instantiated.
     */
    private PayHost() {
    }

    /** The app and the game are up, init is done and a player is logged in (registered from the login screen). */
    static AbsSDKActivity bootAndLogin(String account) throws Exception {
        AbsSDKActivity game = AccountHost.boot();
        assertEquals(0, AccountHost.init().getInt("state"));
        // Registering from the login screen also logs the player in.
        assertEquals(0, AccountHost.register(account, "abc123").getInt("state"));
        return game;
    }

    /** The order JSON and role JSON the game gives doPay. */
    static String order(String gameOrderId, int showCoin) {
        // Only gameOrderId and showCoin vary. gameExInfo follows the id, so "g1" gives "ext-g1".
        return "{\"orderId\":\"" + gameOrderId + "\",\"productId\":\"coin\",\"productName\":\"coins\",\"money\":\"0.99\","
                + "\"count\":1,\"coinType\":\"USD\",\"showCoin\":" + showCoin + ",\"gameExInfo\":\"ext-" + gameOrderId + "\"}";
    }

    /**
     * vipLevel is a JSON number while the other fields are strings. The server still receives it
     * as "3".
     */
    static final String ROLE = "{\"serverId\":\"s1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
            + "\"roleLevel\":\"12\",\"vipLevel\":3}";

    /** MelteviaSDK.pay as the hosts call it, with a callback recording "success:orderIdJson", "cancel", "fail:code". */
    static List<String> pay(AbsSDKActivity game, String orderJson) {
        return pay(game, ParsePayParams.parse(orderJson, ROLE));
    }

    static List<String> pay(AbsSDKActivity game, PayParams params) {
        // Synchronized because the callbacks may come on another thread while the test reads the
        // list.
        List<String> results = Collections.synchronizedList(new ArrayList<>());
        MelteviaSDK.pay(game, params, new GamePayCallBack() {
            @Override
            public void paySuccess(String orderId) {
                // orderId here is JSON text such as {"payWay":0,"orderId":"…"}.
                results.add("success:" + orderId);
            }

            @Override
            public void payFail(int payWay, int code, String msg, String orderId) {
                results.add("fail:" + code);
            }

            @Override
            public void payCancel() {
                results.add("cancel");
            }

            // Only the no-argument payCancel records "cancel".
            @Override
            public void payCancel(String orderId) {
            }
        });
        return results;
    }

    /** A form POST straight to the server stand-in (what an earlier run of the app left there); the reply's JSON. */
    static JSONObject post(GameServer server, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream sends the request and reads the answer. A 4xx or 5xx status throws
        // instead.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** An order at the pay server for that user, as a purchase of an earlier run made it; its transactionId. */
    static String serverOrder(GameServer server, int userId, String productName, String amount) throws Exception {
        // The order has a fixed gameOrderId "old", channel 1 and isOfficial 1. Its transactionId
        // is read from data.
        JSONObject reply = post(server, "/pay-sdk/road7/pay/order/create/v2", "userId=" + userId + "&productName=" + productName
                + "&amount=" + amount + "&currency=USD&gameOrderId=old&channel=1&isOfficial=1");
        return reply.getJSONObject("data").getString("transactionId");
    }
}
