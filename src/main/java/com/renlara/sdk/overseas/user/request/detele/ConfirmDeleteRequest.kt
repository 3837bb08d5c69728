/*
 * Supplies the path and parameters for the delete-account confirmation call, carrying the user id,
 * the entered code and the cancel token along with language and network values.
 */
package com.renlara.sdk.overseas.user.request.detele

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.util.LanguageUtils
import com.renlara.sdk.overseas.util.NetworkUtils

class ConfirmDeleteRequest(dialog: Dialog, private val userId: Int, private val code: String,private val deleteToken: String)
: CommonRequest<Void>(dialog){
    override fun getRequestParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        params["userId"] = userId
        // The code travels under validateCode and the token under cancelToken, so the server key
        // names differ from the property names.
        params["validateCode"]=code
        params["cancelToken"]=deleteToken
        params["type"]= 4
        params["language"]=LanguageUtils.geLanguage()
        params["isp"] = NetworkUtils.getNetOperator()
        params["report"] = NetworkUtils.getReport()
        params["exInfo"] = ""
        return params
    }

    override fun getPath(): String {
        return Url.URL_DELETE_ACCOUNT_CONFIRM
    }
}
