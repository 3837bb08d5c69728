/*
 * Holds a fixed error code and message and passes both to the callback each time it runs.
 */
package com.renlara.sdk.overseas.user.login

/**
 * <b>Description:</b> 账号激活失败后,回调返回错误码与错误信息<br>
 */
class DeleteAccountErrorAction(private val callback: (Int, String) -> Unit, private val errorCode: Int, private val errMessage: String) : () -> Unit {
    override fun invoke() {
        callback(errorCode, errMessage)
    }
}
