/*
 * Builds the pay window configuration request from the user, role, coin, level and extra info
 * values, plus the app data in the SDK's initialize entity. getParams starts from the common
 * parameters, signs only the request parameters, and then merges them in, so the common parameters
 * are not in the map that sign receives.
 */
package com.renlara.sdk.overseas.pay.request;

import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.overseas.core.Road7SDK;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.pay.entity.PayWindowEntity;
import com.renlara.sdk.overseas.request.CustomDataRequest;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取支付窗口请求
 */
public class GetPayWindowRequest extends CustomDataRequest<PayWindowEntity> {

    private int mUserId;
    private String mRoleId;
    private int mGameCoin;
    private String mLevel;
    private String mExInfo;

    public GetPayWindowRequest(int userId, String roleId, int gameCoin, String level, String exInfo) {
        mUserId = userId;
        mRoleId = roleId;
        mGameCoin = gameCoin;
        mLevel = level;
        mExInfo = exInfo;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = getCommonParams();
        Map<String, Object> requestParams = getRequestParams();
        sign(requestParams);
        params.putAll(requestParams);
        return params;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        InitializeEntity info = Road7SDK.getInstance().getInitializeEntity();
        // Sorting keys with String::compareTo fixes their order as appId, exInfo, gameCoin, level,
        // network, packageId, roleId, source, userId, version.
        Map<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("appId", info.appId);
        params.put("packageId", info.packageId);
        params.put("userId", mUserId);
        params.put("roleId", mRoleId);
        params.put("source", 1);
        // 0: wifi, 1: mobile network
        params.put("network", NetWorkUtils.isWifiConnect() ? 0 : 1);
        // A null level is sent as an empty string, while a null exInfo is put as null.
        params.put("level", mLevel == null ? "" : mLevel);
        params.put("version", AppUtils.getVersionName());
        params.put("gameCoin", mGameCoin);
        params.put("exInfo", mExInfo);
        return params;
    }

    @Override
    protected String getPath() {
        return "config-sdk/road7/config/paywindow/get";
    }
}
