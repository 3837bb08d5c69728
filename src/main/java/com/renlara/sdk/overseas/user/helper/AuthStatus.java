/*
 * Three constants with no fields or behavior, compared by identity.
 */
package com.renlara.sdk.overseas.user.helper;

public enum AuthStatus {
    /** 授权登录（使用第三方账号登录游戏） */
    LOGIN,
    /** 授权绑定（游客账号绑定第三方账号） */
    BIND,
    /** 授权迁移账号在重复的时候用户选择账号 */
    MIGRATION
}
