package com.renlara.sdk.overseas.user.entity

import java.io.Serializable

/**
 * The whole body of a register or login response: envelope code and message, the user in data and
 * the game login token beside it.
 */
data class UserEntity(
    var code: Int = 0,
    var error_msg: String? = null,
    var data: UserInfo = UserInfo(),
    var token: String? = null
) : Serializable
