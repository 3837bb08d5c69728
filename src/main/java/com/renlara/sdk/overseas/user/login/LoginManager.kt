package com.renlara.sdk.overseas.user.login

import android.app.Activity

import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.overseas.manager.CallBackManager
import com.renlara.sdk.overseas.manager.impl.DialogManagerImpl
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode.LoginNode
import com.renlara.sdk.overseas.user.analytics.wrapper.ProcessNodeWrapper
import com.renlara.sdk.overseas.user.constant.RequestType
import com.renlara.sdk.overseas.user.constant.UserErrorCode
import com.renlara.sdk.overseas.user.data.db.UserDBManager
import com.renlara.sdk.overseas.user.data.repository.UserRepository
import com.renlara.sdk.overseas.user.delete.DeleteManager
import com.renlara.sdk.overseas.user.dialog.EntryDialog
import com.renlara.sdk.overseas.user.dialog.LoginProgressDialog
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.AdEventUtils
import com.renlara.sdk.overseas.util.AlertDialogUtils

/**
 * The hub of every login: holds the logged-in user and the login state, opens the login screens,
 * sends the login request and reports its single outcome to the game (Road7SDKCallback).
 *
 * Flows that start on a screen (the picker, auto login) go back to the picker when the login
 * fails; flows the game or a dialog started directly (typed, silent) report the failure.
 */
object LoginManager {

    /** Login states: 0 idle, 1 logging in (set by Road7SDK.login, which ignores logins meanwhile), 2 logged in. */
    private const val STATE_IDLE = 0
    /**
     * 1 (logging in) is only ever set from outside, through setLoginState.
     */
    private const val STATE_LOGGED_IN = 2

    /**
     * Server codes that open a dialog instead of failing at once (the server's account status):
     * the account must move to another login, is pending deletion, or may not log in now.
     */
    private const val CODE_MIGRATION = UserErrorCode.CODE_ERROR_150
    private const val CODE_PENDING_DELETION = UserErrorCode.CODE_ERROR_151
    private const val CODE_LOGIN_LIMITED = UserErrorCode.CODE_ERROR_155

    /**
     * Volatile makes each field's latest write visible to other threads. The two are separate
     * writes, so a reader can see one updated and not the other.
     */
    @Volatile
    private var state = STATE_IDLE

    @Volatile
    private var currentUser: UserInfo? = null

    /** Params of the latest login request, for the "back to the picker" node. */
    private var runningParams: LoginParams? = null

    fun getLoginState(): Int = state

    fun setLoginState(loginState: Int) {
        state = loginState
    }

    /**
     * Both are needed: a state of 2 set through setLoginState without a user doesn't count as
     * logged in.
     */
    fun isLogin(): Boolean = state == STATE_LOGGED_IN && currentUser != null

    fun getUserInfo(): UserInfo? = currentUser

    /**
     * Keeps a changed user (new password, bound email) as the logged-in one and saves it.
     */
    fun update(userInfo: UserInfo) {
        // The user becomes current at once. The save is async, so the database can lag behind.
        currentUser = userInfo
        UserDBManager.getInstance().insertOrUpdateUserAsync(userInfo)
    }

    /**
     * Forgets the logged-in user; the saved account stays for the next (auto) login.
     */
    fun logout() {
        // The database record is left alone, so autoLogin can still use it.
        currentUser = null
        state = STATE_IDLE
    }

    /**
     * The login picker; a failed login from it comes back to it.
     */
    fun showLogin(activity: Activity) {
        val dialog = EntryDialog(activity)
        // true: a failed or cancelled login reopens the picker instead of reaching the game.
        dialog.registerDialogCallBack(gameCallback(activity, true))
        DialogManagerImpl.getInstance().front(dialog)
    }

    /**
     * Logs the saved user in again (token login, or the saved guest); on failure the picker opens.
     */
    fun autoLogin(activity: Activity, userInfo: UserInfo) {
        // Failures here also go back to the picker, since the callback is built with backToPicker
        // true.
        showProgress(activity, LoginParams(userInfo, true), gameCallback(activity, true))
    }

