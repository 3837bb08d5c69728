/*
 * Writes the unbind result into an org.json object by hand, not through Gson.
 */
package com.meltevia.integrate.bean;

import org.json.JSONObject;

/**
 * Result of an account unbind, handed to the game as JSON.
 */
public class BindAccResult {

    private String thirdPartyId;
    private int accountType;
    private int bind;

    /**
     * The class has no setters, so fields that were never filled give accountType 0 and bind 0; a
     * null thirdPartyId is dropped by JSONObject.put, which leaves that key out.
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("thirdPartyId", thirdPartyId);
            jsonObject.put("accountType", accountType);
            jsonObject.put("bind", bind);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
