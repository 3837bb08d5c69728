/*
 * Asks the server to send a validation code to an email address for a user, in the current
 * language. The map built by getRequestParams is signed first, and then the common parameters are
 * merged into it.
 */
package com.renlara.sdk.overseas.user.request

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.LanguageUtils
import java.util.HashMap

/**
 * 发送邮件验证码的请求
 */
class SendValidateCodeRequest(
    dialog: Dialog, private val userInfo: UserInfo,
    private val email: String
) : CommonRequest<Void>(dialog) {

    override fun getRequestParams(): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        params["appId"] = entity.appId
        params["userId"] = userInfo.userId
        params["language"] = LanguageUtils.geLanguage()
        params["contact"] = email
        // type is fixed at 1, the same value SafeSettingRequest sends along with the code it
        // submits.
        params["type"] = 1
        return params
    }

    override fun getParams(): Map<String, Any> {
        val params = requestParams
        sign(params)
        params.putAll(commonParams)
        return params
    }

    override fun getPath(): String = Url.URL_GET_VALIDATE
}
