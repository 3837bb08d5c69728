/*
 * Sends the account-migration request, shows a success or failure dialog, and passes the result to
 * the callback only through that dialog's confirm action. On success, the migrated account's
 * details and the server's user id and login token are merged into token-type login parameters
 * with auto-login set. On failure, the server's code and message are passed on unchanged. Zero
 * means success when choosing dialog text.
 */
package com.renlara.sdk.overseas.user.migration

import android.app.Activity
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.common.util.IntegerUtils
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.user.constant.RequestType
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.migration.bean.MigrationParams
import com.renlara.sdk.overseas.user.migration.bean.MigrationResultBean
import com.renlara.sdk.overseas.user.migration.bean.MigrationRootBean
import com.renlara.sdk.overseas.user.migration.request.MigrationRequest
import com.renlara.sdk.overseas.util.AlertDialogUtils

/**
 * 账号迁移
 */
internal object MigrationManager {

    /**
     * 请求账号迁移接口
     */
    fun migration(activity: Activity, migrationParams: MigrationParams, resultCallback: ResultCallback<LoginParams>) {
        // Each call creates a new loading dialog tied to this activity and hands it to the
        // request.
        val migrationRequest = MigrationRequest(LoadingDialog(activity), migrationParams)
        migrationRequest.enqueue(object : RequestCallBack<MigrationRootBean> {
            override fun onSuccess(data: MigrationRootBean) {
                // Falls back to an empty string when the response has no data or no userId. It is
                // only logged here.
                val userId = data.data?.userId ?: ""
                LogUtils.d(userId)
                // The code is fixed at 0 so the success texts are chosen. The callback runs only
                // inside the confirm lambda given to the dialog.
                showMessageDialog(activity, code = 0) {
                    resultCallback.onComplete(Result(getLoginParams(migrationParams, data.data)))
                }
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtils.d("code:$code,message:$message")
                // The same server code picks the failure message and is then returned in the
                // Result.
                showMessageDialog(activity, code) {
                    resultCallback.onComplete(Result(code, message))
                }
            }
        })
    }

    /**
     * 迁移账号成功和失败的弹窗
     *
     * @param activity activity
     * @param code 状态码0表示成功其他失败
     */
    private fun showMessageDialog(activity: Activity, code: Int, confirm: (() -> Unit)? = null) {
        val title = if (code == 0) {
            ResourceUtils.getString("road7_text_user_migration_success")
        } else {
            ResourceUtils.getString("road7_text_user_migration_fail")
        }
        val message = if (code == 0) {
            ResourceUtils.getString("road7_text_user_migration_success_message")
        } else {
            // The resource name is built from the code; for example, code 1002 looks up
            // "net_error_1002".
            ResourceUtils.getString("net_error_$code")
        }
        AlertDialogUtils.createAndShowSingleBtnDialog(activity, title, message, ResourceUtils.getString("txt_confirm"), confirm)
    }

    /**
     * 组装登录信息
     *
     * @param migrationParams 原账号信息
     * @param migrationResultBean 登录状态
     * @return 登录信息
     */
    private fun getLoginParams(migrationParams: MigrationParams, migrationResultBean: MigrationResultBean?): LoginParams {
        // Account, password and nickname come from the migration params, and the user id and token
        // come from the server result.
        val result = LoginParams(RequestType.TOKEN)
        result.accountType = migrationParams.migrateAccountType
        result.isAutoLogin = true
        // The server sends the id as a string. It is parsed with 0 as the fallback value.
        result.userId = IntegerUtils.parseInt(migrationResultBean?.userId, 0)
        // An empty token is used when the response carried no data.
        result.autoLoginToken = migrationResultBean?.sdkLoginToken ?: ""
        result.account = migrationParams.migrateUserName
        result.password = migrationParams.migratePassWord
        result.nickName = migrationParams.migrateThirdNickname
        return result
    }

}
