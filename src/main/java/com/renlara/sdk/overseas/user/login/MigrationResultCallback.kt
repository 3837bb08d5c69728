/*
 * Handles the migration dialog's result in two stages. With no data, it reports the code and
 * message straight to the login callback. With migration parameters, it calls
 * MigrationManager.migration, and a non-null result from that call continues with
 * LoginManager.typeLogin.
 */
package com.renlara.sdk.overseas.user.login

import android.app.Activity

import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.overseas.user.migration.MigrationManager
import com.renlara.sdk.overseas.user.migration.bean.MigrationParams

/**
 * <b>Description:</b> 迁移结果回调<br>
 */
class MigrationResultCallback(private val callback: (Int, String) -> Unit, private val activity: Activity) : ResultCallback<MigrationParams> {
    override fun onComplete(result: Result<MigrationParams>) {
        if (result.data == null) {
            callback(result.code, result.message)
        } else {
            val migrationParams: MigrationParams = result.data!!
            MigrationManager.migration(activity, migrationParams) {
                if (it.data != null) {
                    // The whole second result is handed to typeLogin, not just its data.
                    LoginManager.typeLogin(activity, it)
                } else {
                    callback(it.code, it.message)
                }
            }
        }
    }
}
