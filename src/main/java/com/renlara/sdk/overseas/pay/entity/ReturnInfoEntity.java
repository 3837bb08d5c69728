/*
 * Read-only holder of the channel data parsed from an order response. A field that the JSON omits
 * keeps its default, so sandBoxMode reads false unless true is sent.
 */
package com.renlara.sdk.overseas.pay.entity;

/**
 * Channel data returned with a new order.
 */
public class ReturnInfoEntity {

    private boolean sandBoxMode;

    private String authCode;

    private String token;

    private String url;

    public boolean isSandBoxMode() {
        return sandBoxMode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Prints authCode and token in full, with null fields shown as 'null'.
        return "ReturnInfoEntity{sandBoxMode=" + sandBoxMode + ", authCode='" + authCode
                + "', token='" + token + "', url='" + url + "'}";
    }
}
