/*
 * Response envelope holding a status code, error text and optional migration result.
 */
package com.renlara.sdk.overseas.user.migration.bean

import java.io.Serializable

data class MigrationRootBean(
        var code: Int = 0,
        var error_msg: String? = null,
        var data: MigrationResultBean? = null
) : Serializable
