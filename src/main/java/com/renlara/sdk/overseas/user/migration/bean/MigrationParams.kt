package com.renlara.sdk.overseas.user.migration.bean

import java.io.Serializable

/**
 * 迁移账号的信息
 */
data class MigrationParams(
    /**
     * 迁移账号的登录类型
     */
    var migrateAccountType:Int,
    /**
     * 迁移账号的冲突用户名
     */
    var conflictUserName:String = "",
    /**
     * 迁移的用户名（游客账号/SDK账号）
     */
    var migrateUserName: String = "",
    /**
     * 迁移的密码（游客账号/SDK账号）
     */
    var migratePassWord: String = "",
    /**
     * 第三方迁移的id
     */
    var migrateThirdPartyId:String? = null,
    /**
     * 第三方迁移的unionID
     */
    var migrateUnionId:String? = null,
    /**
     * 第三方迁移的token
     */
    var migrateThirdToken:String? = null,
    /**
     * email
     */
    var migrateEmail:String? = null,
    /**
     * 第三方昵称
     */
    var migrateThirdNickname:String? = null
) : Serializable
