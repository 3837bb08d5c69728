/*
 * Collects a new 7Road account name and password as the target of a migration and hands them to
 * its owner through the registered ResultCallback. The agreement check, the format check and the
 * password confirmation run in that order, and each one stops the flow early when it fails. The
 * back button closes the dialog and reports a cancel result with no data. The callback must be
 * registered before the user acts, because both exits cast and call it directly.
 */
package com.renlara.sdk.overseas.user.migration.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.EncryptUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.manager.impl.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.widget.AgreementView
import com.renlara.sdk.overseas.ui.widget.RegisterView
import com.renlara.sdk.overseas.user.migration.bean.MigrationParams
import com.renlara.sdk.overseas.util.AccountUtils
import com.renlara.sdk.overseas.util.AgreementUtils
import com.renlara.sdk.overseas.util.FlagUtils

class MigrationRoad7Dialog(activity: Activity, private val oldAccount: String) : BaseDialog<MigrationParams>(activity) {
    /**
     * These are assigned in init and are read again in migrationRoad7Account, so init must run
     * before the register button can work.
     */
    private lateinit var registerView: RegisterView
    private lateinit var agreementView: AgreementView

    override fun getLayoutName(): String {
        return "r7_dialog_migration_road7"
    }

    /**
     * This header is the reverse of MigrationDialog: the logo and back area are shown, and the
     * title and close button are hidden.
     */
    override fun init() {
        val imageView = getView("img_logo") as ImageView
        imageView.visibility = View.VISIBLE
        imageView.setImageResource(ResourceUtils.getMipmapId(activity, "r7_img_logo"))
        val layoutBack = getView<View>("layout_back")
        layoutBack.visibility = View.VISIBLE
        layoutBack.setOnClickListener { onBack() }
        getView<View>("txt_title").visibility = View.GONE
        getView<View>("layout_close").visibility = View.GONE

        registerView = getView("register_view") as RegisterView
        agreementView = getView("agreement_view") as AgreementView

        if (FlagUtils.isShowAgreementView()) {
            agreementView.setAgreementViewListener(object : AgreementView.AgreementViewListener {
                override fun onUserAgreementClick(title: String, url: String) {
                    AgreementUtils.openWebDialog(activity, title, url)
                }

                override fun onPrivacyAgreementClick(title: String, url: String) {
                    AgreementUtils.openWebDialog(activity, title, url)
                }
            })
        } else {
            // When the agreement is not shown, it is marked as accepted so that the check in
            // migrationRoad7Account does not block registration.
            agreementView.visibility = View.GONE
            agreementView.setCheckUserAgreement(true)
        }

        setOnClickListener("btn_register") { migrationRoad7Account() }
    }

    private fun onBack() {
        // 取消迁移，回调取消结果
        DialogManagerImpl.getInstance().close()
        // This result carries code -10001 and no data, so MigrationDialog ignores it and stays on
        // its own screen.
        val result = Result<MigrationParams>(-10001, "user cancel")
        (callback as ResultCallback<MigrationParams>).onComplete(result)
    }

    /**
     * 迁移到7Road账号
     */
    private fun migrationRoad7Account() {
        // 检查用户是否已经勾选协议
        if (!agreementView.checkUserAgreement()) {
            return
        }
        // The form values are read only after the agreement check passes.
        val registerData = registerView.data
        val account = registerData.account
        val pwd = registerData.password
        // 1、检查账号密码的格式
        if (!AccountUtils.checkAccountAndPassword(activity, account, pwd)) {
            return
        }
        // 2、检查两次密码是否一致
        if (!AccountUtils.confirmPassword(activity, pwd, registerData.confirmPassword)) return

        // The constructor argument 0 is passed as is; this dialog fills in only the account, the
        // password hash and the conflicting account.
        val migrationParams = MigrationParams(0)
        migrationParams.migrateUserName = account!!
        // Only the MD5 hash of the password is placed in the params, so the plain password never
        // leaves this dialog.
        migrationParams.migratePassWord = EncryptUtils.md5(pwd)
        // This dialog does not close itself on success; the owner's callback goes on to run the
        // migration.
        migrationParams.conflictUserName = oldAccount

        (callback as ResultCallback<MigrationParams>).onComplete(Result(migrationParams))
    }
}
