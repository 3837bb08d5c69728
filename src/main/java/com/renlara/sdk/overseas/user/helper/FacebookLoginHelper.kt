/*
 * Runs a Facebook login through the Facebook SDK and turns the result into an AuthInfo for a
 * ResultCallback. auth makes sure the SDK is initialized, registers a callback on the shared
 * CallbackManager, logs out any current session and starts a read-permission login. The host
 * activity must forward its onActivityResult here; that shows a loading dialog and hands the
 * result to the CallbackManager. On success a Graph request for the user's fields builds the
 * AuthInfo, while cancel and error report -10001 and -10002. authStatus, isRunning and the weak
 * dialog references are shared across calls, and analytics nodes are recorded only when authStatus
 * is LOGIN.
 */
package com.renlara.sdk.overseas.user.helper

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.MetaDataUtils
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode
import com.renlara.sdk.overseas.user.analytics.wrapper.ProcessNodeWrapper
import com.renlara.sdk.overseas.user.entity.AuthInfo
import java.lang.ref.WeakReference
import java.util.Locale

internal object FacebookLoginHelper {

    private const val EMAIL = "email"

    private const val PUBLIC_PROFILE = "public_profile"

    /**
     * Created on first use and shared by every auth call, so the callback registered in auth and
     * the result forwarded in onActivityResult go through the same manager.
     */
    private val callbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    /**
     * Held weakly so this object keeps neither the dialog nor its activity alive; a collected
     * dialog reads as null and onActivityResult then builds a new one.
     */
    private var weakReferenceDialog: WeakReference<Dialog>? = null

    private var weakReferenceDialogActivity: WeakReference<Activity>? = null

    /**
     * Overwritten by each auth call and read by loginProcess, so the value from the latest call
     * decides whether analytics are recorded.
     */
    private var authStatus: AuthStatus? = null

    /**
     * Set true once the SDK is ready inside auth and cleared by the next onActivityResult, so only
     * one forwarded result per auth is handled; other calls do nothing.
     */
    var isRunning = false


    fun auth(context: Activity, authStatus: AuthStatus, callback: ResultCallback<AuthInfo>) {
        FacebookLoginHelper.authStatus = authStatus
        init(context) {
            isRunning = true
            loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_INIT_END)
            // Registered before the login starts so that the result later forwarded through
            // onActivityResult reaches this callback, which captures this call's ResultCallback.
            LoginManager.getInstance().registerCallback(callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        // Auto-init is enabled and the SDK fully initialized only after a
                        // successful login.
                        FacebookSdk.setAutoInitEnabled(true)
                        FacebookSdk.fullyInitialize()

                        loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_TOKEN, Constants.getSuccessExtraMap())

                        // The loading dialog stays up until the Graph response arrives, where it
                        // is dismissed.
                        getFacebookUserInfo(result.accessToken, callback)
                    }

                    override fun onCancel() {
                        weakReferenceDialog?.get()?.dismiss()

                        loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_TOKEN, Constants.getCancelExtraMap())

