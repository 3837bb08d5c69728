package com.renlara.sdk.overseas.user.migration.bean

import java.io.Serializable

/**
 * 迁移账号的返回结果
 */
data class MigrationResultBean(
    /**
     * 登录的token
     */
    var sdkLoginToken:String? = null,
    /**
     * 用户的id
     */
    var userId:String? = null
) : Serializable
