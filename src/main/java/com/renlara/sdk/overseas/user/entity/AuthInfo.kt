/*
 * Holds the credential, account id, name and email returned by a third-party login and turns them
 * into request objects. getLoginParams builds a REGISTER LoginParams and getMigrationParams builds
 * MigrationParams of the given type, and both derive account and password from id the same way.
 */
package com.renlara.sdk.overseas.user.entity

import com.renlara.sdk.common.util.EncryptUtils
import com.renlara.sdk.overseas.user.constant.RequestType
import com.renlara.sdk.overseas.user.migration.bean.MigrationParams
import java.io.Serializable

/**
 *
 * 三方登录token 信息实体类
 *
 */
data class AuthInfo(
    // 三方登录返回的凭证
    val token: String? = null,
    // 三方登录账号唯一标识
    val id: String? = null,
    // 三方登录用户名，也相当于昵称
    val name: String? = null,
    // 三方登录邮箱
    val email: String? = null
) : Serializable{
    fun getLoginParams(prefix: String, accountType: Int): LoginParams {
        val loginParams = LoginParams(RequestType.REGISTER)
        // Account is prefix, a hyphen and id: prefix "g" with id "42" gives "g-42", and a null id
        // gives "g-null".
        loginParams.account = prefix + "-" + id
        loginParams.accountType = accountType
        // Password is the MD5 of id with a fixed suffix appended, so it can be rebuilt from id
        // alone.
        loginParams.password = EncryptUtils.md5(id + "YOUR_PASSWORD_SALT")
        loginParams.unionid = id
        loginParams.thirdPartyId = id
        loginParams.thirdToken = token
        loginParams.nickName = name
        loginParams.email = email
        return loginParams
    }

    fun getMigrationParams(prefix: String, type: Int): MigrationParams {
        val migrationParams = MigrationParams(type)
        migrationParams.migrateUserName = prefix + "-" + id
        migrationParams.migratePassWord = EncryptUtils.md5(id + "YOUR_PASSWORD_SALT")
        migrationParams.migrateThirdPartyId = id
        migrationParams.migrateUnionId = id
        migrationParams.migrateThirdToken = token
        migrationParams.migrateEmail = email
        migrationParams.migrateThirdNickname= name
        return migrationParams
    }
}
