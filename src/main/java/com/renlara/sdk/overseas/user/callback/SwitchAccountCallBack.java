/*
 * A single no-argument hook invoked to carry out an account switch.
 */
package com.renlara.sdk.overseas.user.callback;

public interface SwitchAccountCallBack {
    void doSwitch();
}
