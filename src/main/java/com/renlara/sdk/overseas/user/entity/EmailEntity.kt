/*
 * Serializable wrapper for one nullable email address.
 */
package com.renlara.sdk.overseas.user.entity

import java.io.Serializable

data class EmailEntity(
    /**
     * 邮箱
     */
    val email: String? = null
) : Serializable
