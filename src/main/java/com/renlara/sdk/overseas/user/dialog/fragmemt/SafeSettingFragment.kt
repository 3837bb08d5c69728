/*
 * Binds an email address to the account in userInfo from inside an SDK dialog page. The user types
 * an email, requests a verification code, then submits the code. Both requests go through
 * UserRepository with a LoadingDialog and report back through InnerCallback. Requesting a code
 * disables the get-code button and starts a countdown. The countdown is one shared Runnable posted
 * to the fragment's handler, and a failed send, the countdown's own end or onDestroy removes it. A
 * successful bind stores the returned UserInfo through UserManagerImpl and calls backFragment().
 */
package com.renlara.sdk.overseas.user.dialog.fragmemt

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.UserManagerImpl
import com.renlara.sdk.overseas.user.data.repository.UserRepository
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.AlertDialogUtils
import com.renlara.sdk.overseas.util.CommonUtils

/**
 * User center dialog: safe setting (bind email).
 */
class SafeSettingFragment(dialog: BaseDialog<*>, private val userInfo: UserInfo) : SDKFragment(dialog) {
    private lateinit var editEmail: EditText
    private lateinit var editEmailCode: EditText
    private lateinit var btnGetCode: Button
    private lateinit var btnEmailConfirm: Button
    /**
     * Seconds left before the get-code button can be used again; resetConfirmCountdown puts it
     * back to TIME.
     */
    private var currentCountTime = TIME
    /**
     * Built once and reused, so removeCallbacks always targets the same instance that was posted.
     */
    private var runnable: Runnable? = null

    override fun getTitle(): String {
        return ResourceUtils.getString("txt_title_bind_email")
    }

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceUtils.getLayoutId(context, "r7_content_safe_setting"), null)
    }

    override fun onCreate(view: View) {
        super.onCreate(view)
        editEmail = getView(view, "edit_email") as EditText
        editEmailCode = getView(view, "edit_code") as EditText
        btnGetCode = getView(view, "btn_get_code") as Button
        btnGetCode.setOnClickListener { onSendCode() }
        btnEmailConfirm = getView(view, "btn_email_confirm") as Button
        btnEmailConfirm.text = ResourceUtils.getString("txt_confirm")
        btnEmailConfirm.setOnClickListener { safeSetting() }
        onRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending tick so the countdown does not keep rescheduling or touch the button
        // after the fragment is torn down.
        if (runnable != null && handler != null) {
            handler!!.removeCallbacks(runnable!!)
        }
    }

    private fun onSendCode() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        val email = editEmail.text
        // The non-short-circuit or evaluates both checks; the toast shows if the field is empty or
        // the format check fails.
        if (email.isNullOrEmpty() or CommonUtils.emailFormat(email.toString()).not()) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_input_valid_email"))
            return
        }
        // The request runs asynchronously; its callbacks only show dialogs, while the countdown
        // below starts without waiting for the result.
        UserRepository.sendEmailCode(LoadingDialog(dialog.activity), userInfo, email.toString(), object : InnerCallback<Void?> {
            override fun onSucceed(data: Void?) {
                AlertDialogUtils.createAndShowSingleBtnDialog(dialog.activity, ResourceUtils.getString("txt_send_success"), ResourceUtils.getString("txt_bind_sent_tip2"), ResourceUtils.getString("txt_confirm"))
            }

            override fun onFailed(code: Int, message: String?) {
                AlertDialogUtils.createAndShowSingleBtnDialog(dialog.activity, ResourceUtils.getString("txt_send_fail"), ResourceUtils.getString("net_error_$code"), ResourceUtils.getString("txt_confirm"))
                // A failed send cancels the countdown and re-enables the button so the user can
                // retry at once.
                resetConfirmCountdown()
            }
        })
        startConfirmCountdown()
    }

    private fun safeSetting() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        val email = editEmail.text
        if (email.isNullOrEmpty() or CommonUtils.emailFormat(email.toString()).not()) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_input_valid_email"))
            return
        }
        val code = editEmailCode.text
        if (code.isNullOrEmpty()) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_hint_vifery"))
            return
        }
        // Sends the email and the typed code together; the loading dialog is shown while the
        // request runs.
        UserRepository.safeSetting(LoadingDialog(dialog.activity), userInfo, email.toString(), code.toString(), object : InnerCallback<UserInfo> {
            override fun onSucceed(data: UserInfo) {
                // Stores the updated user before leaving, so later screens see the newly bound
                // email.
                UserManagerImpl.update(data)
                R7Toast.initToast(context, ResourceUtils.getString("txt_account_bind_success"))
                backFragment()
            }

            override fun onFailed(code: Int, message: String?) {
                // The message key is built from the error code, e.g. code 1001 looks up
                // "net_error_1001".
                R7Toast.initToast(context, ResourceUtils.getString("net_error_$code"))
            }
        })
    }

    // Ticks once per second on the get-code button until the countdown reaches zero
    private fun startConfirmCountdown() {
        // Reuses the existing Runnable on later requests instead of creating a second one.
        if (runnable == null) {
            runnable = object : Runnable {
                override fun run() {
                    if (context == null) {
                        return
                    }
                    if (handler == null) {
                        return
                    }
                    // Starting from 60, ticks one second apart show "(60s)" down to "(1s)". The
                    // tick after that finds zero and resets the button.
                    if (currentCountTime > 0) {
                        btnGetCode.text = "($currentCountTime" + "s)"
                        if (handler != null) {
                            // Reschedules itself only while the handler exists, so the chain stops
                            // once the handler is gone.
                            handler!!.postDelayed(this, 1000)
                        }
                    } else {
                        resetConfirmCountdown()
                    }
                    currentCountTime--
                }
            }
        }
        if (handler != null) {
            // Posting without delay shows the first countdown value immediately.
            handler!!.post(runnable!!)
        }
        // Disabled while counting so the user cannot request a code again until the reset.
        btnGetCode.isEnabled = false
    }

    private fun resetConfirmCountdown() {
        // Cancels the pending tick first, so the reset is not overwritten by a queued countdown
        // update.
        if (runnable != null && handler != null) {
            handler!!.removeCallbacks(runnable!!)
        }
        currentCountTime = TIME
        btnGetCode.isEnabled = true
        btnGetCode.text = ResourceUtils.getString("txt_get_vifery")
    }

    companion object {
        /**
         * Countdown length in seconds, since each tick is posted 1000 ms apart.
         */
        private const val TIME = 60
    }
}
