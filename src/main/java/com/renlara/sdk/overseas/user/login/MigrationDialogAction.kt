/*
 * Acts as a zero-argument action that builds the account-migration dialog for the login account.
 * It wires the dialog's outcome to MigrationResultCallback and brings the dialog to the front
 * through the shared DialogManagerImpl instance.
 */
package com.renlara.sdk.overseas.user.login

import android.app.Activity

import com.renlara.sdk.overseas.manager.impl.DialogManagerImpl
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.migration.dialog.MigrationRoad7Dialog

/**
 * <b>Description:</b> 账号迁移的弹窗动作<br>
 */
class MigrationDialogAction(
    private val activity: Activity,
    private val loginParams: LoginParams, // 登录参数
    private val callback: (Int, String) -> Unit // 登录回调
) : () -> Unit {
    override fun invoke() {
        val account: String = loginParams.account
        val migrationRoad7Dialog = MigrationRoad7Dialog(activity, account)
        // The login callback is passed along so that migration failures still reach it.
        migrationRoad7Dialog.registerDialogCallBack(MigrationResultCallback(callback, activity))
        DialogManagerImpl.getInstance().front(migrationRoad7Dialog)
    }
}
