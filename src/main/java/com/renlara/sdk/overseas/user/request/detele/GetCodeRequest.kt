/*
 * Asks for a validation code for account deletion, sending the user id, the email under the
 * contact key, the cancel token and type 4, plus language and network values.
 */
package com.renlara.sdk.overseas.user.request.detele

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.util.LanguageUtils
import com.renlara.sdk.overseas.util.NetworkUtils

class GetCodeRequest(dialog: Dialog, private val userId: Int, private val email: String,
                     private val deleteToken: String)
:CommonRequest<Void>(dialog) {
    override fun getRequestParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        params["userId"] = userId
        params["contact"]= email
        params["cancelToken"]= deleteToken
        // Same type value 4 that ConfirmDeleteRequest sends, while SendDeleteEmailRequest sends 5.
        params["type"]=4
        params["language"]= LanguageUtils.geLanguage()
        params["isp"] = NetworkUtils.getNetOperator()
        params["report"] = NetworkUtils.getReport()
        params["exInfo"] = ""
        return params
    }
    override fun getPath(): String {
        return Url.URL_DELETE_ACCOUNT_GET_VALIDATECODE
    }
}
