/*
 * Fetches the content behind the delete-account link for one user, with DeleteAccountLinkBean as
 * the result type given to CommonRequest, sending only the user id plus language and network
 * values.
 */
package com.renlara.sdk.overseas.user.request.detele

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.entity.DeleteAccountLinkBean
import com.renlara.sdk.overseas.util.LanguageUtils
import com.renlara.sdk.overseas.util.NetworkUtils

class GetAgreementRequest(dialog: Dialog, private val userId: Int) : CommonRequest<DeleteAccountLinkBean>(dialog) {
    override fun getRequestParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        // Stored as an Int in the Any-typed map, not converted to text here.
        params["userId"] = userId
        params["language"] = LanguageUtils.geLanguage()
        params["isp"] = NetworkUtils.getNetOperator()
        params["report"] = NetworkUtils.getReport()
        params["exInfo"] = ""
        return params
    }

    override fun getPath(): String {
        return Url.URL_DELETE_ACCOUNT_LINK_CONTENT
    }
}