    /**
     * Logs in as a guest without any screen.
     */
    fun silentLogin(activity: Activity) {
        LoginProcessHelper.loginProcess(LoginNode.SILENT_LOGIN_START)
        val callback = gameCallback(activity, false)
        // nodesOf gives no nodes for silent params, so only the SILENT_LOGIN nodes are recorded.
        // No progress dialog is shown, so hideDialog is empty.
        requestLogin(activity, LoginParams.getGuestLoginParams(true), object : InnerCallback<UserInfo> {
            override fun onSucceed(data: UserInfo) {
                LoginProcessHelper.loginProcess(LoginNode.SILENT_LOGIN_END, Constants.getSuccessExtraMap())
                callback.onSucceed(data)
            }

            override fun onFailed(code: Int, message: String?) {
                LoginProcessHelper.loginProcess(LoginNode.SILENT_LOGIN_END, Constants.getFailExtraMap(code, message))
                callback.onFailed(code, message)
            }
        }) {}
    }

    /**
     * Logs in with params a login screen or the migration produced; a result without params
     * (the user cancelled, a sign-in failed) ends the login with its code.
     */
    fun typeLogin(activity: Activity, result: Result<LoginParams>) {
        val loginParams = result.data
        // No params means the flow ended without a request. The state goes back to idle and the
        // game hears the result code.
        if (loginParams == null) {
            loginFinished(result.code, result.message)
            return
        }
        showProgress(activity, loginParams, gameCallback(activity, false))
    }

    /**
     * Sends the login request. On success the user becomes the logged-in one, is saved and the
     * ad login event is sent. The account-status codes first hide the progress ([hideDialog]) and
     * open their dialog; what that dialog ends in reaches [callback] as a failure.
     */
    fun requestLogin(
        activity: Activity,
        loginParams: LoginParams,
        callback: InnerCallback<UserInfo>,
        hideDialog: () -> Unit
    ) {
        // Kept so a failure sent back to the picker records the back node of this request.
        runningParams = loginParams
        val nodes = nodesOf(loginParams)
        nodes?.let { LoginProcessHelper.loginProcess(it.start) }
        UserRepository.login(loginParams, object : InnerCallback<UserInfo> {
            override fun onSucceed(data: UserInfo) {
                currentUser = data
                state = STATE_LOGGED_IN
                // The state is set before the callback, so isLogin() is already true inside the
                // game's loginSuccess.
                UserDBManager.getInstance().insertOrUpdateUserAsync(data)
                AdEventUtils.trackLoginByAd(data)
                nodes?.let { LoginProcessHelper.loginProcess(it.end, Constants.getSuccessExtraMap()) }
                callback.onSucceed(data)
            }

            override fun onFailed(code: Int, message: String?) {
                LogUtils.e("login failed, code: $code, message: $message")
                nodes?.let { LoginProcessHelper.loginProcess(it.end, Constants.getFailExtraMap(code, message)) }
                // The status dialogs end the login through this, so whatever they decide reaches
                // the same callback.
                val fail: (Int, String) -> Unit = { c, m -> callback.onFailed(c, m) }
                // A null message becomes "" for the dialog actions.
                val msg = message ?: ""
                when (code) {
                    CODE_MIGRATION -> {
                        // The progress is hidden first so the status dialog is the one left in
                        // front.
                        hideDialog()
                        AlertDialogUtils.createAndShowErrorDialog(activity, code, MigrationDialogAction(activity, loginParams, fail))
                    }

                    CODE_PENDING_DELETION -> {
                        hideDialog()
                        AlertDialogUtils.createAndShowDoubleBtnDialog(
                            activity,
                            ResourceUtils.getString("txt_warn"),
                            ResourceUtils.getString("net_error_$code"),
                            ResourceUtils.getString("txt_cancel"),
                            ResourceUtils.getString("txt_confirm"),
                            DeleteAccountErrorAction(fail, code, msg),
                            DeleteAccountDialogAction(activity, loginParams, fail, code, msg)
                        )
                    }

                    CODE_LOGIN_LIMITED -> {
                        hideDialog()
                        AlertDialogUtils.createAndShowErrorDialog(activity, code, LoginLimitedDialogAction(fail, code, msg))
                    }

                    else -> callback.onFailed(code, message)
                }
            }
        })
    }

    /**
     * The account was reactivated: sends the activation email, tells the user and logs in again.
     */
    fun sendActivateEmailDialog(activity: Activity, loginParams: LoginParams) {
        // The email is sent without waiting for its result. After confirm, the same params are
        // logged in again.
        DeleteManager.sendActivateEmail(loginParams.account)
        AlertDialogUtils.createAndShowSingleBtnDialog(
            activity,
            ResourceUtils.getString("txt_warn"),
            ResourceUtils.getString("r7_ov_text_account_reactivated"),
            ResourceUtils.getString("txt_confirm")
        ) {
            // typeLogin uses a callback with backToPicker false, so a failure of this retry goes
            // to the game.
            typeLogin(activity, Result(loginParams))
        }
    }

