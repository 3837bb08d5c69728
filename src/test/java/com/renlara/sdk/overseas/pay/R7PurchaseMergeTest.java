package com.renlara.sdk.overseas.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.renlara.sdk.overseas.pay.db.PurchaseSQLiteOpenHelper;
import com.renlara.sdk.overseas.pay.impl.PayManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/**
 * The pending-purchase sync joins what the billing service still owns with the orders saved at
 * order time (PayManagerImpl.merge, as syncPurchases runs it): one record per transactionId.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class R7PurchaseMergeTest {

    /**
     * The merge returns saved rows with no billing match first, then the billing records completed
     * from their saved orders.
     */
    @Test
    public void billingRecordIsCompletedFromTheSavedOrder() throws Exception {
        // Saved by makeOrder: T1 (paid at the store) and T2 (never paid).
        PurchaseSQLiteOpenHelper db = new PurchaseSQLiteOpenHelper(RuntimeEnvironment.getApplication());
        R7Purchase order = new R7Purchase();
        order.setTransactionId("T1");
        order.setProductId("gem_1");
        order.setMoney("0.99");
        order.setCurrency("USD");
        order.setExtInfo("ext-1");
        order.setChannel(1);
        order.setRoleId("r1");
        order.setRoleName("Hero");
        order.setGameZoneId("z1");
        order.setGameOrderId("g1");
        order.setLevel(12);
        order.setVipLevel(3);
        order.setUserId(1001);
        db.insert(order);
        R7Purchase unpaid = new R7Purchase();
        unpaid.setTransactionId("T2");
        unpaid.setProductId("gem_2");
        // T2 gets no billing record below, so it stays a saved row on its own.
        db.insert(unpaid);
        List<R7Purchase> saved = db.queryAll();

        // What the billing client reports for T1: store ids and tokens, no game data.
        R7Purchase billing = new R7Purchase();
        billing.setTransactionId("T1");
        billing.setClientPayStatus(0);
        billing.setProductId("gem_1");
        billing.setPurchaseToken("tok");
        billing.setThirdTransactionId("GPA.1");
        billing.setOriginalJson("{\"orderId\":\"GPA.1\"}");

        // Two saved rows and one billing record give two results, one per transactionId.
        List<R7Purchase> merged = merge(saved, Collections.singletonList(billing));

        assertEquals(2, merged.size());
        R7Purchase leftover = merged.get(0);
        assertEquals("T2", leftover.getTransactionId());
        // A saved order with no billing result is not reported to the server as paid.
        assertEquals(-1, leftover.getClientPayStatus());
        R7Purchase paid = merged.get(1);
        // The billing object itself is returned, filled in place. Its store fields (token, status)
        // stay, and the game fields come from the saved order.
        assertSame(billing, paid);
        assertEquals("tok", paid.getPurchaseToken());
        assertEquals(0, paid.getClientPayStatus());
        assertEquals("r1", paid.getRoleId());
        assertEquals("Hero", paid.getRoleName());
        assertEquals("z1", paid.getGameZoneId());
        assertEquals("g1", paid.getGameOrderId());
        assertEquals("0.99", paid.getMoney());
        assertEquals("USD", paid.getCurrency());
        assertEquals(12, paid.getLevel());
        assertEquals(3, paid.getVipLevel());
        assertEquals(1001, paid.getUserId());
        assertEquals("ext-1", paid.getExtInfo());
    }

    /**
     * merge is private, so it is found by name and parameter types. Renaming it or changing its
     * signature fails here at run time, not at compile time.
     */
    @SuppressWarnings("unchecked")
    private static List<R7Purchase> merge(List<R7Purchase> fromDb, List<R7Purchase> fromBilling) throws Exception {
        Method merge = PayManagerImpl.class.getDeclaredMethod("merge", List.class, List.class);
        merge.setAccessible(true);
        return (List<R7Purchase>) merge.invoke(new PayManagerImpl(), fromDb, fromBilling);
    }
}
