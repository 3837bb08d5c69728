/*
 * Shows a progress dialog naming the account being signed in, starts the login request as soon as
 * the dialog is initialised, and reports an analytics node at each stage of its life. init sends
 * the page-init and start events, fills the account label, then calls login, which hands the
 * LoginParams to LoginManager.requestLogin. When that request succeeds or fails, the dialog
 * manager is closed and the result is passed on to the callback held by BaseDialog. show and
 * dismiss add their own events, and every event is picked by the same mapping of isAutoLogin,
 * accountType and requestType.
 */
package com.renlara.sdk.overseas.user.dialog

import android.app.Activity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.manager.impl.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode
import com.renlara.sdk.overseas.user.constant.RequestType
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.user.login.LoginManager

class LoginProgressDialog(context: Activity, private val loginParams: LoginParams) : BaseDialog<UserInfo>(context) {

    /**
     * Must be assigned in init before login runs, because the trailing block passed to
     * requestLogin animates and hides this layout.
     */
    private lateinit var dialogRootLayout: LinearLayout

    override fun getLayoutName(): String {
        return "r7_dialog_login_process"
    }

    override fun init() {
        //分析回调登录页面显示通知
        loginPageShowEvent()
        //登录开始通知
        loginStartEvent()
        //获取布局
        dialogRootLayout = getView("layout_dialog") as LinearLayout

        // Picks guest text, nickname or account as the label text; see getAccountOrName for the
        // order of the checks.
        val accountOrName = getAccountOrName()
        (getView("txt_account") as TextView).text = accountOrName

        // The password message row is shown only for guest logins and is removed from the layout
        // otherwise.
        getView<View>("layout_pwd_message").visibility = if (loginParams.isGuest) View.VISIBLE else View.GONE
        login()
    }

    private fun login() {
        // In both result branches the dialog manager is closed before the result is forwarded, so
        // the caller's callback runs after close has been called. The stored callback is cast to
        // accept a nullable UserInfo.
        LoginManager.requestLogin(activity, loginParams, object : InnerCallback<UserInfo> {

            override fun onSucceed(data: UserInfo) {
                DialogManagerImpl.getInstance().close()
                (callback as InnerCallback<UserInfo?>).onSucceed(data)
            }

            override fun onFailed(code: Int, message: String?) {
                DialogManagerImpl.getInstance().close()
                (callback as InnerCallback<UserInfo?>).onFailed(code, message)
            }

        }) {
            // LoginManager decides when this block runs; it plays the exit animation on the root
            // layout and then makes it invisible, which keeps its space in the layout, unlike
            // GONE.
            val anim = AnimationUtils.loadAnimation(activity, ResourceUtils.getAnimId("r7_anim_dialog_exit"))
            dialogRootLayout.startAnimation(anim)
            dialogRootLayout.visibility = View.INVISIBLE
        }
    }

    override fun show() {
        super.show()
        // Auto login wins over accountType, so an auto login always reports
        // AUTO_LOGIN_ING_SHOW_METHOD whatever its type. Otherwise types 0 and 1 are split by
        // requestType: for example, type 1 with REGISTER reports CUSTOM_REGISTER_ING_SHOW_METHOD.
        // Types 4, 2 and 9999 map to one node each, and any other type sends no event because the
        // when has no else branch.
        if (loginParams.isAutoLogin) {
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.AUTO_LOGIN_ING_SHOW_METHOD)
        } else {
            when (loginParams.accountType) {
                0, 1 -> {
                    if (loginParams.requestType == RequestType.REGISTER) {
                        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_ING_SHOW_METHOD)
                    } else {
                        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_ING_SHOW_METHOD)
                    }
                }
                4 ->
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GOOGLE_LOGIN_ING_SHOW_METHOD)
                2 ->
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.FACEBOOK_LOGIN_ING_SHOW_METHOD)
                9999 ->
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GUEST_LOGIN_ING_SHOW_METHOD)
            }
        }

    }

    override fun dismiss() {
        // Uses the same mapping as show, reporting the dismiss node after super.dismiss has run.
        super.dismiss()
        if (loginParams.isAutoLogin) {
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.AUTO_LOGIN_ING_DISMISS_METHOD)
        } else {
            when (loginParams.accountType) {
                0, 1 -> {
                    if (loginParams.requestType == RequestType.REGISTER) {
                        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_ING_DISMISS_METHOD)
                    } else {
                        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_ING_DISMISS_METHOD)
                    }
                }
                4 ->
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GOOGLE_LOGIN_ING_DISMISS_METHOD)
                2 ->
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.FACEBOOK_LOGIN_ING_DISMISS_METHOD)
                9999 ->
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GUEST_LOGIN_ING_DISMISS_METHOD)
            }
        }

    }

    private fun getAccountOrName(): String {
        // Guest is checked first, so a guest login shows the localized visitor text even when its
        // accountType is 4 or 2. Types 4 and 2 show nickName, and every other type shows the raw
        // account.
        return if (loginParams.isGuest) {
            ResourceUtils.getString("txt_vistor")
        } else if (loginParams.accountType == 4
                || loginParams.accountType == 2) {
            loginParams.nickName
        } else {
            loginParams.account
        }

    }


    /**
     * Uses the same selection as show but sends the page-init nodes; init calls it before any view
     * is read.
     */
    private fun loginPageShowEvent() {
        if (loginParams.isAutoLogin) {
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.AUTO_LOGIN_ING_PAGE_INIT)
        } else {
            when (loginParams.accountType) {
                0, 1 -> {
                    if (loginParams.requestType == RequestType.REGISTER) {
                        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_ING_PAGE_INIT)
                    } else {
                        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_ING_PAGE_INIT)
                    }
                }
                4 ->
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GOOGLE_LOGIN_ING_PAGE_INIT)
                2 ->
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.FACEBOOK_LOGIN_ING_PAGE_INIT)
                9999 ->
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GUEST_LOGIN_ING_PAGE_INIT)
            }
        }

    }

    /**
     * Uses the same selection again for the start nodes; init sends it right after the page-init
     * event and before login starts the request.
     */
    private fun loginStartEvent() {
        if (loginParams.isAutoLogin) {
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.AUTO_LOGIN_START)
        } else {
            when (loginParams.accountType) {
                0, 1 -> {
                    if (loginParams.requestType == RequestType.REGISTER) {
                        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_START)
                    } else {
                        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_START)
                    }
                }
                4 ->
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GOOGLE_LOGIN_START)
                2 ->
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.FACEBOOK_LOGIN_START)
                9999 ->
                    LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GUEST_LOGIN_START)
            }
        }

    }

}
