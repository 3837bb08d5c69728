/*
 * Runs account deletion and reactivation against the server and reports outcomes to callers.
 * preCheck stores a server token in the shared deleteAccountToKen field. The code-request, confirm
 * and delete-email calls read that field, so preCheck must succeed before any of them. Because
 * this is a singleton, the token and the cached agreement persist between calls and are shared by
 * every caller. Failures reach callers as Result objects whose data is false, and deleteAccount
 * reports its failure through CallBackManager's road7SDKCallback.
 */
package com.renlara.sdk.overseas.user.delete

import android.app.Activity
import android.app.Dialog
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.overseas.manager.CallBackManager
import com.renlara.sdk.overseas.manager.impl.DialogManagerImpl
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.user.delete.callback.CheckDeleteCallBack
import com.renlara.sdk.overseas.user.dialog.DeleteAccountDialog
import com.renlara.sdk.overseas.user.entity.DeleteAccountLinkBean
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.user.request.detele.ActivateRequest
import com.renlara.sdk.overseas.user.request.detele.ConfirmDeleteRequest
import com.renlara.sdk.overseas.user.request.detele.GetAgreementRequest
import com.renlara.sdk.overseas.user.request.detele.GetCodeRequest
import com.renlara.sdk.overseas.user.request.detele.PreCheckRequest
import com.renlara.sdk.overseas.user.request.detele.SendActivateEmailRequest
import com.renlara.sdk.overseas.user.request.detele.SendDeleteEmailRequest

object DeleteManager {
    /**
     * 删除账号协议
     */
    var deleteAccountAgreement: String? = null

    /**
     * 删除账号token
     */
    var deleteAccountToKen: String? = null

    /**
     * 判断是否允许删除账号
     */
    fun deleteAccountEnabled(
        activity: Activity,
        userId: Int,
        callback: CheckDeleteCallBack
    ) {
        // A fresh LoadingDialog is created for each check and passed to the request. The pre-check
        // result is forwarded unchanged, so data true means a token is now stored.
        preCheck(LoadingDialog(activity), userId) { result ->
            callback.onComplete(result)
        }
    }

    /**
     * 删除账号
     */
    fun deleteAccount(
        activity: Activity,
        userInfo: UserInfo
    ) {
        // If the pre-check passes, a DeleteAccountDialog is brought to the front through the
        // dialog manager. Otherwise the failure code and message go straight to the SDK callback.
        preCheck(LoadingDialog(activity), userInfo.userId) { result ->
            if (result.data) {
                DeleteAccountDialog(activity, userInfo).also { dialog ->
                    DialogManagerImpl.getInstance().front(dialog)
                }
            } else {
                deleteAccountFail(result.code, result.message)
            }
        }
    }

    /**
     * 预检验接口
     */
    fun preCheck(
        dialog: Dialog,
        userId: Int,
        callback: ResultCallback<Boolean>
    ) {
        // The request's String payload becomes the deletion token and overwrites any earlier one.
        PreCheckRequest(dialog, userId).enqueue(object : RequestCallBack<String> {
            override fun onSuccess(data: String) {
                // The token is stored before the callback runs, so code or confirm calls made from
                // inside the callback already see it.
                deleteAccountToKen = data
                callback.onComplete(Result(true))
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtils.e("PreCheckRequest fail code:$code,message:$message")
                // The failure Result carries the server code and message, and data is forced to
                // false so callers can branch on data alone.
                callback.onComplete(Result<Boolean>(code, message).also {
                    it.data = false
                })
            }
        })
    }

    /**
     * 获取删除协议
     */
    fun getDeleteAccountLink(
        dialog: Dialog,
        userId: Int,
        callback: ResultCallback<String>
    ) {
        GetAgreementRequest(dialog, userId).enqueue(
            object : RequestCallBack<DeleteAccountLinkBean> {
                override fun onSuccess(data: DeleteAccountLinkBean) {
                    // The agreement text is cached in the field, while the caller receives only
                    // the conditions. Callers that need the agreement read the field after the
                    // callback.
                    deleteAccountAgreement = data.agreement
                    callback.onComplete(Result(data.conditions))
                }

                override fun onFailure(code: Int, message: String?) {
                    LogUtils.e("GetAgreementRequest fail code:$code,message:$message")
                    // On failure the cached agreement is left as it was, so a value from an
                    // earlier success may remain.
                    callback.onComplete(Result(code, message))
                }
            })
    }

