/*
 * Mutable holder for account, password and confirmation, all nullable, defaulting null.
 */
package com.renlara.sdk.overseas.ui.widget

data class RegisterData(
    var account: String? = null,
    var password: String? = null,
    var confirmPassword: String? = null
)
