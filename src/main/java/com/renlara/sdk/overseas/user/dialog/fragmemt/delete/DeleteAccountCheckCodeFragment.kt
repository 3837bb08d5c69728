/*
 * Runs the account-deletion check step inside an SDK dialog: it shows the user's masked email and
 * a message with the app name highlighted, requests an email code, and then submits the code the
 * user types. The "get code" button calls DeleteManager and, only when that succeeds, starts a
 * per-second countdown on the fragment's handler that keeps the button disabled. The runnable and
 * currentCountTime are shared by the start and reset steps. The "next" button submits the code,
 * and on success closes the dialog and shows a final alert whose button sends the deletion email,
 * logs out and reports success.
 */
package com.renlara.sdk.overseas.user.dialog.fragmemt.delete

import android.app.Activity
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.renlara.sdk.common.util.AppUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.overseas.manager.impl.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.UserManagerImpl
import com.renlara.sdk.overseas.user.delete.DeleteManager
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.AlertDialogUtils
import com.renlara.sdk.overseas.util.CommonUtils

/**
 * userInfo supplies the userId and email used by every request this fragment makes.
 */
class DeleteAccountCheckCodeFragment(
    dialog: BaseDialog<*>,
    private val userInfo: UserInfo
) : SDKFragment(dialog) {

    /**
     * Created once on the first countdown and reused afterwards, so reset can remove exactly the
     * callback that was posted.
     */
    private var runnable: Runnable? = null
    /**
     * Seconds left before the code can be requested again; each tick shows it and then decrements
     * it.
     */
    private var currentCountTime = 60
    private lateinit var btnCode: Button
    private lateinit var editText: EditText

    override fun getTitle(): String {
        return ResourceUtils.getString("road7_text_user_delete_account_title")
    }

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(
            ResourceUtils.getLayoutId(context, "r7_content_delete_check_code"),
            null
        )
    }

    override fun onCreate(view: View) {
        super.onCreate(view)
        formatAppName(getView(view, "text_game_view") as TextView, AppUtils.getAppName())
        setEmail(getView(view, "text_email") as TextView, userInfo.email)
        editText = getView(view, "edit_code") as EditText
        btnCode = getView(view, "btn_get_code") as Button
        btnCode.setOnClickListener {
            getCode()
        }
        (getView(view, "btn_next") as Button).setOnClickListener {
            confirmDeleteAccount()
        }
    }

    /**
     * 将文案中的应用名称着色并加粗显示
     */
    private fun formatAppName(textView: TextView, appName: String) {
        val app_message_value = ResourceUtils.getString("road7_text_user_delete_2_text3")
        // The "AAAA" placeholder is replaced by the app name, and both spans cover the first place
        // where indexOf finds that name.
        val app_message = app_message_value.replace("AAAA", appName)
        val color = ContextCompat.getColor(context, ResourceUtils.getColorId("r7_color_dark_blue1"))
        val spanStr = SpannableString(app_message)
        val start = app_message.indexOf(appName);
        spanStr.setSpan(
            ForegroundColorSpan(color),
            start,
            start + appName.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanStr.setSpan(
            StyleSpan(
                Typeface.BOLD
            ), start, start + appName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spanStr
    }

    /**
     * 设置邮箱地址
     */
    private fun setEmail(textView: TextView, email: String?) {
        if (email.isNullOrEmpty()) return
        // Splitting on "@" leaves the local part in list[0], and only that part's length decides
        // the masking.
        val list = email.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val split = list[0]
        val dstString = if (split.length == 1 || split.length == 2) {
            val substring = split.substring(0, 1)
            val buffer = StringBuffer(substring).append("*****").toString()
            // Only the part before "@" is masked; the domain stays as it is.
            email.replaceRange(0, 1, buffer)
        } else {
            email.replaceRange(1, split.length - 1, "*****")
        }
        textView.text = dstString
    }

    /**
     * 获取验证码
     */
    private fun getCode() {
        // Fast repeated taps are dropped, so only one code request goes out.
        if (CommonUtils.isDoubleClick()) return
        val email = userInfo.email
        if (email.isNullOrEmpty()) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_account_not_bind_email"))
            return
        }
        DeleteManager.getDeleteAccountCode(
            LoadingDialog(dialog.activity),
            userInfo.userId,
            email,
        ) {
            // Only a non-null true result counts as success; anything else shows the error dialog
            // for it.code.
            if (it.data != null && it.data) {
                R7Toast.initToast(context, ResourceUtils.getString("txt_send_success"))
                // The countdown starts only after the server reports that the code was sent.
                startConfirmCountdown()
            } else {
                AlertDialogUtils.createAndShowErrorDialog(dialog.activity, it.code)
            }
        }
    }

    /**
     * 确定删除账号
     */
    private fun confirmDeleteAccount() {
        if (CommonUtils.isDoubleClick()) return
        val code = editText.text?.toString()
        // Only an empty code is rejected here; the server checks its validity.
        if (code.isNullOrEmpty()) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_hint_vifery"))
            return
        }
        DeleteManager.confirmDeleteAccount(
            LoadingDialog(dialog.activity),
            userInfo.userId,
            code
        ) {
            if (it.data != null && it.data) {
                val activity = dialog.activity
                confirmDialog(activity)
            } else {
                AlertDialogUtils.createAndShowErrorDialog(dialog.activity, it.code)
            }
        }
    }

    /**
     * 开始计时[重新获取验证码倒计时]
     */
    private fun startConfirmCountdown() {
        if (runnable == null) {
            runnable = object : Runnable {
                override fun run() {
                    // A tick quits without rescheduling once the fragment has lost its context or
                    // handler.
                    if (context == null) return
                    if (handler == null) return
                    // While time remains, the tick shows the value and posts itself again one
                    // second later; at zero it calls reset instead, which ends the loop.
                    if (currentCountTime > 0) {
                        btnCode.text = "(${currentCountTime}s)"
                        handler?.postDelayed(this, 1000L)
                    } else {
                        resetConfirmCountdown()
                    }
                    currentCountTime--
                }
            }
        }
        // Posting right away updates the label at once, and disabling the button blocks new
        // requests during the countdown.
        handler?.post(runnable!!)
        btnCode.isEnabled = false
    }

    private fun resetConfirmCountdown() {
        if (runnable != null) {
            // Removing the pending callback stops any tick that is still queued.
            handler?.removeCallbacks(runnable!!)
        }
        currentCountTime = 60
        btnCode.isEnabled = true
        btnCode.text = ResourceUtils.getString("road7_text_user_delete_2_getcode1")
    }

    private fun confirmDialog(activity: Activity) {
        //关闭当前界面
        DialogManagerImpl.getInstance().close()
        val title = ResourceUtils.getString("road7_text_user_delete_3_text0")
        val message = "${ResourceUtils.getString("road7_text_user_delete_3_text1")}\r\n" +
                "${ResourceUtils.getString("road7_text_user_delete_3_text2")}\r\n" +
                ResourceUtils.getString("road7_text_user_delete_3_text3")
        val btnText = ResourceUtils.getString("road7_text_user_delete_3_button0")
        AlertDialogUtils.createAndShowSingleBtnDialog(
            activity,
            title,
            message,
            btnText
        ) {
            //发送注销邮件并退出登录
            DeleteManager.sendDeleteEmail(userInfo.userId, userInfo.email!!)
            // The logout comes after the deletion email is sent, and deleteAccountSuccess is
            // reported last.
            UserManagerImpl.logout(activity, false)
            DeleteManager.deleteAccountSuccess()
        }
    }
}
