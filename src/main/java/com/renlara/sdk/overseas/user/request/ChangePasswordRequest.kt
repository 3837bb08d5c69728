/*
 * Sends a password change. getRequestParams pairs the user's current password from UserInfo with
 * the new one, and getParams signs that map before merging in the common parameters.
 */
package com.renlara.sdk.overseas.user.request

import android.app.Dialog
import com.renlara.sdk.overseas.constant.Url
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.entity.UserInfo
import java.util.HashMap

/**
 * 修改密码的接口
 */
class ChangePasswordRequest(
    dialog: Dialog,
    private val userInfo: UserInfo,
    private val newPwd: String
) : CommonRequest<Void>(dialog) {

    /**
     * Returns MutableMap rather than Map so that getParams can add the common parameters to this
     * same map.
     */
    override fun getRequestParams(): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        params["appId"] = entity.appId
        params["userId"] = userInfo.userId
        params["password"] = userInfo.password
        params["newPassword"] = newPwd
        return params
    }

    override fun getParams(): Map<String, Any> {
        val params = requestParams
        sign(params)
        params.putAll(commonParams)
        return params
    }

    override fun getPath(): String = Url.URL_CHANGE_PWD
}
