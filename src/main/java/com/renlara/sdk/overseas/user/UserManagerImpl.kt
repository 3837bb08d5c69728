/*
 * UserManagerImpl is a singleton that carries out the user-account operations by handing each one
 * to LoginManager, BindManager, DeleteManager or the Facebook and Google helpers. A login request
 * can take one of three routes: a login with the stored last user, the login selection screen, or
 * loginWithType. loginWithType resolves a Result of LoginParams for one account type, and login
 * passes it on to LoginManager.typeLogin. The personal center, bind and delete actions all read
 * the current user from LoginManager and return quietly when nobody is logged in. onActivityResult
 * forwards the host's activity results to the third-party helpers.
 */
package com.renlara.sdk.overseas.user

import android.app.Activity
import android.content.Intent

import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.JsonUtils
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.overseas.manager.CallBackManager
import com.renlara.sdk.overseas.manager.impl.DialogManagerImpl
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode
import com.renlara.sdk.overseas.user.bind.BindManager
import com.renlara.sdk.overseas.user.bind.callback.CheckBindCallBack
import com.renlara.sdk.overseas.user.data.db.UserDBManager
import com.renlara.sdk.overseas.user.delete.DeleteManager
import com.renlara.sdk.overseas.user.delete.callback.CheckDeleteCallBack
import com.renlara.sdk.overseas.user.dialog.AccountLoginDialog
import com.renlara.sdk.overseas.user.dialog.UserCenterDialog
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.user.helper.AuthStatus
import com.renlara.sdk.overseas.user.helper.FacebookLoginHelper
import com.renlara.sdk.overseas.user.helper.GoogleLoginHelper
import com.renlara.sdk.overseas.user.login.LoginManager

object UserManagerImpl : UserManager {

    /**
     * Fetched on first use, so the database manager is only looked up when a login path or
     * loginWithType needs stored users.
     */
    private val userDBManager by lazy { UserDBManager.getInstance() }

    override fun getLoginState(): Int {
        return LoginManager.getLoginState()
    }

    override fun setLoginState(state: Int) {
        LoginManager.setLoginState(state)
    }

    override fun isLogin(): Boolean {
        return LoginManager.isLogin()
    }

    override fun login(activity: Activity, accountType: Int, isAutoLogin: Boolean) {
        login(activity, accountType, isAutoLogin, false)
    }

    /**
     * With isAutoLogin true, a stored last user wins, then silent login, then the interactive path
     * below. With isAutoLogin false, both stored-user checks are skipped. isSilentLogin only
     * matters when isAutoLogin is true and no last user is stored.
     */
    override fun login(activity: Activity, accountType: Int, isAutoLogin: Boolean, isSilentLogin: Boolean) {
        if (isAutoLogin) {
            val userInfo = userDBManager.lastLoginUser
            if (userInfo != null) {
                LoginManager.autoLogin(activity, userInfo)
                return
            }

            if (isSilentLogin) {
                LoginManager.silentLogin(activity)
                return
            }
        }

        // -1 means no specific account type: show the login selection
        if (accountType == -1) {
            LoginManager.showLogin(activity)
        } else {
            // The Result from loginWithType is handed to LoginManager.typeLogin whether it holds
            // LoginParams or an error code and message. Back navigation is disabled on this path.
            loginWithType(activity, accountType, isSupportBack = false) {
                LoginManager.typeLogin(activity, it)
            }
        }
    }

    /**
     * Logs out without firing onLogout, then tells the host through doSwitch. accountType is not
     * used here.
     */
    override fun switchAccount(activity: Activity, accountType: Int) {
        logout(activity, false)
        CallBackManager.road7SDKCallback?.doSwitch()
    }

    override fun openPersonalCenter(activity: Activity) {
        if (LoginManager.getUserInfo() == null) {
            return
        }
        val userCenterDialog = UserCenterDialog(activity, LoginManager.getUserInfo()!!)
        // The dialog is shown through DialogManagerImpl rather than directly.
        DialogManagerImpl.getInstance().front(userCenterDialog)
    }

    /**
     * Clears the SDK login state and signs out of both Facebook and Google, whichever way the user
     * logged in. The host only hears onLogout when isSupportCallback is true.
     */
    override fun logout(activity: Activity, isSupportCallback: Boolean) {
        LoginManager.logout()
        FacebookLoginHelper.logout()
        GoogleLoginHelper.logout(activity)
        if (isSupportCallback) {
            CallBackManager.road7SDKCallback?.onLogout()
        }
    }

    override fun checkBindState(activity: Activity, callback: CheckBindCallBack) {
        if (LoginManager.getUserInfo() == null) {
            return
        }
        BindManager.checkBindState(activity, LoginManager.getUserInfo()!!.userId, callback)
    }

