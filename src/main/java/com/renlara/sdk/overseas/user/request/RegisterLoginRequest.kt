/*
 * Serves register, visitor sign-in, password login and token login from one class. The request
 * type in LoginParams chooses both the parameter set in getRequestParams and the endpoint in
 * getPath. No dialog is passed to the base class.
 */
package com.renlara.sdk.overseas.user.request

import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.constant.RequestType
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.entity.UserEntity
import com.renlara.sdk.overseas.util.NetworkUtils
import java.util.HashMap

/**
 * 注册或者登录的请求
 */
class RegisterLoginRequest(private val loginParams: LoginParams) :
    CommonRequest<UserEntity>(null) {
    override fun getRequestParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        // REGISTER and SILENT_LOGIN share the full account set. TOKEN sends only userId and the
        // saved token. Every other type, including LOGIN, sends the password and exInfo.
        when (loginParams.requestType) {
            RequestType.REGISTER, RequestType.SILENT_LOGIN -> {
                params["password"] = loginParams.password
                params["accountType"] = loginParams.accountType
                // A null thirdPartyId or unionid falls back to the account name, and a null
                // thirdToken becomes an empty string.
                params["thirdPartyId"] = loginParams.thirdPartyId ?: loginParams.account
                params["thirdToken"] = loginParams.thirdToken ?: ""
                params["unionId"] = loginParams.unionid ?: loginParams.account
                params["email"] = loginParams.email
                params["telephone"] = loginParams.telephone
                params["userChannel"] = 0
                params["exInfo"] = loginParams.exInfo
            }

            RequestType.TOKEN -> {
                params["userId"] = loginParams.userId
                params["sdkLoginToken"] = loginParams.autoLoginToken
            }

            else -> {
                params["password"] = loginParams.password
                params["exInfo"] = loginParams.exInfo
            }
        }
        // userName, isp and report are added after the branch, so every request type carries them.
        params["userName"] = loginParams.account
        params["isp"] = NetworkUtils.getNetOperator()
        params["report"] = NetworkUtils.getReport()
        return params
    }

    override fun isCustomResult(): Boolean {
        return true
    }

    /**
     * SILENT_LOGIN uses the same parameters as REGISTER but a different path. TOKEN and any
     * unlisted type go to URL_AUTO_LOGIN, so a token request sends userId, sdkLoginToken,
     * userName, isp and report there.
     */
    override fun getPath(): String {
        return when (loginParams.requestType) {
            RequestType.REGISTER -> Url.URL_REGISTER
            RequestType.SILENT_LOGIN -> "user-sdk/road7/user/visitor/register"
            RequestType.LOGIN -> "user-sdk/road7/user/login"
            else -> Url.URL_AUTO_LOGIN
        }
    }
}
