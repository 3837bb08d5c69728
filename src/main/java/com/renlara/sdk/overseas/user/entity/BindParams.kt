/*
 * Mutable serializable request that binds an account to an existing user. Both getBindParams
 * factories copy userId, userName and sdkBindToken from UserInfo, and a null name or token becomes
 * an empty string.
 */
package com.renlara.sdk.overseas.user.entity

import com.renlara.sdk.common.util.EncryptUtils
import java.io.Serializable

class BindParams(
    var userId: Int = 0,
    var userName: String = "",
    var bindToken: String = "",
    var accountType: Int = 0,
    var account: String = "",
    var password: String = "",
    var thirdToken: String? = null,
    var thirdPartyId: String? = null,
    var unionid: String? = null,
    var bindType: Int = 0,
    var exInfo: String = "",
) : Serializable {
   companion object {
       fun getBindParams(
           userInfo: UserInfo,account: String?,password:String?,accountType:Int
       ):BindParams{
           var bindParams = BindParams()
           bindParams.userId = userInfo.userId
           bindParams.userName =  userInfo.userName ?: ""
           bindParams.bindToken = userInfo.sdkBindToken ?: ""
           bindParams.accountType = accountType
           // Account/password binding, marked bindType 2. A null account or password becomes the
           // text "null" through toString, and the third-party fields stay null.
           bindParams.account = account.toString()
           bindParams.password = EncryptUtils.md5(password.toString())
           bindParams.bindType = 2
           return bindParams
       }

       fun getBindParams(userInfo: UserInfo, type: Int, authInfo: AuthInfo,prefix:String
       ): BindParams {
           val bindParams = BindParams()
           bindParams.userId = userInfo.userId
           bindParams.userName =  userInfo.userName ?: ""
           bindParams.bindToken = userInfo.sdkBindToken ?: ""
           bindParams.accountType = type
           // Third-party binding, marked bindType 1. Account and password follow the same
           // prefix-id and salted MD5 rules as AuthInfo.getLoginParams, so both flows produce
           // matching credentials.
           bindParams.account = prefix + "-" + authInfo.id
           bindParams.password = EncryptUtils.md5(authInfo.id + "YOUR_PASSWORD_SALT")
           bindParams.thirdToken = authInfo.token
           bindParams.thirdPartyId = authInfo.id
           bindParams.unionid = authInfo.id
           bindParams.bindType = 1
           return bindParams
       }
   }
}
