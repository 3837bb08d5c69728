package com.renlara.sdk.overseas.pay.entity;

import com.renlara.sdk.overseas.entity.PurchaseItem;

import java.util.List;

/**
 * The whole body of pay-sdk/road7/pay/order/list: one page of the order history and the cursor
 * (lastTime) for the next page.
 */
public class PurchaseListEntity {

    private int code;

    private String error_msg;

    private List<PurchaseItem> data;

    private String lastTime;

    public int getCode() {
        return code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public List<PurchaseItem> getData() {
        return data;
    }

    /**
     * Kept as text and not parsed here.
     */
    public String getLastTime() {
        return lastTime;
    }

    @Override
    public String toString() {
        // Logs the item count, not the items. A null list prints as null, an empty one as "0
        // items".
        return "PurchaseListEntity{code=" + code + ", error_msg='" + error_msg + "', lastTime='" + lastTime
                + "', data=" + (data == null ? null : data.size() + " items") + "}";
    }
}
