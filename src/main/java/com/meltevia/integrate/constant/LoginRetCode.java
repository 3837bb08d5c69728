package com.meltevia.integrate.constant;

/**
 * @deprecated 已废弃
 */
@Deprecated
public class LoginRetCode {

    /**
     * 不支持切换账号
     */
    @Deprecated
    public static final int SWITCH_ACCOUNT_UNSUPPORTED = 4096;

    /**
     * 防沉迷
     */
    @Deprecated
    public static final int ANTI_ADDICT_CODE = 111104;
}
