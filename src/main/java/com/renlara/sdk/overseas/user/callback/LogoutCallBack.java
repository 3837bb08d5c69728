/*
 * A single no-argument hook that signals a logout.
 */
package com.renlara.sdk.overseas.user.callback;

public interface LogoutCallBack {
    void onLogout();
}
