/*
 * Forwards debug, error and info messages to LogUtils under one fixed tag so billing logs can be
 * filtered together.
 */
package com.renlara.sdk.overseas.pay.util;

import com.renlara.sdk.common.util.LogUtils;

public class BillingLogUtils {

    public static final String TAG = "Road7SDK-Billing";

    public static void d(String msg) {
        LogUtils.d(TAG, msg);
    }

    public static void e(String msg) {
        LogUtils.e(TAG, msg);
    }

    public static void i(String msg) {
        LogUtils.i(TAG, msg);
    }
}
