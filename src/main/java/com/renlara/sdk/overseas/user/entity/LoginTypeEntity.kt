package com.renlara.sdk.overseas.user.entity

/**
 * The login methods offered by the picker, parsed from the string resource pg_login_method
 * (`{"bottom":["login","guest","google","facebook"]}`).
 */
data class LoginTypeEntity(
    var bottom: List<String> = emptyList()
)
