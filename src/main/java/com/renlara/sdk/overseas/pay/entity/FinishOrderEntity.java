/*
 * Holds an order-finishing response: an integer code, a retry flag that stays 0 unless set, and an
 * error message, each with a plain getter and setter.
 */
package com.renlara.sdk.overseas.pay.entity;

public class FinishOrderEntity {

    private int code;


    private int retryFlag = 0;

    private String error_msg;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getRetryFlag() {
        return retryFlag;
    }

    public void setRetryFlag(int retryFlag) {
        this.retryFlag = retryFlag;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
