/*
 * Runs Google sign-in for a host activity and reports the outcome as an AuthInfo result. auth
 * reads the server client ID from manifest meta-data, builds the sign-in options once, checks Play
 * services, then signs out and launches the sign-in intent. The host activity must forward its
 * onActivityResult here, which shows a loading dialog and parses the returned account. The
 * singleton shares the callback, the auth status and the isRunning flag between these calls.
 * Progress nodes are reported to analytics only when the status is LOGIN.
 */
package com.renlara.sdk.overseas.user.helper

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.JsonUtils
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.MetaDataUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode
import com.renlara.sdk.overseas.user.analytics.wrapper.ProcessNodeWrapper
import com.renlara.sdk.overseas.user.entity.AuthInfo
import java.lang.ref.WeakReference

object GoogleLoginHelper {
    private const val RC_SIGN_IN = 1000
    /**
     * Kept so that handleSignInResult can answer the auth call that started the flow; each auth
     * call past the client ID check replaces it.
     */
    private var resultCallback: ResultCallback<AuthInfo>? = null
    /**
     * Built only on the first init call, so later calls keep the ID token client ID that was read
     * first.
     */
    internal var gso: GoogleSignInOptions? = null
    internal var googleApiAvailability: GoogleApiAvailability? = null
    internal var weakReferenceDialog: WeakReference<Dialog>? = null
    private var weakReferenceDialogActivity: WeakReference<Activity>? = null
    private var authStatus: AuthStatus? = null
    /**
     * Set just before the sign-in intent launches and cleared by the first forwarded result, so
     * any later results are ignored until auth runs again.
     */
    internal var isRunning = false

    fun auth(context: Activity, authStatus: AuthStatus, callback: ResultCallback<AuthInfo>) {
        this.authStatus = authStatus
        // 从meta data读取googleClientID
        val googleClientId = MetaDataUtils.getMateDataValue(context.application, "google.plus.server_client_id")
        // A missing or empty client ID fails with -10002 before the callback is stored or any node
        // is recorded.
        if (TextUtils.isEmpty(googleClientId)) {
            callback.onComplete(Result(-10002, "google.plus.server_client_id is null!"))
            return
        }
        resultCallback = callback
        // init runs the lambda synchronously, so return@init only leaves this block.
        init(googleClientId!!) {
            loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_INIT_END)
            val resultCode = googleApiAvailability?.isGooglePlayServicesAvailable(context)
            // A null code records a failure node and returns without calling the callback or
            // launching sign-in.
            if (resultCode == null) {
                loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_IS_AVAILABLE, Constants.getFailExtraMap(-10002, "null"))
                return@init
            }
            if (resultCode == ConnectionResult.SUCCESS) {
                loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_IS_AVAILABLE, Constants.getSuccessExtraMap())
                LogUtils.i("google service available")
                isRunning = true
                val mGoogleSignInClient = GoogleSignIn.getClient(context, gso!!)
                // Signing out first clears the cached account so the user is offered the account
                // chooser again, not silently signed back in.
                mGoogleSignInClient.signOut()
                // The result comes back through the activity's onActivityResult, which must pass
                // it to onActivityResult below.
                context.startActivityForResult(mGoogleSignInClient.signInIntent, RC_SIGN_IN)
            } else {
                loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_IS_AVAILABLE, Constants.getFailExtraMap(resultCode, "google service unavailable "))
                LogUtils.e("google service unavailable")
                R7Toast.initToast(context, ResourceUtils.getString(context, "net_error_google"))
                callback.onComplete(Result(-10002, "google service unavailable"))
                // Dismisses any loading dialog left from an earlier attempt; none exists on a
                // first run.
                weakReferenceDialog?.get()?.dismiss()
            }
        }
    }

    fun logout(context: Activity) {
        // Does nothing if auth has never built the options.
        gso?.let { GoogleSignIn.getClient(context, it).signOut() }
    }


    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (isRunning) {
            isRunning = false
            loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_ING_GET_BACK_DATA)
            // The dialog is created once per activity and held weakly; it is created again for a
            // different activity or after it has been collected.
            if (weakReferenceDialog?.get() == null || weakReferenceDialogActivity?.get() !== activity) {
                weakReferenceDialog = WeakReference(LoadingDialog(activity))
                weakReferenceDialogActivity = WeakReference(activity)
            }
            // Avoids showing a dialog window for an activity that is already finishing.
            if (!activity.isFinishing) {
                weakReferenceDialog?.get()?.show()
            }
            handleSignInResult(data)
        }
    }

    private fun init(googleClientId: String, result: () -> Unit) {
        if (gso == null) {
            gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(googleClientId)
                .requestEmail().build()
        }
        if (googleApiAvailability == null) {
            googleApiAvailability = GoogleApiAvailability.getInstance()
        }
        result()
    }


    /**
     * Handle data return
     *
     * @param data
     */
    private fun handleSignInResult(data: Intent?) {
        try {
            loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_ING_GET_USER_START)
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            // A failed task throws ApiException here, which the catch maps to a cancel or a
            // failure result.
            val account = task.getResult(ApiException::class.java)
            if (account == null) {
                loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_ING_GET_USER_RESULT, Constants.getFailExtraMap(-10002, "GoogleSignInAccount is null"))
                resultCallback?.onComplete(Result(-10002, "GoogleSignInAccount is null"))
                return
            }
            val authInfo = AuthInfo(account.idToken, account.id, account.displayName, account.email)
            val profile = Constants.getSuccessExtraMap()
            // The ID token and the e-mail are left out of the tracked profile.
            profile["signResult"] = JsonUtils.toJson(authInfo.copy(token = null, email = null))
            loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_ING_GET_USER_RESULT, profile)
            resultCallback?.onComplete(Result(authInfo))
        } catch (e: ApiException) {
            LogUtils.e(e.message)
            // A user cancel maps to -10001. Any other status maps to -10002, with the numeric code
            // and the status text placed in the message.
            if (e.status.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_ING_GET_USER_RESULT, Constants.getCancelExtraMap())
                resultCallback?.onComplete(Result(-10001, "user cancel"))
            } else {
                loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_ING_GET_USER_RESULT, Constants.getFailExtraMap(e.statusCode, e.message))
                resultCallback?.onComplete(Result(-10002, "errorCode:${e.statusCode}, message:" + e.status))
            }
        } finally {
            // Runs on success, on the null-account return and on any exception. The dialog is
            // therefore always dismissed and the end node always recorded.
            weakReferenceDialog?.get()?.dismiss()
            loginProcess(ProcessNode.LoginNode.GOOGLE_AUTH_ING_GET_USER_END)
        }
    }

    /**
     * Falls back to the success map when no profile is given. Calls made under any status other
     * than LOGIN run the same flow without reporting to analytics.
     */
    internal fun loginProcess(processNodeWrapper: ProcessNodeWrapper, profile: Map<String, Any> = Constants.getSuccessExtraMap()) {
        if (AuthStatus.LOGIN == authStatus) {
            LoginProcessHelper.loginProcess(processNodeWrapper, profile)
        }
    }

}
