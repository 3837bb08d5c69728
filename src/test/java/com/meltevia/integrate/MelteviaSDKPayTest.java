/*
 * Checks that pay is refused before login and that, after a silent login, it creates an order on
 * GameServer and completes through the simulated channel's pay dialog. The callback records every
 * outcome as a string in one list, and the waits watch that list's size. order() builds the same
 * pay parameters for both attempts, so the second attempt differs only in the login state.
 */
package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.callback.GamePayCallBack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import server.GameServer;

/**
 * Pay: refused before login; after login the server's order, then the simulated channel's pay
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SimulatedChannelApp.class)
public class MelteviaSDKPayTest {

    private GameServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void payNeedsLoginAndReportsServerOrder() throws Exception {
        server = GameServer.start();
        Activity activity = SdkHost.boot(server, null);
        SdkHost.init(activity, server);
        List<String> results = new ArrayList<>();
        GamePayCallBack callBack = new GamePayCallBack() {
            @Override
            public void paySuccess(String orderIdJson) {
                results.add("success " + orderIdJson);
            }

            @Override
            public void payFail(int payWay, int code, String msg, String orderId) {
                results.add("fail " + code);
            }

            @Override
            public void payCancel() {
                results.add("cancel");
            }

            @Override
            public void payCancel(String orderIdJson) {
            }
        };

        MelteviaSDK.pay(activity, order(), callBack);
        SdkHost.waitFor(() -> !results.isEmpty());
        // Paying while logged out is reported through payFail with this code, and no dialog is
        // shown.
        assertEquals("fail 111105", results.get(0));

        // The silent login passes no callback, so the test waits on MelteviaState instead.
        MelteviaSDK.silentLogin(activity, 0);
        SdkHost.waitFor(() -> MelteviaState.getInstance().isLogin());
        MelteviaSDK.pay(activity, order(), callBack);
        SdkHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        SdkHost.waitFor(() -> results.size() == 2);
        // The server's stored order carries the game's order id from the params. The asserted
        // thirdUserId "test" is the user the simulated silent login produced.
        GameServer.Order order = server.abstractOrders().get(0);
        assertEquals("game-order-1", order.params.get("gameOrderId"));
        assertEquals("test", order.thirdUserId);
        // paySuccess receives JSON. After the "success " prefix is stripped, its orderId must
        // equal the transaction id the server assigned to the order.
        JSONObject success = new JSONObject(results.get(1).substring("success ".length()));
        assertEquals(order.transactionId, success.getString("orderId"));
    }

    /**
     * Builds the game's pay request with its role nested inside. The amount is the string "0.99"
     * with currency "USD", and the count is 1.
     */
    private static PayParams order() {
        RoleParams role = new RoleParams();
        role.setServerId("s1");
        role.setServerName("Server 1");
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setRoleLevel("10");
        PayParams params = new PayParams();
        params.setOrderId("game-order-1");
        params.setProductId("coin_60");
        params.setProductName("60 coins");
        params.setMoney("0.99");
        params.setCount(1);
        params.setCoinType("USD");
        params.setRoleParams(role);
        return params;
    }
}
