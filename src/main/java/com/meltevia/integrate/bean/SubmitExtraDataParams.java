/*
 * Carries one submitted data event, with a type code, role data and a lazily created map of extra
 * values. The two parse factories set the code and attach the role, one decoding it from a JSON
 * string. The exInfo field and the extra map are kept apart, and toString prints only the map,
 * under the exInfo label.
 */
package com.meltevia.integrate.bean;

import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SubmitExtraDataParams implements Serializable {
    public RoleParams getRoleParams() {
        return roleParams;
    }

    public void setRoleParams(RoleParams roleParams) {
        this.roleParams = roleParams;
    }

    private RoleParams roleParams;//角色信息
    private int code;//提交数据类型

public int getCode() {
        return code;
        }

public void setCode(int code) {
        this.code = code;
        }


/**
 * Only its getter and setter use this, and toString does not print it.
 */
private String exInfo;

public String getExInfo() {
        return exInfo;
        }

public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
        }

    private Map<String,Object> extraParamsMap;


    @Override
    public String toString() {
        // When role params exist, their own text goes on a line of its own, with no label.
        // Otherwise the line reads "roleParams == null".
        if(roleParams != null) {
            return "code == " + code + "\n" +
                    roleParams.toString() + "\n" +
                    "exInfo == "+toMapString();
        } else {
            return "code == " + code + "\n" +
                    "roleParams == "+roleParams + "\n" +
                    "exInfo == "+toMapString();
        }
    }

    /**
     * Creates the map on first use, and a repeated key replaces the earlier value.
     */
    public void put(String key,Object value){
        if(extraParamsMap==null){
            extraParamsMap=new HashMap<>();
        }
        extraParamsMap.put(key,value);
    }

    /**
     * Returns null both when no map exists and when the key is absent.
     */
    public Object get(String key){
        if(extraParamsMap==null){
            return null;
        }

        return extraParamsMap.get(key);
    }


    /**
     * Writes one "key==value" line per entry, or "" when nothing was put.
     */
    private String toMapString(){
        if(extraParamsMap==null){
            return "";
        }
        StringBuilder stringBuilder=new StringBuilder();
        for(Map.Entry<String, Object> entry : extraParamsMap.entrySet()){
            String key = entry.getKey();
            Object value = entry.getValue();
            stringBuilder.append(key).append("==").append(value).append("\n");
        }
        return stringBuilder.toString();
    }


    /**
     * A null role string skips decoding, and the result has only the code set.
     */
    public static SubmitExtraDataParams parse(int code, String roleInfo) {
    SubmitExtraDataParams submitExtraDataParams = new SubmitExtraDataParams();
    submitExtraDataParams.setCode(code);
    if (roleInfo != null) {
        try {
            submitExtraDataParams.setRoleParams(JsonUtils.fromJson(roleInfo, RoleParams.class));
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }
    return submitExtraDataParams;
}

    /**
     * Attaches the given role object itself rather than a copy.
     */
    public static SubmitExtraDataParams parse(int code, RoleParams roleInfo) {
        SubmitExtraDataParams submitExtraDataParams = new SubmitExtraDataParams();
        submitExtraDataParams.setCode(code);
        if (roleInfo != null) {
            submitExtraDataParams.setRoleParams(roleInfo);
        }
        return submitExtraDataParams;
    }
}
