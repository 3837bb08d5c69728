/*
 * Sends push-module debug, info and error messages through LogUtils under one fixed tag, so they
 * can be filtered together. @JvmStatic lets Java call them as static methods.
 */
package com.renlara.plugin.push.util

import com.renlara.sdk.common.util.LogUtils

object PushLog {

    private const val TAG: String = "OverseasPush"

    @JvmStatic
    fun d(message: String) {
        LogUtils.d(TAG, message)
    }

    @JvmStatic
    fun i(message: String) {
        LogUtils.i(TAG, message)
    }

    @JvmStatic
    fun e(message: String) {
        LogUtils.e(TAG, message)
    }

}