    private fun showProgress(activity: Activity, loginParams: LoginParams, callback: InnerCallback<UserInfo>) {
        val dialog = LoginProgressDialog(activity, loginParams)
        dialog.registerDialogCallBack(callback)
        DialogManagerImpl.getInstance().front(dialog)
    }

    /**
     * Turns the outcome of a login flow into the one answer the game gets.
     */
    private fun gameCallback(activity: Activity, backToPicker: Boolean) = object : InnerCallback<UserInfo> {
        override fun onSucceed(data: UserInfo) {
            LoginProcessHelper.loginProcess(LoginNode.LOGIN_END, Constants.getSuccessExtraMap())
            // The state is already STATE_LOGGED_IN from requestLogin's success.
            CallBackManager.road7SDKCallback?.loginSuccess(data)
        }

        override fun onFailed(code: Int, message: String?) {
            // Typed and silent flows report the failure to the game and reset the state to idle.
            if (!backToPicker) {
                loginFinished(code, message)
                return
            }
            // The back node comes from the latest request. Silent params and unknown account types
            // record none.
            runningParams?.let { params -> nodesOf(params)?.let { LoginProcessHelper.loginProcess(it.back) } }
            // A cancel reopens the picker at once. Any other code shows its error first and
            // reopens the picker on dismissal.
            if (code == UserErrorCode.CODE_CANCEL) {
                showLogin(activity)
            } else {
                AlertDialogUtils.createAndShowErrorDialog(activity, code) { showLogin(activity) }
            }
        }
    }

    /**
     * Ends a login that didn't succeed: -10001 is a cancel, anything else a failure.
     */
    private fun loginFinished(code: Int, message: String?) {
        // The state goes idle before the game hears the outcome, so a new login started from
        // inside its callback isn't ignored.
        state = STATE_IDLE
        val callback = CallBackManager.road7SDKCallback
        if (code == UserErrorCode.CODE_CANCEL) {
            LoginProcessHelper.loginProcess(LoginNode.LOGIN_END, Constants.getCancelExtraMap())
            callback?.loginCancel()
        } else {
            LoginProcessHelper.loginProcess(LoginNode.LOGIN_END, Constants.getFailExtraMap(code, message))
            callback?.loginFail(code, message)
        }
    }

    private class Nodes(val start: ProcessNodeWrapper, val end: ProcessNodeWrapper, val back: ProcessNodeWrapper)

    /**
     * The nodes of one login kind, told apart as LoginProgressDialog does; silent login has its
     * own start and end.
     */
    private fun nodesOf(loginParams: LoginParams): Nodes? = when {
        /**
         * Checked before isAutoLogin and the account type, so silent params never get another
         * kind's nodes.
         */
        loginParams.isSilentLogin -> null
        loginParams.isAutoLogin -> Nodes(LoginNode.AUTO_LOGIN_ING_LOGIN_START, LoginNode.AUTO_LOGIN_END, LoginNode.AUTO_LOGIN_ING_BACK)
        else -> when (loginParams.accountType) {
            // 0 and 1 share the custom nodes, split by register or login. Account types other than
            // those listed record no nodes.
            0, 1 -> if (loginParams.requestType == RequestType.REGISTER) {
                Nodes(LoginNode.CUSTOM_REGISTER_ING_LOGIN_START, LoginNode.CUSTOM_REGISTER_END, LoginNode.CUSTOM_REGISTER_ING_BACK)
            } else {
                Nodes(LoginNode.CUSTOM_LOGIN_ING_LOGIN_START, LoginNode.CUSTOM_LOGIN_END, LoginNode.CUSTOM_LOGIN_ING_BACK)
            }

            2 -> Nodes(LoginNode.FACEBOOK_LOGIN_ING_LOGIN_START, LoginNode.FACEBOOK_LOGIN_END, LoginNode.FACEBOOK_LOGIN_ING_BACK)
            4 -> Nodes(LoginNode.GOOGLE_LOGIN_ING_LOGIN_START, LoginNode.GOOGLE_LOGIN_END, LoginNode.GOOGLE_LOGIN_ING_BACK)
            9999 -> Nodes(LoginNode.GUEST_LOGIN_ING_LOGIN_START, LoginNode.GUEST_LOGIN_END, LoginNode.GUEST_LOGIN_ING_BACK)
            else -> null
        }
    }
}
