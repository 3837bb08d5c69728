/*
 * Builds the request that sends the delete-account email for a user, carrying the user id, the
 * address under contact, the cancel token and type 5 with language and network values.
 */
package com.renlara.sdk.overseas.user.request.detele

import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.util.LanguageUtils
import com.renlara.sdk.overseas.util.NetworkUtils

/**
 * Like SendActivateEmailRequest, it hands null instead of a Dialog to CommonRequest.
 */
class SendDeleteEmailRequest(private val userId: Int,private val email: String,
                             private val deleteToken: String) : CommonRequest<Void>(null) {

    override fun getRequestParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        params["userId"]=userId
        params["contact"]=email
        params["cancelToken"]=deleteToken
        params["type"]=5
        params["language"]=LanguageUtils.geLanguage()
        params["isp"] = NetworkUtils.getNetOperator()
        params["report"] = NetworkUtils.getReport()
        params["exInfo"] = ""
        return params
    }

    override fun getPath(): String {
        return Url.URL_DELETE_ACCOUNT_SEND_EMAIL
    }
}
