/*
 * Builds the request that submits one game role's details for a user, with SubmitEntity as the
 * result type given to CommonRequest. The constructor stores the ids, a type value and the role
 * entity. getRequestParams later flattens them into one map, adding the network operator and
 * report values read from NetworkUtils at that moment.
 */
package com.renlara.sdk.overseas.event.request;

import com.renlara.sdk.overseas.event.entity.RoleInfoEntity;
import com.renlara.sdk.overseas.event.entity.SubmitEntity;
import com.renlara.sdk.overseas.request.CommonRequest;
import com.renlara.sdk.overseas.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class SubmitRoleInfoRequest extends CommonRequest<SubmitEntity> {

    private int userId;

    private String gameUserId;

    private int type;

    private RoleInfoEntity mRoleInfoEntity;

    public SubmitRoleInfoRequest(int userId, String gameUserId, int type, RoleInfoEntity entity) {
        // Passes null to CommonRequest, whereas InitRequest passes a Dialog there.
        super(null);
        this.userId = userId;
        this.gameUserId = gameUserId;
        this.type = type;
        mRoleInfoEntity = entity;
    }

    @Override
    protected String getPath() {
        return "extend-sdk/road7/game/roleinfo/submit";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", this.userId);
        paramsMap.put("type", this.type);
        // mRoleInfoEntity is dereferenced without a check, so the entity given to the constructor
        // must not be null.
        paramsMap.put("roleId", mRoleInfoEntity.roleId);
        paramsMap.put("roleName", mRoleInfoEntity.roleName);
        paramsMap.put("level", mRoleInfoEntity.level);
        paramsMap.put("vipLevel", mRoleInfoEntity.vipLevel);
        paramsMap.put("roleCreateTime", mRoleInfoEntity.createTime);
        paramsMap.put("gameZoneId", mRoleInfoEntity.gameZoneId);
        paramsMap.put("isp", NetworkUtils.getNetOperator());
        paramsMap.put("report", NetworkUtils.getReport());
        paramsMap.put("exInfo", "");
        paramsMap.put("gameUserId", gameUserId);
        return paramsMap;
    }
}
