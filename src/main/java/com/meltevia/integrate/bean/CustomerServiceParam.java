/*
 * Holds customer-service request data parsed from a JSON string. Nine known keys fill fixed fields
 * and a RoleParams object, and every other key is kept in a lazily created map of extras. parse
 * fills every field, including roleParams. toString reads the role values through getRoleParams,
 * so it expects roleParams to be set, as parse does, and then appends the extras.
 */
package com.meltevia.integrate.bean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CustomerServiceParam {

    private String trackedChargedDiamonds;

    private String userId;

    private RoleParams roleParams;

    private String type;

    private String publishId;

    /**
     * Created on the first put and stays null when the JSON has no extra keys.
     */
    private Map<String, Object> extraParamsMap;

    public RoleParams getRoleParams() {
        return roleParams;
    }

    public void setRoleParams(RoleParams roleParams) {
        this.roleParams = roleParams;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTrackedChargedDiamends() {
        return trackedChargedDiamonds;
    }

    public void setTrackedChargedDiamends(String trackedChargedDiamends) {
        this.trackedChargedDiamonds = trackedChargedDiamends;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    /**
     * Missing known keys become empty strings through optString. Any exception, such as malformed
     * JSON, is printed and the method returns null, so callers must check the result before use.
     */
    public static CustomerServiceParam parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            CustomerServiceParam customerServiceParam = new CustomerServiceParam();

            RoleParams roleParams = new RoleParams();
            roleParams.setRoleLevel(jsonObject.optString("roleLevel"));
            roleParams.setRoleName(jsonObject.optString("roleName"));
            roleParams.setServerId(jsonObject.optString("serverId"));
            roleParams.setServerName(jsonObject.optString("serverName"));

            customerServiceParam.setTrackedChargedDiamends(jsonObject.optString("trackedChargedDiamonds"));

            customerServiceParam.setUserId(jsonObject.optString("userId"));

            roleParams.setRoleId(jsonObject.optString("roleId"));

            customerServiceParam.setType(jsonObject.optString("type"));

            customerServiceParam.setPublishId(jsonObject.optString("publishId"));

            customerServiceParam.setRoleParams(roleParams);

            // Must list exactly the keys read above. A key that is read above but left out here
            // would also be copied into the extras.
            String[] keys = {"roleLevel", "roleName", "serverId", "serverName", "trackedChargedDiamonds", "userId", "roleId", "type", "publishId"};

            // Example: {"roleId":"9","vip":3} sets the roleParams roleId to "9" and stores vip=3
            // in the extras with its raw JSON value.
            Iterator<String> raw = jsonObject.keys();
            while (raw.hasNext()) {
                String key = raw.next();
                List<String> keyList = Arrays.asList(keys);
                if (!keyList.contains(key)) {
                    Object value = jsonObject.get(key);
                    customerServiceParam.put(key, value);
                }
            }
            return customerServiceParam;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public String toString() {
        return "type:" + type
                + "/publishId:" + publishId
                + "/userId:" + userId
                + "/serverName:" + getRoleParams().getServerName()
                + "/serverId:" + getRoleParams().getServerId()
                + "/trackedChargedDiamonds:" + trackedChargedDiamonds
                + "/roleLevel:" + getRoleParams().getRoleLevel()
                + "/roleName:" + getRoleParams().getRoleName()
                + "/roleId:" + getRoleParams().getRoleId()
                + toMapString();
    }

    /**
     * Creates the map on first use. Putting an existing key replaces its value.
     */
    public void put(String key, Object value) {
        if (extraParamsMap == null) {
            extraParamsMap = new HashMap<>();
        }
        extraParamsMap.put(key, value);
    }

    /**
     * Returns null both when no extras exist and when the key is absent.
     */
    public Object get(String key) {
        if (extraParamsMap == null) {
            return null;
        }
        return extraParamsMap.get(key);
    }

    /**
     * Each entry becomes key==value followed by a newline. The order follows HashMap iteration and
     * is not fixed.
     */
    private String toMapString() {
        if (extraParamsMap == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> entry : extraParamsMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            stringBuilder.append(key).append("==").append(value).append("\n");
        }
        String string = stringBuilder.toString();
        return string;
    }
}
