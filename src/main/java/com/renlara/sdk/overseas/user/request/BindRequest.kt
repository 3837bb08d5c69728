/*
 * Assembles the parameters for binding an account. getRequestParams maps BindParams onto the
 * server's field names, fills missing values with fallbacks and adds network details. getPath
 * takes the bind endpoint from Url.
 */
package com.renlara.sdk.overseas.user.request

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.entity.BindParams
import com.renlara.sdk.overseas.user.entity.BindResult
import com.renlara.sdk.overseas.util.NetworkUtils
import java.util.HashMap

/**
 * 绑定请求
 */
class BindRequest(dialog: Dialog, private val bindParams: BindParams) :
    CommonRequest<BindResult>(dialog) {
    override fun getRequestParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        params["bindUserId"] = bindParams.userId
        params["bindUserName"] = bindParams.userName
        params["sdkBindToken"] = bindParams.bindToken
        params["userName"] = bindParams.account
        params["password"] = bindParams.password
        params["accountType"] = bindParams.accountType
        params["userChannel"] = 0
        // thirdPartyId and unionId fall back to the account when null, so with account "abc" and
        // both null, both carry "abc". A null thirdToken becomes an empty string instead.
        params["thirdPartyId"] = bindParams.thirdPartyId ?: bindParams.account
        params["thirdToken"] = bindParams.thirdToken ?: ""
        params["unionId"] = bindParams.unionid ?: bindParams.account
        // The bind type is sent under the key operatorType, not bindType.
        params["operatorType"] = bindParams.bindType
        params["isp"] = NetworkUtils.getNetOperator()
        params["report"] = NetworkUtils.getReport()
        params["exInfo"] = bindParams.exInfo
        return params
    }

    override fun getPath(): String = Url.URL_BIND_THIRD_PARTY
}
