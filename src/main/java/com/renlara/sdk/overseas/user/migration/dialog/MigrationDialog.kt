/*
 * Shows a change-login-type screen for a user whose account conflicts, and runs the account
 * migration through Facebook, Google or a new 7Road account. Each route ends by building a
 * MigrationParams and passing it to migration(), which stamps the conflicting account onto it and
 * calls MigrationManager. A successful migration result goes to LoginManager.typeLogin. A failed
 * migration, or a tap on close, goes to onClose(), which steps back in the dialog stack or
 * restarts login.
 */
package com.renlara.sdk.overseas.user.migration.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.manager.impl.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.user.UserManagerImpl
import com.renlara.sdk.overseas.user.entity.AuthInfo
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.helper.AuthStatus
import com.renlara.sdk.overseas.user.helper.FacebookLoginHelper
import com.renlara.sdk.overseas.user.helper.GoogleLoginHelper
import com.renlara.sdk.overseas.user.login.LoginManager
import com.renlara.sdk.overseas.user.migration.MigrationManager
import com.renlara.sdk.overseas.user.migration.bean.MigrationParams

/**
 * The account given here is written as conflictUserName on every migration request this dialog
 * sends, whichever route built the params.
 */
class MigrationDialog(context: Activity, private val account: String) : BaseDialog<LoginParams>(context) {
    override fun getLayoutName(): String {
        return "r7_dialog_migration"
    }

    /**
     * The header is set up for this screen: the logo and back area are hidden and the title and
     * close button are shown, so close is the only way out besides migrating.
     */
    override fun init() {
        val imageView = getView("img_logo") as ImageView
        imageView.visibility = View.GONE
        val titleView = getView("txt_title") as TextView
        titleView.visibility = View.VISIBLE
        titleView.text = ResourceUtils.getString("road7_text_user_migration_modify_login_type")
        val layoutBack = getView("layout_back") as RelativeLayout
        layoutBack.visibility = View.GONE
        val layoutClose = getView("layout_close") as RelativeLayout
        layoutClose.visibility = View.VISIBLE
        layoutClose.setOnClickListener { onClose() }
        val buttonFacebook = getView("btn_migration_facebook") as Button
        buttonFacebook.setOnClickListener { migrationFacebook() }

        val buttonGoogle = getView("btn_migration_google") as Button
        buttonGoogle.setOnClickListener { migrationGoogle() }

        val buttonRoad7 = getView("btn_migration_7road") as Button
        buttonRoad7.setOnClickListener { migrationRoad7() }
    }

    private fun onClose() {
        // When the dialog manager holds an earlier dialog, return to it; otherwise restart the
        // login flow through UserManagerImpl.login with -1 and false.
        if (DialogManagerImpl.getInstance().canBack()) {
            DialogManagerImpl.getInstance().back()
        } else {
            UserManagerImpl.login(activity, -1, false)
        }
    }

    private fun migrationFacebook() {
        // An auth result without data is ignored, so the user stays on this dialog and can pick
        // another route.
        FacebookLoginHelper.auth(activity, AuthStatus.MIGRATION) { result ->
            if (result.data != null) {
                val authInfo = (result.data as AuthInfo)
                // The tag and number go unchanged to getMigrationParams; the Google route passes
                // "gg" and 4 instead.
                val migrationParams = authInfo.getMigrationParams("fb", 2)
                migration(migrationParams)
            }
        }
    }

    private fun migrationGoogle() {
        GoogleLoginHelper.auth(activity, AuthStatus.MIGRATION) { result ->
            if (result.data != null) {
                val authInfo = (result.data as AuthInfo)
                val migrationParams = authInfo.getMigrationParams("gg", 4)
                migration(migrationParams)
            }
        }
    }

    private fun migrationRoad7() {
        // The 7Road dialog gets the same account, and its callback is registered before the dialog
        // is brought to the front, because that dialog casts its callback when the user acts.
        val dialog = MigrationRoad7Dialog(activity, account)
        dialog.registerDialogCallBack(ResultCallback<MigrationParams> { result ->
            if (result.data != null) {
                // A result without data, such as the cancel result from the 7Road back button, is
                // dropped without starting a migration.
                migration(result.data)
            }
        })
        DialogManagerImpl.getInstance().front(dialog)
    }

    private fun migration(migrationParams: MigrationParams) {
        // This overwrites any conflictUserName the route set, so all three routes report the same
        // conflicting account.
        migrationParams.conflictUserName = account
        MigrationManager.migration(activity, migrationParams) { result ->
            if (result.data != null) {
                // Non-null data counts as a successful migration, and the whole result is handed
                // on to finish the login; any other result closes the dialog through onClose.
                LoginManager.typeLogin(activity, result)
            } else {
                onClose()
            }
        }
    }
}
