/*
 * Builds the account-migration call. getRequestParams copies MigrationParams into a fresh map and
 * adds isp and report from NetworkUtils. getPath names the migrate endpoint, and the CommonRequest
 * base, built with the given dialog, uses both.
 */
package com.renlara.sdk.overseas.user.migration.request

import android.app.Dialog
import com.renlara.sdk.overseas.request.CommonRequest
import com.renlara.sdk.overseas.user.migration.bean.MigrationParams
import com.renlara.sdk.overseas.user.migration.bean.MigrationRootBean
import com.renlara.sdk.overseas.util.NetworkUtils
import java.util.HashMap

class MigrationRequest(dialog: Dialog, private val migrationParams: MigrationParams) : CommonRequest<MigrationRootBean>(dialog) {

    override fun getRequestParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        params["conflictUserName"] = migrationParams.conflictUserName
        params["migrateUserName"] = migrationParams.migrateUserName
        params["migratePassWord"] = migrationParams.migratePassWord
        params["migrateAccountType"] = migrationParams.migrateAccountType
        // Third-party fields are sent only when migrateAccountType is 2 or 4. For any other type,
        // such as 1, the map carries just the four base fields plus isp and report.
        if (migrationParams.migrateAccountType == 2 ||
            migrationParams.migrateAccountType == 4
        ) {
            // Null values are replaced by empty strings, because the map only accepts non-null Any
            // values.
            params["migrateThirdPartyId"] = migrationParams.migrateThirdPartyId ?: ""
            params["migrateUnionId"] = migrationParams.migrateUnionId ?: ""
            params["migrateThirdToken"] = migrationParams.migrateThirdToken ?: ""
            params["migrateEmail"] = migrationParams.migrateEmail ?: ""
        }

        params["isp"] = NetworkUtils.getNetOperator()
        params["report"] = NetworkUtils.getReport()
        return params
    }

    override fun isCustomResult(): Boolean {
        return true
    }

    override fun getPath(): String = "/user-sdk/road7/user/wan/migrate"
}
