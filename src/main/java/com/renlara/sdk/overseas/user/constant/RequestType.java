/*
 * Names the four kinds of user request: register, silent login, manual login and token check.
 */
package com.renlara.sdk.overseas.user.constant;

public enum RequestType {
    /**
     * 注册
     */
    REGISTER,
    /**
     * 自动登录
     */
    SILENT_LOGIN,
    /**
     * 手动登录
     */
    LOGIN,
    /**
     * token校验
     */
    TOKEN

}
