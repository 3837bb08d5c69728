/*
 * Holds a fixed error code and message and hands both to the callback whenever it is invoked.
 */
package com.renlara.sdk.overseas.user.login

/**
 * <b>Description:</b>
 * 登陆限制弹窗,回调返回错误码与错误信息<br>
 */
class LoginLimitedDialogAction(private val callback: (Int, String) -> Unit, private val errorCode: Int, private val errMessage: String) : () -> Unit {
    override fun invoke() {
        callback(errorCode, errMessage)
    }
}
