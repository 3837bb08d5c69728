/*
 * Requests the order list for a user, sending appId, userId and lastTime as a signed parameter
 * map.
 */
package com.renlara.sdk.overseas.pay.request;

import com.renlara.sdk.overseas.core.Road7SDK;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.pay.entity.PurchaseListEntity;
import com.renlara.sdk.overseas.request.CustomDataRequest;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取订单列表请求
 */
public class PurchaseListRequest extends CustomDataRequest<PurchaseListEntity> {
    private int mUserId;
    private String mLastTime;

    public PurchaseListRequest(int userId, String lastTime) {
        mUserId = userId;
        mLastTime = lastTime;
    }

    /**
     * Unlike GetPayWindowRequest, no common parameters are added; the map passed to sign is the
     * one returned.
     */
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = getRequestParams();
        sign(params);
        return params;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        InitializeEntity info = Road7SDK.getInstance().getInitializeEntity();
        // The sorted keys come out in the order appId, lastTime, userId, and a null lastTime is
        // put as null.
        Map<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("appId", info.appId);
        params.put("userId", mUserId);
        params.put("lastTime", mLastTime);
        return params;
    }

    @Override
    protected String getPath() {
        return "pay-sdk/road7/pay/order/list";
    }
}
