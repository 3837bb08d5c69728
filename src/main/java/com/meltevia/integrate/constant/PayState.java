/*
 * Enumerates payment progress: none started, waiting on a result, or finished.
 */
package com.meltevia.integrate.constant;

//支付状态的枚举
public enum PayState {
    NONE,
    WAITING,
    FINISHED;
}
