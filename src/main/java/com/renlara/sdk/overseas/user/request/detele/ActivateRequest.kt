/*
 * Supplies the activation endpoint path and a parameter map holding the account name, password,
 * network operator and report.
 */
package com.renlara.sdk.overseas.user.request.detele

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.util.NetworkUtils

class ActivateRequest(dialog: Dialog, private val account: String, private val password: String) : CommonRequest<Void>(dialog) {


    override fun getRequestParams(): Map<String, Any> {
        // Built fresh on each call, so operator and report reflect the moment the params are
        // requested, not when the request was constructed.
        val params: MutableMap<String, Any> = HashMap()
        params["userName"] = account
        params["password"] = password
        params["isp"] = NetworkUtils.getNetOperator()
        params["report"] = NetworkUtils.getReport()
        params["exInfo"] = ""
        return params
    }

    override fun getPath(): String {
        return Url.URL_DELETE_ACCOUNT_ACTIVATION
    }
}
