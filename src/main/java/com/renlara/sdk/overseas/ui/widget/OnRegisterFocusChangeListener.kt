/*
 * Callbacks receiving account, password and confirm-password values, each possibly null.
 */
package com.renlara.sdk.overseas.ui.widget

interface OnRegisterFocusChangeListener {

    fun accountFocusChangeListener(account: String?)
    fun passwordFocusChangeListener(password: String?)
    fun confirmPasswordFocusChangeListener(confirmPassword: String?)
}