    override fun bindAccount(activity: Activity, bindType: Int) {
        if (LoginManager.getUserInfo() == null) {
            return
        }
        BindManager.bindAccount(activity, LoginManager.getUserInfo()!!, bindType)
    }

    override fun deleteAccountEnabled(activity: Activity, callback: CheckDeleteCallBack) {
        if (LoginManager.getUserInfo() == null) {
            return
        }
        DeleteManager.deleteAccountEnabled(activity, LoginManager.getUserInfo()!!.userId, callback)
    }

    override fun deleteAccount(activity: Activity) {
        if (LoginManager.getUserInfo() == null) {
            return
        }
        DeleteManager.deleteAccount(activity, LoginManager.getUserInfo()!!)
    }

    override fun update(userInfo: UserInfo) {
        LoginManager.update(userInfo)
    }

    override fun getUserInfo(): UserInfo? {
        return LoginManager.getUserInfo()
    }

    /**
     * Every result goes to both helpers without filtering by requestCode, so this must be called
     * for the Facebook and Google flows in loginWithType to report back.
     */
    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        FacebookLoginHelper.onActivityResult(activity, requestCode, resultCode, data)
        GoogleLoginHelper.onActivityResult(activity, requestCode, resultCode, data)
    }

    /**
     * Picks how LoginParams are obtained from accountType: 0 and 1 go to the account dialog, 2 to
     * Facebook, 4 to Google and 9999 to the local guest. Any other value, such as 3, matches no
     * branch, so callback is never called.
     */
    fun loginWithType(
        context: Activity,
        accountType: Int,
        isSupportBack: Boolean,
        callback: ResultCallback<LoginParams>
    ) {
        when (accountType) {
            0, 1 -> {
                // local account users (types 0 and 1) that are not guests
                val user = userDBManager.getUserList()
                    ?.filter { it.accountType == 0 || it.accountType == 1 }
                    ?.filter { it.userType != 0 }
                    ?: arrayListOf()
                // The analytics node is logged before the dialog appears. The callback is then
                // owned by the dialog, not called from here.
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_GET_LOCAL_USER)
                AccountLoginDialog(context, user as ArrayList<UserInfo>, isSupportBack).apply {
                    registerDialogCallBack(callback)
                }.run {
                    DialogManagerImpl.getInstance().front(this)
                }
            }

            2 -> {
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_START)
                // Non-null result.data counts as success: the END node gets the success map and
                // the params are tagged "fb" with the requested accountType. Otherwise the END
                // node records the failure code and message, and the callback receives the same
                // error.
                FacebookLoginHelper.auth(context, AuthStatus.LOGIN) { result ->
                    if (result.data != null) {
                        LoginProcessHelper.loginProcess(
                            ProcessNode.LoginNode.FACEBOOK_AUTH_END,
                            Constants.getSuccessExtraMap()
                        )
                        callback.onComplete(Result(result.data.getLoginParams("fb", accountType)))
                    } else {
                        LoginProcessHelper.loginProcess(
                            ProcessNode.LoginNode.FACEBOOK_AUTH_END,
                            Constants.getFailExtraMap(result.code, result.message)
                        )
                        callback.onComplete(Result(result.code, result.message))
                    }
                }
            }

            4 -> {
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_START)
                // Follows the Facebook branch, but with Google nodes and the "gg" tag.
                GoogleLoginHelper.auth(context, AuthStatus.LOGIN) { result ->
                    if (result.data != null) {
                        LoginProcessHelper.loginProcess(
                            ProcessNode.LoginNode.GOOGLE_AUTH_END,
                            Constants.getSuccessExtraMap()
                        )
                        callback.onComplete(Result(result.data.getLoginParams("gg", accountType)))
                    } else {
                        LoginProcessHelper.loginProcess(
                            ProcessNode.LoginNode.GOOGLE_AUTH_END,
                            Constants.getFailExtraMap(result.code, result.message)
                        )
                        callback.onComplete(Result(result.code, result.message))
                    }
                }
            }

            9999 -> {
                // Reuses the stored guest user when there is one, and otherwise builds fresh guest
                // params. false is passed in both cases.
                val guestLoginParams =
                    userDBManager.guestUser?.let {
                        LoginParams(it, false)
                    } ?: let {
                        LoginParams.getGuestLoginParams(false)
                    }

                val map = Constants.getSuccessExtraMap()
                // The chosen params are saved as JSON in the analytics map under "loginParams".
                // The callback then completes at once, with no UI shown.
                map["loginParams"] = JsonUtils.toJson(guestLoginParams)
                LoginProcessHelper.loginProcess(ProcessNode.LoginNode.GUEST_LOGIN_GET_LOCAL_GUEST, map)

                callback.onComplete(Result(guestLoginParams))
            }
        }
    }
}
