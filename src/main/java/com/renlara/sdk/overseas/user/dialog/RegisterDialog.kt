/*
 * Lets a user create an account. init wires the logo, the optional back control, the RegisterView
 * fields and the agreement view, and the register button calls registerAccount. registerAccount
 * checks the agreement, then the account and password format, then the confirmation, reporting a
 * failure node and stopping at the first check that fails. When all checks pass it builds REGISTER
 * LoginParams and hands them to LoginManager.typeLogin. Each step, including field focus changes,
 * show, dismiss and back, reports a CUSTOM_REGISTER analytics node.
 */
package com.renlara.sdk.overseas.user.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.util.EncryptUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.widget.AgreementView
import com.renlara.sdk.overseas.ui.widget.OnRegisterFocusChangeListener
import com.renlara.sdk.overseas.ui.widget.RegisterView
import com.renlara.sdk.overseas.user.UserManagerImpl
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode
import com.renlara.sdk.overseas.user.constant.RequestType
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.login.LoginManager
import com.renlara.sdk.overseas.util.AccountUtils
import com.renlara.sdk.overseas.util.AgreementUtils
import com.renlara.sdk.overseas.util.CommonUtils
import com.renlara.sdk.overseas.util.FlagUtils
import com.renlara.sdk.overseas.util.rsa.Base64

/**
 * loginParams may be null and is only handed on to RegisterView; isSupportBack decides whether the
 * back control is visible.
 */
class RegisterDialog(context: Activity, private val loginParams: LoginParams?, private val isSupportBack: Boolean) : BaseDialog<LoginParams>(context) {

    private lateinit var registerView: RegisterView
    private lateinit var agreementView: AgreementView

    override fun getLayoutName(): String {
        return "r7_dialog_register"
    }

    override fun init() {
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_SHOW)

        (getView("img_logo") as ImageView).apply {
            setImageResource(ResourceUtils.getMipmapId(activity, "r7_img_logo"))
            visibility = View.VISIBLE
        }

        getView<View>("layout_back").apply {
            // When isSupportBack is false the row is GONE, so its click listener cannot be reached
            // by touch even though it is still set.
            visibility = if (isSupportBack) View.VISIBLE else View.GONE
            setOnClickListener {
                back()
            }
        }
        getView<View>("txt_title").visibility = View.GONE
        getView<View>("layout_close").visibility = View.GONE

        registerView = getView("register_view") as RegisterView
        // Each form field reports its own node when its focus changes.
        registerView.focusChangeListener = object : OnRegisterFocusChangeListener {

            override fun accountFocusChangeListener(value: String?) {
                val extraMap = Constants.getSuccessExtraMap()
                // Only the account hook attaches the entered value, as plain text and as Base64 of
                // its UTF-8 bytes. A null or empty account sends the bare success map.
                if (!value.isNullOrEmpty()) {
                    extraMap["accountText"] = value
                    extraMap["base64"] = Base64.encode(value.toByteArray())
                }
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_ACCOUNT_ENTER, extraMap)
            }

            // The password hooks receive the value but send only the success map, without the
            // text.
            override fun passwordFocusChangeListener(value: String?) {
                val extraMap = Constants.getSuccessExtraMap()
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_PWD_ENTER, extraMap)
            }

            override fun confirmPasswordFocusChangeListener(value: String?) {
                val extraMap = Constants.getSuccessExtraMap()
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_PWD_AGAIN_ENTER, extraMap)
            }
        }
        registerView.setLoginParams(loginParams)

        agreementView = getView("agreement_view") as AgreementView
        // When the agreement view is hidden it is also marked as checked, so the agreement check
        // in registerAccount passes without user input.
        if (FlagUtils.isShowAgreementView()) {
            agreementView.setAgreementViewListener(object : AgreementView.AgreementViewListener {

                override fun onPrivacyAgreementClick(title: String, url: String) {
                    AgreementUtils.openWebDialog(activity, title, url)
                }

                override fun onUserAgreementClick(title: String, url: String) {
                    AgreementUtils.openWebDialog(activity, title, url)
                }

            })
        } else {
            agreementView.visibility = View.GONE
            agreementView.setCheckUserAgreement(true)
        }

        setOnClickListener("btn_register") {
            registerAccount()
        }

        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_INIT_END)
    }

    override fun show() {
        super.show()
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_SHOW_METHOD)
    }

    override fun dismiss() {
        super.dismiss()
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_DISMISS_METHOD)
    }

    override fun back() {
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_CLICK_BACK)
        // Reports the back click, then starts the login flow again through UserManagerImpl with 0
        // and false.
        UserManagerImpl.login(activity, 0, false)
    }

    private fun registerAccount() {
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_CLICK_REGISTER)
        // All three checks report CUSTOM_REGISTER_CHECK_AP with code -10002 and differ only in the
        // message. The same node is sent with a success map once every check passes.
        if (!agreementView.checkUserAgreement()) {
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_CHECK_AP, Constants.getFailExtraMap(-10002, "Privacy agreement not checked"))
            return
        }

        val registerData = registerView.data
        val account = registerData.account
        val pwd = registerData.password

        if (!AccountUtils.checkAccountAndPassword(activity, account, pwd)) {
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_CHECK_AP, Constants.getFailExtraMap(-10002, "account or password is invalidate"))
            return
        }

        if (!AccountUtils.confirmPassword(activity, pwd, registerData.confirmPassword)) {
            LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_CHECK_AP, Constants.getFailExtraMap(-10002, "The two passwords do not match"))
            return
        }

        // accountType is 1 when CommonUtils.emailFormat accepts the account and 0 otherwise. pwd
        // keeps the entered text, while password holds the MD5 value from EncryptUtils.
        val param = LoginParams(RequestType.REGISTER).apply {
            this.account = account
            this.accountType = if (CommonUtils.emailFormat(account)) 1 else 0
            this.pwd = pwd
            this.password = EncryptUtils.md5(pwd)
        }
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_REGISTER_CHECK_AP, Constants.getSuccessExtraMap())
        // The params are wrapped in a Result before typeLogin receives them.
        LoginManager.typeLogin(activity, Result(param))
    }

}
