/*
 * Binds an email contact to a user by submitting the address together with a code. getParams signs
 * the request-specific map before merging the common parameters into it.
 */
package com.renlara.sdk.overseas.user.request

import android.app.Dialog
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.entity.UserInfo
import java.util.HashMap

/**
 * 绑定邮箱的请求
 */
class SafeSettingRequest(
    dialog: Dialog, private val userInfo: UserInfo,
    private val email: String, private val code: String
) : CommonRequest<Void>(dialog) {

    override fun getRequestParams(): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        params["appId"] = entity.appId
        params["userId"] = userInfo.userId
        params["contact"] = email
        params["code"] = code
        // type and operatorType are fixed at 1 and 0 for every call; only userId, contact and code
        // vary.
        params["type"] = 1
        params["operatorType"] = 0
        return params
    }

    override fun getParams(): Map<String, Any> {
        val params = requestParams
        sign(params)
        params.putAll(commonParams)
        return params
    }

    override fun getPath(): String = "user-sdk/road7/user/contact/bind"
}
