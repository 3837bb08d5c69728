/*
 * Shows a dialog that binds the given user to an account built from an entered account name and
 * password. init hides the logo and back area and wires the close control. It sets the title and
 * button text to the bind string, and either routes agreement links to web dialogs or hides the
 * agreement view and marks it accepted. A button click runs registerAccount, which validates
 * input, picks an account type and sends the bind request with a loading dialog. Success closes
 * the dialog and hands the bind data to the callback; failure shows a toast and keeps the dialog
 * open; close reports a cancel result.
 */
package com.renlara.sdk.overseas.user.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.overseas.manager.impl.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.ui.widget.AgreementView
import com.renlara.sdk.overseas.ui.widget.RegisterData
import com.renlara.sdk.overseas.ui.widget.RegisterView
import com.renlara.sdk.overseas.user.bind.BindManager
import com.renlara.sdk.overseas.user.entity.BindMsgBean
import com.renlara.sdk.overseas.user.entity.BindParams
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.AccountUtils
import com.renlara.sdk.overseas.util.AgreementUtils
import com.renlara.sdk.overseas.util.CommonUtils
import com.renlara.sdk.overseas.util.FlagUtils

/**
 * @ClassName : BindRoad7Dialog
 * @Description  :  绑定road7
 */
class BindRoad7Dialog(activity: Activity, private val userInfo: UserInfo) : BaseDialog<BindMsgBean>(activity) {

    /**
     * 注册view
     */
    private lateinit var registerView: RegisterView

    /**
     * 协议
     */
    private lateinit var agreementView: AgreementView


    override fun getLayoutName(): String {
        return "r7_dialog_bind_road7"
    }


    override fun init() {

        // Only the close control is wired; the logo and back area stay hidden.
        getView<ImageView>("img_logo").visibility = View.GONE
        getView<LinearLayout>("layout_back").visibility = View.GONE
        setOnClickListener("layout_close") { close() }
        val mTitleTv = getView<TextView>("txt_title")
        mTitleTv.text = ResourceUtils.getString("txt_bind")

        registerView = getView("register_view")
        agreementView = getView("agreement_view")
        // When the flag is off, the agreement view is hidden and pre-checked, so the agreement
        // step is treated as accepted without user input.
        if (FlagUtils.isShowAgreementView()) {
            agreementView.setAgreementViewListener(object : AgreementView.AgreementViewListener {
                override fun onPrivacyAgreementClick(title: String, url: String) {
                    //隐私协议
                    AgreementUtils.openWebDialog(activity, title, url)
                }

                override fun onUserAgreementClick(title: String, url: String) {
                    //用户协议
                    AgreementUtils.openWebDialog(activity, title, url)
                }

            })
        } else {
            agreementView.visibility = View.GONE
            agreementView.setCheckUserAgreement(true)
        }

        val mRegisterBtn = getView<Button>("btn_register")
        mRegisterBtn.text = ResourceUtils.getString("txt_bind")
        // The button is relabelled with the bind text, and each click goes to registerAccount.
        mRegisterBtn.setOnClickListener { registerAccount() }
    }

    override fun close() {
        // The dialog is closed through the manager first, then Result(-10001, "user cancel") is
        // reported. callback is cast to ResultCallback<BindMsgBean>, so it must be of that type
        // when close runs.
        DialogManagerImpl.getInstance().close()
        (callback as ResultCallback<BindMsgBean>).onComplete(Result(-10001, "user cancel"))
    }


    /**
     * 注册账号
     */
    private fun registerAccount() {

        // Rapid repeated taps return early, so they do not start extra validation and bind
        // requests.
        if (CommonUtils.isDoubleClick()) {
            return
        }

        //判断协议是否同意
        if (!agreementView.checkUserAgreement()) {
            return
        }

        val data: RegisterData = registerView.data
        val account = data.account
        val password = data.password

        // The checks run in order: agreement, then account and password, then confirm password.
        // The first failing check ends the method before any request is built.
        val checkAccountAndPassword = AccountUtils.checkAccountAndPassword(activity, account, password)
        if (!checkAccountAndPassword) {
            return
        }
        //确认密码
        val confirmPassword = AccountUtils.confirmPassword(activity, password, data.confirmPassword)
        if (!confirmPassword) {
            return
        }

        //账号类型：邮箱格式为1，否则为0
        var accountType = 0

        if (CommonUtils.emailFormat(account.toString())) {
            accountType = 1
        }

        val bindParams = BindParams.getBindParams(userInfo, account, password, accountType)
        // A new LoadingDialog is created for each request and handed to BindManager together with
        // the parameters.
        BindManager.bindRequest(LoadingDialog(activity), bindParams, object : InnerCallback<BindMsgBean> {
            override fun onSucceed(data: BindMsgBean) {
                // On success the dialog is closed before the caller receives the bind data.
                DialogManagerImpl.getInstance().close()
                (callback as ResultCallback<BindMsgBean>).onComplete(Result(data))
            }

            // On failure the dialog stays open for another try. The toast text is looked up by the
            // key "net_error_" plus the code, so code 1002 reads "net_error_1002".
            override fun onFailed(code: Int, message: String) {
                LogUtils.e("bind error = $code,$message")
                R7Toast.initToast(context, ResourceUtils.getString("net_error_$code"))
            }
        })
    }


}
