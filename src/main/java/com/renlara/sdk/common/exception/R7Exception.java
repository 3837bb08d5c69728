/*
 * Unchecked exception that writes its message and its cause's message to the error log as soon as
 * it is constructed.
 */
package com.renlara.sdk.common.exception;

import com.renlara.sdk.common.util.LogUtils;

public class R7Exception extends RuntimeException {
    private static final String MESSAGE = "message----：%s";
    private static final String THROWABLE = "throwable----：%s";

    public R7Exception(String message) {
        super(message);
        LogUtils.e(String.format(MESSAGE, message));
    }

    /**
     * The superclass sets this exception's message from the cause's toString, while only the
     * cause's getMessage is logged here.
     */
    public R7Exception(Throwable throwable) {
        super(throwable);
        LogUtils.e(String.format(THROWABLE, throwable.getMessage()));
    }

    public R7Exception(String message, Throwable throwable) {
        super(message, throwable);
        LogUtils.e(String.format(MESSAGE, message));
        LogUtils.e(String.format(THROWABLE, throwable.getMessage()));
    }
}
