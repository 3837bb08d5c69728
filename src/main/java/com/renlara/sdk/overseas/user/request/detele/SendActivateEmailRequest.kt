/*
 * Builds the request that sends an activation email for an account name, along with language and
 * network values.
 */
package com.renlara.sdk.overseas.user.request.detele

import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.util.LanguageUtils
import com.renlara.sdk.overseas.util.NetworkUtils

/**
 * Passes null to CommonRequest where ActivateRequest passes a Dialog, so this request is built
 * without any dialog.
 */
class SendActivateEmailRequest(private val account: String) : CommonRequest<Void>(null) {

    override fun getRequestParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        params["userName"]=account
        params["language"]=LanguageUtils.geLanguage()
        params["isp"] = NetworkUtils.getNetOperator()
        params["report"] = NetworkUtils.getReport()
        params["exInfo"] = ""
        return params
    }

    override fun getPath(): String {
        return Url.URL_DELETE_ACCOUNT_SEND_ACTIVATE_EMAIL
    }
}
