package com.renlara.sdk.overseas.pay.entity;

import java.util.List;

/**
 * The whole body of config-sdk/road7/config/paywindow/get: the payment methods open to this
 * user and role.
 */
public class PayWindowEntity {

    private int code;

    private String error_msg;

    private List<Payment> payments;

    /**
     * Null when the body has no payments. code and error_msg have no getters.
     */
    public List<Payment> getPayments() {
        return payments;
    }
}
