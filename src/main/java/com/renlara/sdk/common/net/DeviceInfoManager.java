/*
 * Lazily created singleton that reaches the telephony service through the library context. It also
 * maps the SIM's operator code to a carrier name.
 */
package com.renlara.sdk.common.net;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renlara.sdk.common.Road7CommonLib;

/**
 * Telephony access for the signal listener (MobileUtils).
 */
public class DeviceInfoManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DeviceInfoManager instance;

    public static DeviceInfoManager getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoManager.class) {
                if (instance == null) {
                    instance = new DeviceInfoManager();
                }
            }
        }
        return instance;
    }

    private DeviceInfoManager() {
    }

    public TelephonyManager getTelephonyManager() {
        // Fetched again on every call from the library's context rather than kept in a field.
        return (TelephonyManager) Road7CommonLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The Chinese carrier of the SIM (中国移动 / 中国联通 / 中国电信) from its MCC+MNC, "" for any
     * other or unknown operator.
     */
    public String getProvidersName() {
        String operator = "";
        try {
            TelephonyManager telephonyManager = getTelephonyManager();
            // When the SIM reports no code, the code of the network the device is registered on is
            // used instead.
            operator = telephonyManager.getSimOperator();
            if (TextUtils.isEmpty(operator)) {
                operator = telephonyManager.getNetworkOperator();
            }
        } catch (Exception e) {
            // no telephony: unknown operator
        }
        // Covers a failed lookup and an empty or null code from both sources before the switch,
        // since switching on a null String throws.
        if (TextUtils.isEmpty(operator)) {
            return "";
        }
        // Only exact five-character codes in this list match; any other string falls to default.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                return "";
        }
    }
}
