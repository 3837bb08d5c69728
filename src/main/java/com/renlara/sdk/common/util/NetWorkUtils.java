/*
 * Answers connectivity questions through the SDK context and keeps at most one default-network
 * callback, which only logs changes. Each query fetches the system service again from
 * Road7CommonLib.getContext() and turns exceptions into false or an empty string. The add and
 * remove methods are synchronized on the class and share sNetworkCallback. add sets that field
 * only after registration succeeds, and remove clears it even when unregistering fails.
 */
package com.renlara.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.renlara.sdk.common.Road7CommonLib;

/**
 * Connectivity queries on the library context. Failures (no context, no permission) count as
 * "not connected".
 */
public class NetWorkUtils {

    /**
     * Guarded by the class lock of the add and remove methods. A non-null value marks a callback
     * that was registered.
     */
    private static ConnectivityManager.NetworkCallback sNetworkCallback;

    private NetWorkUtils() {
    }

    /**
     * Returns null when the system gives no ConnectivityManager. Any exception thrown here
     * propagates to the callers, whose catch turns it into false.
     */
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) Road7CommonLib.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isWifiConnect() {
        try {
            NetworkInfo info = getActiveNetworkInfo();
            // A connected network that is not Wi-Fi, such as mobile data, gives false here but
            // true from isNetworkConnect.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            LogUtils.e("isWifiConnect failed, " + e);
            return false;
        }
    }

    public static boolean isNetworkConnect() {
        try {
            NetworkInfo info = getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            LogUtils.e("isNetworkConnect failed, " + e);
            return false;
        }
    }

    /**
     * MCC+MNC of the registered network, "" on failure.
     */
    public static String getNetOperator() {
        String isp = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Road7CommonLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            isp = telephonyManager.getNetworkOperator();
            // The null check keeps the result non-null, so callers can compare or concatenate it
            // without checking.
            if (isp == null) isp = "";
        } catch (Exception e) {
            // ignore
        }
        return isp;
    }

    /**
     * Logs default-network changes until removeNetworkChangeListener(); a second add is ignored.
     */
    public static synchronized void addNetworkChangeListener() {
        if (sNetworkCallback != null) {
            return;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) Road7CommonLib.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    LogUtils.d("network available: " + network);
                }

                @Override
                public void onLost(Network network) {
                    LogUtils.d("network lost: " + network);
                }
            };
            // If this throws, sNetworkCallback stays null, so a later add tries to register again.
            manager.registerDefaultNetworkCallback(callback);
            sNetworkCallback = callback;
        } catch (Exception e) {
            LogUtils.e("addNetworkChangeListener failed, " + e);
        }
    }

    public static synchronized void removeNetworkChangeListener() {
        if (sNetworkCallback == null) {
            return;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) Road7CommonLib.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.unregisterNetworkCallback(sNetworkCallback);
        } catch (Exception e) {
            LogUtils.e("removeNetworkChangeListener failed, " + e);
        } finally {
            // Cleared in finally so that, even after a failed unregister, a later add can register
            // a new callback.
            sNetworkCallback = null;
        }
    }
}
