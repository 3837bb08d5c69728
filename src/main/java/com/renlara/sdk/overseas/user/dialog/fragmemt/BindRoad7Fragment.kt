/*
 * Binds an account name and password to the user in UserInfo from inside the user-center dialog.
 * onCreate reuses the register form and relabels its button. It then either wires the agreement
 * links to a web dialog or hides the agreement and marks it accepted. registerAccount runs a fixed
 * chain of checks and, only when all of them pass, sends a bind request through BindManager with a
 * loading dialog. Success shows a toast and calls backFragment, and failure shows a message looked
 * up by error code.
 */
package com.renlara.sdk.overseas.user.dialog.fragmemt

import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.ui.widget.AgreementView
import com.renlara.sdk.overseas.ui.widget.RegisterView
import com.renlara.sdk.overseas.user.bind.BindManager
import com.renlara.sdk.overseas.user.entity.BindMsgBean
import com.renlara.sdk.overseas.user.entity.BindParams
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.AccountUtils
import com.renlara.sdk.overseas.util.AgreementUtils
import com.renlara.sdk.overseas.util.CommonUtils
import com.renlara.sdk.overseas.util.FlagUtils

class BindRoad7Fragment(dialog: BaseDialog<*>, private val userInfo: UserInfo) : SDKFragment(dialog) {

    private lateinit var registerView: RegisterView
    private lateinit var agreementView: AgreementView

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceUtils.getLayoutId(context, "r7_content_bind_road7"), null)
    }

    override fun onCreate(view: View) {
        super.onCreate(view)
        registerView = getView(view, "register_view") as RegisterView
        agreementView = getView(view, "agreement_view") as AgreementView
        if (FlagUtils.isShowAgreementView()){
            agreementView.setAgreementViewListener(object : AgreementView.AgreementViewListener{
                override fun onUserAgreementClick(title: String, url: String) =
                    AgreementUtils.openWebDialog(dialog.activity, title, url)
                override fun onPrivacyAgreementClick(title: String, url: String) =
                    AgreementUtils.openWebDialog(dialog.activity, title, url)
            })
        } else {
            // With the agreement hidden, it is marked as accepted so the agreement check in
            // registerAccount does not block binding.
            agreementView.visibility = View.GONE
            agreementView.setCheckUserAgreement(true)
        }
        val registerBtn = getView(view, "btn_register") as Button
        // The register form's button gets the same string that getTitle returns for this screen.
        registerBtn.text = ResourceUtils.getString("txt_bind")
        registerBtn.setOnClickListener { registerAccount() }
        onRefresh()
    }

    override fun getTitle(): String {
        return ResourceUtils.getString("txt_bind")
    }

    /**
     * The checks run in this order, and the first one to fail returns: repeated tap, agreement not
     * accepted, invalid account or password, mismatched confirmation. No request is sent unless
     * all of them pass.
     */
    private fun registerAccount() {

        if (CommonUtils.isDoubleClick()) {
            return
        }

        if (!agreementView.checkUserAgreement()) {
            return
        }

        val data = registerView.data
        val account = data.account
        val pwd = data.password
        val isValid = AccountUtils.checkAccountAndPassword(dialog.activity, account, pwd)
        if (!isValid) {
            return
        }
        val isSame = AccountUtils.confirmPassword(dialog.activity, pwd, data.confirmPassword)
        if (!isSame){
            return
        }
        // 1 for an e-mail account, 0 otherwise
        val accountType = if (CommonUtils.emailFormat(account.toString())) {
            1
        } else {
            0
        }
        // accountType goes, together with the account and password, into the bind parameters built
        // from the current user.
        val bindParams = BindParams.getBindParams(userInfo, account, pwd, accountType)
        // A new LoadingDialog is created for each request and handed to BindManager.
        BindManager.bindRequest(LoadingDialog(dialog.activity) , bindParams , object : InnerCallback<BindMsgBean> {
            override fun onSucceed(data: BindMsgBean) {
                R7Toast.initToast(context, ResourceUtils.getString("txt_account_bind_success"))
                backFragment()
            }
            override fun onFailed(code: Int, message: String?) {
                // The message key is net_error_ plus the code, so code 1001 looks up
                // net_error_1001, the same scheme as the status labels in the order history list.
                R7Toast.initToast(context, ResourceUtils.getString("net_error_$code"))
            }
        })

    }
}
