package com.renlara.sdk.overseas.util

import android.app.Activity

import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.ui.AlertDialog

import kotlin.jvm.JvmStatic

/**
 * AlertDialog Utils
 */
object AlertDialogUtils {
    /**
     * create and show single btn dialog
     *
     * @param activity     activity
     * @param title        title
     * @param description  description
     * @param confirmStr   confirm
     * @param confirm confirm listener
     */
    @JvmStatic
    fun createAndShowSingleBtnDialog(
        activity: Activity,
        title: String,
        description: String,
        confirmStr: String,
        confirm: (() -> Unit)? = null,
    ) {
        AlertDialog.Builder(activity)
            .title(title)
            .describe(description)
            .isCancelBtnVisible(false)
            .confirmText(confirmStr)
            .confirmClickListener {
                // The dialog's confirm listener is set even with no callback, so the button still
                // works as usual but nothing extra runs.
                confirm?.invoke()
            }.build()
            .show()
    }

    /**
     * create and show double btn dialog
     *
     * @param activity      activity
     * @param title         title
     * @param description   description
     * @param cancelStr     cancel
     * @param confirmStr    confirm
     * @param cancel  cancel listener
     * @param confirm confirm listener
     */
    @JvmStatic
    fun createAndShowDoubleBtnDialog(
        activity: Activity,
        title: String,
        description: String,
        cancelStr: String,
        confirmStr: String,
        cancel: (() -> Unit)? = null,
        confirm: (() -> Unit)? = null,
    ) {
        AlertDialog.Builder(activity)
            .title(title)
            .describe(description)
            .cancelText(cancelStr)
            .cancelClickListener {
                // A null cancel callback still leaves the cancel button working, just with nothing
                // extra to run.
                cancel?.invoke()
            }
            .confirmText(confirmStr)
            .confirmClickListener {
                confirm?.invoke()
            }.build()
            .show()
    }

    /**
     * create and show error dialog
     *
     * @param activity activity
     * @param code     network error code
     * @param confirm confirm listener
     */
    @JvmStatic
    fun createAndShowErrorDialog(
        activity: Activity,
        code: Int,
        confirm: (() -> Unit)? = null,
    ) {
        val title = ResourceUtils.getString("txt_warn")
        // The description resource name is built from the code, so code 404 looks up
        // "net_error_404"; every code shown needs a matching string.
        val description = ResourceUtils.getString("net_error_$code")
        val confirmStr = ResourceUtils.getString("txt_confirm")

        // Errors always use the single-button layout, so the user can only confirm.
        createAndShowSingleBtnDialog(activity, title, description, confirmStr, confirm)
    }

    /**
     * create and show error dialog
     *
     * @param activity activity
     * @param message   message
     * @param confirm listener
     */
    @JvmStatic
    fun createAndShowErrorDialog(
        activity: Activity,
        message: String,
        confirm: (() -> Unit)? = null,
    ) {
        val title = ResourceUtils.getString("txt_warn")
        val confirmStr = ResourceUtils.getString("txt_confirm")

        // The message is shown as given and is not looked up as a resource name.
        createAndShowSingleBtnDialog(activity, title, message, confirmStr, confirm)
    }
}
