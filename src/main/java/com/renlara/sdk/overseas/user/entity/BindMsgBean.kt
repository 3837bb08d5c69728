/*
 * Serializable bind status for a third-party id and account type; numbers default to zero.
 */
package com.renlara.sdk.overseas.user.entity

import java.io.Serializable

data class BindMsgBean (
    /**
     * 三方登录唯一标识
     */
    val thirdPartyId: String? = null,

    /**
     * 账号类型
     */
    val accountType: Int=0,

    /**
     * 绑定状态
     */
    val bind:Int=0,
):Serializable
