/*
 * Creates an order on the server from a MakeOrderParams by copying each of its fields into a
 * HashMap under the server's key names, then adding the network operator and report values from
 * NetworkUtils. Null fields are put as they are. The map has no fixed key order, unlike the
 * TreeMap-based signed requests.
 */
package com.renlara.sdk.overseas.pay.request;

import com.renlara.sdk.overseas.pay.entity.MakeOrderParams;
import com.renlara.sdk.overseas.pay.entity.OrderEntity;
import com.renlara.sdk.overseas.request.CommonRequest;
import com.renlara.sdk.overseas.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 创建订单
 */
public class OrderRequest extends CommonRequest<OrderEntity> {
    private final MakeOrderParams makeOrderParams;

    public OrderRequest(MakeOrderParams params) {
        // Only a reference to params is kept, and getRequestParams reads its fields each time it
        // runs, so changes made to that object before sending still appear in the request.
        super(null);
        makeOrderParams = params;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("gameOrderId", makeOrderParams.gameOrderId);
        map.put("gameZoneId", makeOrderParams.gameZoneId);
        map.put("userId", makeOrderParams.userId);
        map.put("roleId", makeOrderParams.roleId);
        map.put("roleName", makeOrderParams.roleName);
        map.put("level", makeOrderParams.level);
        // productName is filled from productId.
        map.put("vipLevel", makeOrderParams.vipLevel);
        map.put("channel", makeOrderParams.channel);
        map.put("code", makeOrderParams.code);
        map.put("amount", makeOrderParams.amount);
        map.put("currency", makeOrderParams.currency);
        map.put("realAmount", makeOrderParams.realAmount);
        map.put("realCurrency", makeOrderParams.realCurrency);
        map.put("productName", makeOrderParams.productId);
        map.put("itemType", makeOrderParams.itemType);
        map.put("isOfficial", makeOrderParams.isOfficial);
        map.put("gameExt", makeOrderParams.gameExt);
        map.put("exInfo", makeOrderParams.exInfo);
        map.put("language", makeOrderParams.language);
        map.put("gameUserId", makeOrderParams.gameUserId);

        // These two values are read from the device when the parameters are built, not taken from
        // MakeOrderParams.
        map.put("isp", NetworkUtils.getNetOperator());
        map.put("report", NetworkUtils.getReport());
        return map;
    }

    @Override
    protected String getPath() {
        return "pay-sdk/road7/pay/order/create/v2";
    }
}
