/*
 * Holds string keys for three functions: switching account, logging out, opening the personal
 * center.
 */
package com.meltevia.integrate.constant;

public class FuncName {
    //切换账号
    public static final String SWITCH_ACCOUNT = "switchAccount";
    //退出
    public static final String LOGOUT = "logout";
    //打开个人中心
    public static final String OPEN_PERSONAL_CENTER = "openPersonalCenter";
}
