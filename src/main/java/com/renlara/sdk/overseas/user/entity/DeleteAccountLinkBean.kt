/*
 * Carries the account-deletion agreement link and conditions link, both nullable.
 */
package com.renlara.sdk.overseas.user.entity

import java.io.Serializable

data class DeleteAccountLinkBean(
    /**
     * 注销协议链接
     */
    val agreement: String? = null,
    /**
     * 注销条件链接
     */
    val conditions: String? = null
) : Serializable