    /**
     * 获取删除验证码
     */
    fun getDeleteAccountCode(
        dialog: Dialog,
        userId: Int,
        email: String,
        callback: ResultCallback<Boolean>
    ) {
        // The field is copied to a local val so the null check smart-casts it to String; a mutable
        // property could not be smart-cast. An empty string is treated the same as null.
        val token = deleteAccountToKen
        if (token.isNullOrEmpty()) {
            // With no token, no request is sent and the caller gets local error code 139 with data
            // false.
            callback.onComplete(Result<Boolean>(139, "获取的token错误").also {
                it.data = false
            })
            return
        }
        // The response has no body, so onSuccess receives a nullable Void and only signals
        // completion.
        GetCodeRequest(dialog, userId, email, token).enqueue(object : RequestCallBack<Void> {
            override fun onSuccess(data: Void?) {
                callback.onComplete(Result(true))
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtils.e("GetCodeRequest fail code:$code,message:$message")
                callback.onComplete(Result<Boolean>(code, message).also {
                    it.data = false
                })
            }
        })
    }

    /**
     * 确认删除账号
     */
    fun confirmDeleteAccount(
        dialog: Dialog,
        userId: Int,
        code: String,
        callback: ResultCallback<Boolean>
    ) {
        // This is the same token guard as in getDeleteAccountCode, so confirming fails locally
        // with code 139 unless a pre-check has stored a token.
        val token = deleteAccountToKen
        if (token.isNullOrEmpty()) {
            callback.onComplete(Result<Boolean>(139, "获取的token错误").also {
                it.data = false
            })
            return
        }
        ConfirmDeleteRequest(dialog, userId, code, token).enqueue(object : RequestCallBack<Void> {
            override fun onSuccess(data: Void?) {
                callback.onComplete(Result(true))
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtils.e("ConfirmDeleteRequest fail code:$code,message:$message")
                callback.onComplete(Result<Boolean>(code, message).also {
                    it.data = false
                })
            }
        })
    }

    /**
     * 发送删除账号邮件
     */
    fun sendDeleteEmail(userId: Int, email: String) {
        // This is fire-and-forget: with no token it returns without a log entry or callback, and
        // the server's answer is only logged.
        val token = deleteAccountToKen
        if (token.isNullOrEmpty()) {
            return
        }
        SendDeleteEmailRequest(userId, email, token).enqueue(object : RequestCallBack<Void> {
            override fun onSuccess(data: Void?) {
                LogUtils.d("SendDeleteEmailRequest success !")
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtils.e("SendDeleteEmailRequest fail: code:$code,message:$message")
            }
        })
    }

    /**
     * 激活账号
     */
    fun activateAccount(
        dialog: Dialog,
        account: String,
        password: String,
        callback: ResultCallback<Boolean>
    ) {
        // Activation uses account and password only, not the deletion token, so it works without a
        // pre-check.
        ActivateRequest(dialog, account, password).enqueue(object : RequestCallBack<Void> {
            override fun onSuccess(data: Void?) {
                callback.onComplete(Result(true))
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtils.e("ActivateRequest fail code:$code,message:$message")
                callback.onComplete(Result<Boolean>(code, message).also {
                    it.data = false
                })
            }
        })
    }

    /**
     * 发送激活邮件
     */
    fun sendActivateEmail(account: String) {
        // No dialog or callback is involved, and success or failure is only written to the log.
        SendActivateEmailRequest(account).enqueue(object : RequestCallBack<Void> {
            override fun onSuccess(data: Void?) {
                LogUtils.d("SendActivateEmailRequest success !")
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtils.e("SendActivateEmailRequest fail: code:$code,message:$message")
            }
        })
    }

    fun deleteAccountSuccess() {
        // With no SDK callback registered, the ?. call does nothing and the success notice is
        // dropped.
        CallBackManager.road7SDKCallback?.deleteSucceed()
    }

    fun deleteAccountFail(code: Int, message: String?) {
        // The code and message are passed through as received, including a null message.
        CallBackManager.road7SDKCallback?.deleteFailed(code, message)
    }
}
