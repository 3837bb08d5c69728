/*
 * Tests paging in the user centre's order history. It creates 21 orders straight at the pay
 * server, opens the history and expects 20 newest-first items with an empty lastTime cursor. It
 * then goes back and opens the history again, expecting the one remaining order and a cursor equal
 * to the seq of the oldest order on the first page. Each opening click is preceded by a two-second
 * clock advance.
 */
package com.renlara.sdk.overseas.pay;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.meltevia.integrate.SdkHost;
import com.renlara.ddtankbr.gp.R;
import com.renlara.sdk.overseas.entity.PurchaseItem;
import com.renlara.sdk.overseas.user.AccountHost;

import org.cocos2dx.lua.AbsSDKActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.GameServer;

/**
 * Order history in the user centre: order/list pages backwards by the lastTime cursor of the previous answer.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    /**
     * The order-list endpoint whose recorded requests hold the paging parameters.
     */
    private static final String LIST = "/pay-sdk/road7/pay/order/list";

    @After
    public void tearDown() {
        AccountHost.server.stop();
    }

    @Test
    public void theHistoryShowsThePlayersOrdersPageByPage() throws Exception {
        AbsSDKActivity game = PayHost.bootAndLogin("payer05");
        GameServer server = AccountHost.server;
        server.addProduct("coin_60", "0.99", "USD", 60);
        int userId = server.account("payer05").userId;
        List<String> ids = new ArrayList<>();
        // 21 is one more than the 20-item page, so exactly one order is left for the second page.
        for (int i = 0; i < 21; i++) {
            ids.add(PayHost.serverOrder(server, userId, "coin_60", "0.99"));
        }

        game.openPersonalCenter("");
        openHistory();
        ListView list = (ListView) AccountHost.view(R.id.list_recharge_history);
        SdkHost.waitFor(() -> list.getAdapter().getCount() == 20);
        // newest first; the server sends at most 20
        assertEquals(ids.get(20), ((PurchaseItem) list.getAdapter().getItem(0)).getTransactionId());
        // The first page is requested with an empty cursor.
        assertEquals("", server.requests(LIST).get(0).get("lastTime"));

        // Back in the centre and into the history again: the next page, from the cursor of the last answer.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Also preceded by a clock advance, so the back click and the next open are spaced two
        // seconds apart.
        AccountHost.click(R.id.layout_back);
        openHistory();
        ListView next = (ListView) AccountHost.view(R.id.list_recharge_history);
        SdkHost.waitFor(() -> next.getAdapter().getCount() == 1);
        assertEquals(ids.get(0), ((PurchaseItem) next.getAdapter().getItem(0)).getTransactionId());
        Map<String, String> second = server.requests(LIST).get(1);
        // Newest first, the first page holds ids 20 down to 1, so the cursor is the seq of
        // ids.get(1), the last item shown.
        assertEquals(String.valueOf(server.order(ids.get(1)).seq), second.get("lastTime"));
        // userId is sent as its decimal string.
        assertEquals(String.valueOf(userId), second.get("userId"));
    }

    private static void openHistory() throws Exception {
        // Moves the Robolectric clock forward two seconds before each click on the history button.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        AccountHost.click(R.id.btn_check_charge);
    }
}
