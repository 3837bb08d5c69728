/*
 * Gson fills these private fields by name and reads error_msg into message; data stays an untyped
 * Object for callers to convert.
 */
package com.renlara.sdk.common.network.core;

import com.google.gson.annotations.SerializedName;

/**
 * Server envelope: {"code":200,"error_msg":"...","data":...}.
 */
public class BaseResponse {

    private int code;
    @SerializedName("error_msg")
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
