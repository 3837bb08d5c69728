/*
 * Shows a short-lived, focusable popup with a message at the top of an activity's window, and
 * records login-flow analytics when it is shown and when it is dismissed. showAtLocation(callback)
 * first reports a show event. Then, if the activity is not finishing, it displays the popup and,
 * after 2000 ms, dismisses it and completes the callback. Every dismiss, whether from that timer
 * or elsewhere, reports a matching close event. Both events pick their node from the same
 * LoginParams flags in the same order.
 */
package com.renlara.sdk.overseas.ui.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode
import com.renlara.sdk.overseas.user.constant.RequestType
import com.renlara.sdk.overseas.user.entity.LoginParams

/**
 * 登录成功弹窗
 */
class SuccessPopupWindow(private val activity: Activity, private val loginParams: LoginParams, message: String?) :
    PopupWindow(activity) {

    init {
        // The content view is inflated with a null parent, so its size comes from the WRAP_CONTENT
        // values set below.
        contentView = LayoutInflater.from(activity)
            .inflate(ResourceUtils.getLayoutId("r7_include_login_success"), null)
        val tvUserName = contentView.findViewById<TextView>(ResourceUtils.getId("txt_user_name"))
        // A null message leaves the text view empty.
        tvUserName.text = message
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = ResourceUtils.getStyleId("PopupAnimation")
    }

    /**
     * 显示弹窗
     *
     * @param callback 回调
     */
    fun showAtLocation(callback: ResultCallback<Void>) {
        //显示成功的统计事件
        showSuccessEvent()
        // The show event above is sent even when the activity is finishing and nothing is
        // displayed; in that case the callback is never called.
        if (!activity.isFinishing) {
            showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0)
            // Runs on the content view's handler 2000 ms later. If the activity began finishing in
            // the meantime, it neither dismisses the popup nor completes the callback.
            contentView.postDelayed({
                if (activity.isFinishing) {
                    return@postDelayed
                }
                dismiss()
                callback.onComplete(Result())
            }, 2000)
        }
    }

    /**
     * Sends the close event on every call, after the window has been removed.
     */
    override fun dismiss() {
        super.dismiss()
        //登录成功的流程关闭事件
        closeSuccessEvent()
    }

    /**
     * 通知游戏登录流程统计
     */
    private fun showSuccessEvent() {
        // Flags are checked in order: silent login wins over auto login, and only when both are
        // false does accountType decide. Example: with isSilentLogin and isAutoLogin both true,
        // only the silent node is sent; with both false and accountType 3, nothing is sent.
        if (loginParams.isSilentLogin) {
            //静默登录 - 显示登录成功
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.SILENT_LOGIN_ING_SHOW_LOGIN_SUCCESS)
        } else if (loginParams.isAutoLogin) {
            //自动登录 - 显示登录成功
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.AUTO_LOGIN_ING_SHOW_LOGIN_SUCCESS)
        } else {
            when (loginParams.accountType) {
                0, 1 -> {
                    // Account types 0 and 1 share this branch; requestType REGISTER picks the
                    // register node, and any other request type picks the login node.
                    if (loginParams.requestType == RequestType.REGISTER) {
                        //普通登录 - 注册弹窗 - 显示登录成功
                        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_ING_SHOW_LOGIN_SUCCESS)
                    } else {
                        //普通登录 - 开始登录 - 显示登录成功
                        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_ING_SHOW_LOGIN_SUCCESS)
                    }
                }
                2 -> {
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.FACEBOOK_LOGIN_ING_SHOW_LOGIN_SUCCESS)
                }
                4 -> {
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GOOGLE_LOGIN_ING_SHOW_LOGIN_SUCCESS)
                }
                9999 -> {
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GUEST_LOGIN_ING_SHOW_LOGIN_SUCCESS)
                }
            }
        }
    }

    /**
     * 通知游戏登录流程统计
     */
    private fun closeSuccessEvent() {
        // Mirrors showSuccessEvent branch for branch, so both must change together to keep show
        // and close nodes paired.
        if (loginParams.isSilentLogin) {
            //静默登录 - 关闭登录成功
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.SILENT_LOGIN_ING_CLOSE_LOGIN_SUCCESS)
        } else if (loginParams.isAutoLogin) {
            //自动登录 - 关闭登录成功
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.AUTO_LOGIN_ING_CLOSE_LOGIN_SUCCESS)
        } else {
            when (loginParams.accountType) {
                0, 1 -> {
                    if (loginParams.requestType == RequestType.REGISTER) {
                        //普通登录 - 注册弹窗 - 关闭登录成功
                        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_ING_CLOSE_LOGIN_SUCCESS)
                    } else {
                        //普通登录 - 开始登录 - 关闭登录成功
                        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_ING_CLOSE_LOGIN_SUCCESS)
                    }
                }
                2 -> {
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.FACEBOOK_LOGIN_ING_CLOSE_LOGIN_SUCCESS)
                }
                4 -> {
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GOOGLE_LOGIN_ING_CLOSE_LOGIN_SUCCESS)
                }
                9999 -> {
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GUEST_LOGIN_ING_CLOSE_LOGIN_SUCCESS)
                }
            }
        }
    }
}