                        callback.onComplete(Result(-10001, "user cancel"))
                    }

                    override fun onError(error: FacebookException) {
                        weakReferenceDialog?.get()?.dismiss()

                        loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_TOKEN,
                            Constants.getFailExtraMap(-10002, error.message))

                        // A stale session can cause authorization errors; drop it so the next attempt starts clean
                        if (error is FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                logout()
                            }
                        }
                        callback.onComplete(Result(-10002, error.message))
                    }
                })

            // Read from the application's manifest meta-data.
            var facebookId = MetaDataUtils.getMateDataValue(context.application, "com.facebook.sdk.ApplicationId")
            if (facebookId.isNullOrBlank()) {
                callback.onComplete(Result(-10002, "facebook id is null!"))
                return@init
            }
            // The manifest value may carry an "fb" prefix, which the SDK does not expect
            if (facebookId.lowercase(Locale.ROOT).startsWith("fb")) {
                // Example: "fb1234" or "FB1234" becomes "1234", since the check lowercases first.
                facebookId = facebookId.substring(2)
            }
            // Any current session is ended before the application id is set and the new login
            // begins.
            logout()
            FacebookSdk.setApplicationId(facebookId)
            // The outcome comes back through onActivityResult and the callback registered above.
            LoginManager.getInstance().logInWithReadPermissions(context, listOf<String>(EMAIL, PUBLIC_PROFILE))
        }
    }

    fun logout() {
        LoginManager.getInstance().logOut()
    }

    /**
     * Must be called from the host activity's onActivityResult after auth.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (isRunning) {
            isRunning = false
            loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_FB_DATA)

            // The loading dialog is created once per activity and kept through a weak reference;
            // it is created again for a different activity or after it has been collected.
            if (weakReferenceDialog?.get() == null || weakReferenceDialogActivity?.get() !== activity) {
                weakReferenceDialog = WeakReference(LoadingDialog(activity))
                weakReferenceDialogActivity = WeakReference(activity)
            }
            // A finishing activity cannot show a dialog window, so showing is skipped there while
            // the result is still forwarded.
            if (!activity.isFinishing) {
                weakReferenceDialog?.get()?.show()
            }
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * result runs from sdkInitialize's completion callback on first use, or at once when already
     * initialized, so auth's block always runs with the SDK ready.
     */
    private fun init(context: Activity, result: (() -> Unit)) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context) {
                // App activation is logged only on the first-time initialization path.
                AppEventsLogger.activateApp(context.application)
                result()
            }
        } else {
            result()
        }
    }


    /**
     * Fetches /me with id, name and email asynchronously; optString yields an empty string for a
     * missing field, so a user who did not share email gets "".
     */
    private fun getFacebookUserInfo(accessToken: AccessToken, callback: ResultCallback<AuthInfo>) {
        val bundle = Bundle()
        bundle.putString("fields", "id,name,email")
        loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_USER_START)

        val request = GraphRequest(accessToken, "/me", bundle, HttpMethod.GET, GraphRequest.Callback { response ->
            weakReferenceDialog?.get()?.dismiss()
            loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_USER_CALLBACK)
            // A null JSON body and any exception while reading it are both reported as -10002, and
            // each records the parse and end nodes with the failure map.
            try {
                LogUtils.d("get userinfo completed, $response")
                val fbJson = response.jsonObject
                if (fbJson != null) {
                    val id = fbJson.optString("id")
                    val name = fbJson.optString("name")
                    val email = fbJson.optString("email")

                    val map = Constants.getSuccessExtraMap()
                    map["fbJson"] = fbJson.toString()
                    loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_ING_PARSE_USER_CALLBACK, map)

                    loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_USER_END)
                    // AuthInfo pairs the access token string with the fetched id, name and email.
                    callback.onComplete(Result(AuthInfo(accessToken.token, id, name, email)))
                } else {
                    val map = Constants.getFailExtraMap(-10002, "fbJson parse null")
                    loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_ING_PARSE_USER_CALLBACK, map)

                    loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_USER_END, map)
                    callback.onComplete(Result(-10002, "fbJson parse null"))
                }
            } catch (e: Exception) {
                LogUtils.e("error:" + e.message)

                val map = Constants.getFailExtraMap(-10002, e.message)
                loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_ING_PARSE_USER_CALLBACK, map)

                loginProcess(ProcessNode.LoginNode.FACEBOOK_AUTH_ING_GET_USER_END, map)
                callback.onComplete(Result(-10002, e.message))
            }
        }
        )
        request.executeAsync()
    }

    /**
     * Forwards a node to LoginProcessHelper only for AuthStatus.LOGIN; any other status records
     * nothing. The map defaults to the success extras.
     */
    private fun loginProcess(
        processNodeWrapper: ProcessNodeWrapper,
        map: Map<String, Any?> = Constants.getSuccessExtraMap()
    ) {
        if (authStatus == AuthStatus.LOGIN) {
                LoginProcessHelper.loginProcess(processNodeWrapper, map)
        }
    }
}
