/*
 * Declares the two outcomes of an account deletion request: a failure with a code and an optional
 * message, or success.
 */
package com.renlara.sdk.overseas.user.delete.callback

interface DeleteResultCallBack {

    /**
     * 申请注销失败
     */
    fun deleteFailed(code: Int, msg: String?)

    /**
     * 申请注销成功
     */
    fun deleteSucceed()

}
