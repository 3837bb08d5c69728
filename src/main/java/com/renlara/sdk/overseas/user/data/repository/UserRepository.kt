/*
 * A singleton that turns each account operation (login, password reset and change, email
 * verification, bind checks and binding) into a request object, enqueues it, and adapts the
 * network RequestCallBack result into the caller's InnerCallback. Most failures pass through
 * unchanged with their code and message. Successes are either forwarded as they are or used to
 * update the caller's UserInfo before it is returned. Login is the only path with shared state: a
 * retry counter on the object that silent logins consume and every final outcome resets. The
 * purchase query skips the request layer and goes straight to the SDK's pay manager.
 */
package com.renlara.sdk.overseas.user.data.repository

import android.app.Dialog
import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.overseas.core.Road7SDK
import com.renlara.sdk.overseas.entity.PurchaseItem
import com.renlara.sdk.overseas.user.entity.BindMsgBean
import com.renlara.sdk.overseas.user.entity.BindParams
import com.renlara.sdk.overseas.user.entity.BindResult
import com.renlara.sdk.overseas.user.entity.EmailEntity
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.entity.UserEntity
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.user.request.BindRequest
import com.renlara.sdk.overseas.user.request.ChangePasswordRequest
import com.renlara.sdk.overseas.user.request.CheckBindStateRequest
import com.renlara.sdk.overseas.user.request.ForgetPasswordRequest
import com.renlara.sdk.overseas.user.request.RegisterLoginRequest
import com.renlara.sdk.overseas.user.request.SafeSettingRequest
import com.renlara.sdk.overseas.user.request.SendValidateCodeRequest

/**
 * 用户数据仓库
 */
object UserRepository {

    /**
     * Shared retry counter for silent login. It lives on the object, so concurrent login calls
     * share it. It is reset to 0 when a login ends, so each silent login gets its own retries.
     */
    private var retryTimes = 0
    private const val RETRY_COUNT = 3

    /**
     * The UserInfo handed to the caller is the response's data object, enriched locally from the
     * response envelope and the login parameters. A failed silent login re-enters this method with
     * the same params and callback. Because intermediate failures return early, only the last
     * request in the chain reports to the caller.
     */
    fun login(
        loginParams: LoginParams,
        callback: InnerCallback<UserInfo>
    ) {
        val registerLoginRequest = RegisterLoginRequest(loginParams)
        registerLoginRequest.enqueue(
            object : RequestCallBack<UserEntity> {

                override fun onSuccess(data: UserEntity) {
                    retryTimes = 0
                    val userInfo = data.data
                    // The token arrives on the envelope rather than inside data, so it is copied
                    // onto the user object here.
                    userInfo.token = data.token
                    //服务端未返回密码时沿用登录参数中的密码
                    if (userInfo.password.isEmpty()) {
                        userInfo.password = loginParams.password
                    }
                    // clientDate is the device's current epoch milliseconds, stored as a decimal
                    // string.
                    userInfo.clientDate = System.currentTimeMillis().toString()
                    // nickName always comes from the login parameters, replacing whatever the
                    // server returned in data.
                    userInfo.nickName = loginParams.nickName

                    callback.onSucceed(userInfo)
                }

                override fun onFailure(code: Int, message: String) {
                    //静默登录失败时重试
                    if (loginParams.isSilentLogin && retryTimes < RETRY_COUNT) {
                        // Each retry builds a fresh RegisterLoginRequest, with no delay between
                        // attempts.
                        login(loginParams, callback)
                        // The counter is bumped after the new request is enqueued. With
                        // RETRY_COUNT 3 a silent login makes at most 4 requests: the first plus
                        // retries while retryTimes is 0, 1, 2.
                        retryTimes++
                        return
                    }

                    // The counter is reset before reporting, so the next login starts with a full
                    // set of retries.
                    retryTimes = 0
                    callback.onFailed(code, message)
                }
            }
        )
    }

    fun forgetPassword(dialog: Dialog, account: String, callback: InnerCallback<String>) {
        val request = ForgetPasswordRequest(dialog, account)
        request.enqueue(object : RequestCallBack<EmailEntity> {
            override fun onSuccess(data: EmailEntity) {
                // A successful response with a null or empty email still counts as a failure. It
                // is routed through this object's own onFailure with code 0, so the caller
                // receives onFailed rather than onSucceed.
                if (data.email.isNullOrEmpty()) {
                    onFailure(0, "email is null")
                } else {
                    callback.onSucceed(data.email)
                }
            }

            override fun onFailure(code: Int, message: String?) {
                callback.onFailed(code, message)
            }

        })

    }

    fun changePassword(
        dialog: Dialog,
        userInfo: UserInfo,
        newPwd: String,
        callback: InnerCallback<UserInfo>
    ) {
        val request = ChangePasswordRequest(dialog, userInfo, newPwd)
        request.enqueue(object : RequestCallBack<Void?> {
            override fun onSuccess(response: Void?) {
                // The caller's UserInfo is changed in place and returned, so anyone holding the
                // same instance sees the new password.
                userInfo.password = newPwd
                callback.onSucceed(userInfo)
            }

            override fun onFailure(code: Int, message: String?) {
                callback.onFailed(code, message)
            }

        })

    }

    fun sendEmailCode(dialog: Dialog, userInfo: UserInfo, email: String, callback: InnerCallback<Void?>) {
        val request = SendValidateCodeRequest(dialog, userInfo, email)
        request.enqueue(object : RequestCallBack<Void?> {
            override fun onSuccess(response: Void?) {
                callback.onSucceed(response)
            }

            override fun onFailure(code: Int, message: String?) {
                callback.onFailed(code, message)
            }

        })
    }

    fun safeSetting(dialog: Dialog, userInfo: UserInfo, email: String, code: String, callback: InnerCallback<UserInfo>) {
        val request = SafeSettingRequest(dialog, userInfo, email, code)
        request.enqueue(object : RequestCallBack<Void?> {
            override fun onSuccess(response: Void?) {
                // The same UserInfo instance is updated with the verified email and an emailValid
                // value of 2, then handed back.
                userInfo.email = email
                userInfo.emailValid = 2
                callback.onSucceed(userInfo)
            }

            override fun onFailure(code: Int, message: String?) {
                callback.onFailed(code, message)
            }

        })
    }

    fun checkBindState(
        dialog: Dialog,
        userId: Int,
        callback: InnerCallback<List<BindMsgBean>>
    ) {
        val request = CheckBindStateRequest(dialog, userId)
        request.enqueue(object : RequestCallBack<List<BindMsgBean>> {
            override fun onSuccess(data: List<BindMsgBean>) {
                // The list is forwarded exactly as received, with no filtering or empty check.
                callback.onSucceed(data)
            }

            override fun onFailure(code: Int, message: String?) {
                callback.onFailed(code, message)
            }

        })
    }

    fun bind(dialog: Dialog, bindParams: BindParams, callback: InnerCallback<Void?>) {
        val request = BindRequest(dialog, bindParams)
        request.enqueue(object : RequestCallBack<BindResult> {
            override fun onSuccess(data: BindResult) {
                // The BindResult body is discarded, and the caller only learns that binding
                // succeeded, through a null value.
                callback.onSucceed(null)
            }

            override fun onFailure(code: Int, message: String?) {
                callback.onFailed(code, message)
            }

        })
    }


    fun queryPurchaseListAsync(userId: Int, callback: InnerCallback<List<PurchaseItem>>) {
        // The call and its callback are passed straight to the pay manager, and this repository
        // adds no handling of its own.
        Road7SDK.getInstance().payManager.queryPurchaseListAsync(userId, callback)
    }

}
