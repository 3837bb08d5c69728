/*
 * Starts password recovery for an account name. The app id, account and current language are
 * signed, and getParams then merges the common parameters into the same map.
 */
package com.renlara.sdk.overseas.user.request

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.entity.EmailEntity
import com.renlara.sdk.overseas.util.LanguageUtils
import java.util.LinkedHashMap

/**
 * 忘记密码的接口
 */
class ForgetPasswordRequest(dialog: Dialog, private val account: String) :
    CommonRequest<EmailEntity>(dialog) {

    override fun getRequestParams(): MutableMap<String, Any> {
        // LinkedHashMap keeps appId, userName and language in insertion order, with the common
        // parameters appended after them.
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["appId"] = entity.appId
        params["userName"] = account
        params["language"] = LanguageUtils.geLanguage()
        return params
    }

    override fun getParams(): Map<String, Any> {
        val params = requestParams
        sign(params)
        params.putAll(commonParams)
        return params
    }

    override fun getPath(): String = Url.URL_FORGET_PWD
}
