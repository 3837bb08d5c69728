/*
 * Asks the server for a user's bind state by sending appId and userId. getParams signs these
 * entries first and only then merges the common parameters into the same map.
 */
package com.renlara.sdk.overseas.user.request

import android.app.Dialog
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.entity.BindMsgBean
import java.util.HashMap

/**
 * 检测绑定状态
 */
class CheckBindStateRequest(dialog: Dialog, private val userId: Int) :
    CommonRequest<List<BindMsgBean>>(dialog) {

    override fun getRequestParams(): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        params["appId"] = entity.appId
        params["userId"] = userId
        return params
    }

    /**
     * sign sees only appId and userId, because commonParams are added after it runs.
     */
    override fun getParams(): Map<String, Any> {
        val params = requestParams
        sign(params)
        params.putAll(commonParams)
        return params
    }

    override fun getPath(): String = "user-sdk/road7/user/thirdparty/get"
}
