/*
 * Runs the delete-account pre-check for one user, declaring String as the result type and sending
 * the user id with language and network values.
 */
package com.renlara.sdk.overseas.user.request.detele

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.util.LanguageUtils
import com.renlara.sdk.overseas.util.NetworkUtils

class PreCheckRequest(dialog: Dialog, private val userId: Int) : CommonRequest<String>(dialog) {

    override fun getRequestParams(): Map<String, Any> {
        // No credentials or cancel token are sent here; the user id is the only identifying value.
        val params: MutableMap<String, Any> = HashMap()
        params["userId"] = userId
        params["language"]=LanguageUtils.geLanguage()
        params["isp"] = NetworkUtils.getNetOperator()
        params["report"] = NetworkUtils.getReport()
        params["exInfo"] = ""
        return params
    }

    override fun getPath(): String {
        return Url.URL_DELETE_ACCOUNT_PRE_CHECK
    }
}
