/*
 * Drives a password-reset form. It checks the typed account locally, sends a reset request through
 * UserRepository and reports the outcome in a single-button alert dialog. Once a request is sent,
 * a Runnable posted on the shared handler disables the confirm button and ticks a per-second
 * countdown on its label. A failure, a refresh or the countdown reaching zero restores the button,
 * and onDestroy removes any pending tick.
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
import com.renlara.sdk.overseas.user.data.repository.UserRepository
import com.renlara.sdk.overseas.util.AccountUtils
import com.renlara.sdk.overseas.util.AlertDialogUtils
import com.renlara.sdk.overseas.util.CommonUtils

class ForgetPwdFragment(val dialog: BaseDialog<*>) : SDKFragment(
    dialog
) {

    private lateinit var etAccount: EditText
    /**
     * Built on the first send and reused afterwards, so removeCallbacks in reset and onDestroy
     * targets the same instance that was posted.
     */
    private var ctdownRunnable: Runnable? = null
    private var currentCountTime = 60
    private lateinit var btnConfirm: Button

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(
            ResourceUtils.getLayoutId(
                context, "r7_content_forget_pwd"
            ), null
        )
    }

    override fun onCreate(view: View) {
        super.onCreate(view)
        etAccount = getView(view, "edit_acc") as EditText
        etAccount.inputType = AccountUtils.ACCOUNT_INPUT_TYPE
        btnConfirm = getView(view, "btn_confirm") as Button
        btnConfirm.setOnClickListener { forgetPassword() }
    }

    override fun onRefresh() {
        etAccount.setText("")
        // Re-enables the button and stops any running countdown, so a reopened form starts idle.
        resetConfirmCountdown()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, a tick that is already queued could repost itself and touch the button
        // after the fragment is destroyed.
        if (ctdownRunnable != null) {
            if (handler != null) {
                handler!!.removeCallbacks(ctdownRunnable!!)
            }
        }
    }

    private fun forgetPassword() {
        // Drops taps that CommonUtils treats as a double click, so rapid repeated taps don't each
        // send a request.
        if (CommonUtils.isDoubleClick()) {
            return
        }
        val account = etAccount.text
        // A blank or whitespace-only account gets the hint toast and no request.
        if (account.isNullOrEmpty() || account.trim().isEmpty()) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_hint_account"))
            return
        }
        // An account outside 6 to 50 characters, such as a 5-character one, or one failing
        // CommonUtils.accountFormat is rejected before any network call.
        if (account.length > 50 || account.length < 6
            || !CommonUtils.accountFormat(account.toString())
        ) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_account_err"))
            return
        }
        val loadingDialog = LoadingDialog(dialog.activity)
        UserRepository.forgetPassword(
            loadingDialog,
            account.toString(),
            object : InnerCallback<String> {
                override fun onSucceed(data: String) {
                    var mailTips: String =
                        ResourceUtils.getString("txt_send_forget_pwd_email_success")
                    // The returned address is masked and put in place of the placeholder in the
                    // success text.
                    mailTips = mailTips.replace("xxxx@xx.com", formatEmail(data))
                    AlertDialogUtils.createAndShowSingleBtnDialog(
                        dialog.activity, ResourceUtils.getString("txt_send_success"),
                        mailTips, ResourceUtils.getString("txt_confirm")
                    )
                }

                override fun onFailed(code: Int, message: String) {
                    // Restores the button at once so the user can retry without waiting out the
                    // countdown.
                    resetConfirmCountdown()
                    val errorMessage: String = when (code) {
                        105 -> {
                            ResourceUtils.getString("txt_send_forget_pwd_email_fail1")
                        }

                        106 -> {
                            ResourceUtils.getString("txt_send_forget_pwd_email_fail")
                        }

                        else -> {
                            // Codes other than 105 and 106 look up a string keyed by the code, so
                            // 404 reads net_error_404.
                            ResourceUtils.getString("net_error_$code")
                        }
                    }
                    AlertDialogUtils.createAndShowSingleBtnDialog(
                        dialog.activity, ResourceUtils.getString("txt_send_fail"),
                        errorMessage, ResourceUtils.getString("txt_confirm")
                    )
                }
            })

        // The countdown starts as soon as the request is issued, not when it answers, so the
        // button is already disabled while the request is in flight.
        startConfirmCountdown()
    }

    /**
     * Masks the local part of the address, keeping only its first and last character.
     */
    private fun formatEmail(baseEmail: String): String {
        val sb = StringBuilder()
        if (baseEmail.contains("@")) {
            val split = baseEmail.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val firstLetter = split[0].substring(0, 1)
            sb.append(firstLetter).append("*****").append(split[0].substring(split[0].length - 1))
                .append("@").append(split[1])
        }
        return sb.toString()
    }

    private fun startConfirmCountdown() {
        if (ctdownRunnable == null) {
            ctdownRunnable = object : Runnable {
                override fun run() {
                    // Returns quietly if the fragment has lost its context or handler, which also
                    // ends the chain of reposts.
                    if (context == null) {
                        return
                    }
                    if (handler == null) {
                        return
                    }
                    // Trace: the first run labels the button (60s) and reschedules itself a second
                    // later, the label counts down to (1s), and the next run, at zero, calls
                    // resetConfirmCountdown instead of rescheduling.
                    if (currentCountTime > 0) {
                        btnConfirm.text =
                            context.getString(ResourceUtils.getStringId("txt_confirm")) + "(" + currentCountTime + "s)"
                        handler?.postDelayed(this, 1_000L)
                    } else {
                        resetConfirmCountdown()
                    }
                    currentCountTime--
                }
            }
        }
        handler?.post(ctdownRunnable!!)
        btnConfirm.isEnabled = false
    }

    private fun resetConfirmCountdown() {
        if (ctdownRunnable != null) {
            handler?.removeCallbacks(ctdownRunnable!!)
        }
        btnConfirm.isEnabled = true
        currentCountTime = 60
        btnConfirm.text = context.getString(
            ResourceUtils.getStringId(
                context,
                "txt_confirm"
            )
        )
    }
}
