/*
 * Collects identifiers for reporting: an AppsFlyer device id, which getReport wraps as JSON, and
 * the current network operator code. Each getter returns an empty string instead of throwing when
 * its source is unavailable.
 */
package com.renlara.sdk.overseas.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.appsflyer.AppsFlyerLib;
import com.renlara.sdk.common.Road7CommonLib;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {
    /**
     * Looks the class up by name on every call. This lets getAppsFlyerId return "" before touching
     * AppsFlyerLib when the library is absent at runtime.
     */
    private static boolean isSupported() {
        boolean isSupported;
        try {
            Class.forName("com.appsflyer.AppsFlyerLib");
            isSupported = true;
        } catch (ClassNotFoundException e) {
            isSupported = false;
        }
        return isSupported;
    }

    public static String getReport() {
        JSONObject report = new JSONObject();

        try {
            report.put("appsFlyerID", getAppsFlyerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return report.toString();
    }


    public static String getAppsFlyerId() {
        if (!isSupported()) {
            return "";
        }
        Context context = Road7CommonLib.getContext();
        if (context == null) {
            return "";
        }
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    public static String getNetOperator() {
        String isp = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Road7CommonLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getNetworkOperator gives the numeric MCC plus MNC. A null context or missing service
            // lands in the catch and leaves "".
            isp = telephonyManager.getNetworkOperator();
            if (isp == null) isp = "";
        } catch (Exception e) {
            // ignore
        }

        return isp;
    }
}
