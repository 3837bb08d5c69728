/*
 * Acts as a zero-argument action that asks DeleteManager to activate the account from the login
 * parameters, passing it a new LoadingDialog. A true result leads to the activation-email dialog,
 * and anything else leads to an error dialog.
 */
package com.renlara.sdk.overseas.user.login

import android.app.Activity

import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.user.delete.DeleteManager
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.util.AlertDialogUtils

/**
 * <b>Description:</b>
 * 注销账号弹窗动作<br>
 */
class DeleteAccountDialogAction(
    private val activity: Activity,
    private val loginParams: LoginParams, // 登陆参数
    private val callback: (Int, String) -> Unit, // 登陆回调
    private val errorCode: Int, // 错误码
    private val errMessage: String // 错误信息
) : () -> Unit {
    override fun invoke() {
        val dialog = LoadingDialog(activity)
        val account: String = loginParams.account
        val password: String = loginParams.password
        // A null result data and a false result data both count as failure.
        DeleteManager.activateAccount(dialog, account, password) { result ->
            if (result.data != null && result.data!!) {
                LoginManager.sendActivateEmailDialog(activity, loginParams)
            } else {
                // The dialog shows result.code, but its follow-up action reports the stored
                // errorCode and errMessage to the callback instead.
                AlertDialogUtils.createAndShowErrorDialog(activity, result.code, DeleteAccountErrorAction(callback, errorCode, errMessage))
            }
        }
    }
}
