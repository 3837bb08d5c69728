/*
 * Collects the integer error codes of the user module. Negative values from -10000 to -10003 cover
 * no init, cancel, third-party error and not logged in, beside several positive status codes.
 */
package com.renlara.sdk.overseas.user.constant;

/**
 * Constants only; the class holds no state or behavior.
 */
public class UserErrorCode {

    /**
     * -10000
     * 没有初始化成功
     */
    public static final int CODE_NO_INIT = -10000;

    /**
     * user更新token到状态位异常
     */
    public static final int CODE_ERROR_402 = 402;

    /**
     * user更新token到状态位超时
     */
    public static final int CODE_ERROR_155 = 155;

    /**
     * user更新guest到状态位支付龟裂
     */
    public static final int CODE_ERROR_150 = 150;

    /**
     * user更新guest到状态位异常
     */
    public static final int CODE_ERROR_151 = 151;
    /**
     * 第三方返回错误码
     */
    public static final int CODE_THIRD_ERROR = -10002;
    /**
     * 第三方返回错误码, 未登录。
     */
    public static final int CODE_NO_LOGIN = -10003;
    /**
     * -10001
     * 用戶取消登录
     */
    public static final int CODE_CANCEL = -10001;

    /**
     * user更新guest到状态位超时
     */
    public static final int CODE_ERROR_105 = 105;
}
