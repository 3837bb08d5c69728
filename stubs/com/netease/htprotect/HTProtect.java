package com.netease.htprotect;

import android.content.Context;

import com.netease.htprotect.callback.HTPCallback;
import com.netease.htprotect.result.AntiCheatResult;

/**
 * Stand-in for NetEase's anti-cheat SDK entry point (HTProtect). It makes no network calls: it
 * keeps what it is given (product id, callback, config, role info). The SDK's notifications reach
 * the callback only when a test sends one with {@link #sendNotifyForTest}; a token is only there
 * once a test sets one with {@link #setTokenForTest}, otherwise getToken fails.
 */
public class HTProtect {

    private static String productId;
    private static HTPCallback callback;
    private static HTProtectConfig config;
    private static String[] roleInfo;
    private static String token;

    public static void init(Context context, String productId, HTPCallback callback, HTProtectConfig config) {
        HTProtect.productId = productId;
        HTProtect.callback = callback;
        HTProtect.config = config;
    }

    public static void setRoleInfo(String businessId, String roleId, String roleName, String roleAccount,
                                   String roleServer, int serverId, String gameJson) {
        roleInfo = new String[]{businessId, roleId, roleName, roleAccount, roleServer, String.valueOf(serverId), gameJson};
    }

    public static void logOut() {
        roleInfo = null;
    }

    /** No query is known to the stand-in: every command answers "". */
    public static String ioctl(int cmd, String dstInfo) {
        return "";
    }

    /** Code 200 with the token a test set; -1 and no token otherwise (not initialised, or none set). */
    public static AntiCheatResult getToken(int timeout, String businessId) {
        AntiCheatResult result = new AntiCheatResult();
        if (callback != null && token != null) {
            result.code = 200;
            result.token = token;
        } else {
            result.code = -1;
        }
        return result;
    }

    public static String getProductId() {
        return productId;
    }

    public static HTProtectConfig getConfig() {
        return config;
    }

    /** {businessId, roleId, roleName, roleAccount, roleServer, serverId, gameJson}, or null when logged out. */
    public static String[] getRoleInfo() {
        return roleInfo;
    }

    /** Test hook: delivers a notification to the callback given to init, as the SDK would. */
    public static void sendNotifyForTest(int notifyCode, String data) {
        if (callback != null) {
            callback.onReceive(notifyCode, data);
        }
    }

    /** Test hook: the token getToken answers with. */
    public static void setTokenForTest(String token) {
        HTProtect.token = token;
    }
}
