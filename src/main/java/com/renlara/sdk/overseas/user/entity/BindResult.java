/*
 * Serializable holder for two values, an int firstLogin and a long userId, with plain getters and
 * setters and no checks.
 */
package com.renlara.sdk.overseas.user.entity;

import java.io.Serializable;

public class BindResult implements Serializable {

    private int firstLogin;
    private long userId;

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

    public int getFirstLogin() {
        return firstLogin;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

}
