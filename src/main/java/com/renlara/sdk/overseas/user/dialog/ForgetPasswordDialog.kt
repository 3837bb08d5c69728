/*
 * A two-tab dialog whose tab buttons and pages stay in step through showTab. init wires the
 * buttons and opens the password tab first. Each tab number is also the fragment code that
 * createFragment turns into a page. back and close both tear down the fragment manager before the
 * dialog manager changes dialogs, and only close also reports a cancel to the registered callback.
 */
package com.renlara.sdk.overseas.user.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.manager.impl.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.constant.UserErrorCode
import com.renlara.sdk.overseas.user.dialog.fragmemt.ForgetAccFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.ForgetPwdFragment
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.util.CommonUtils

/**
 * Opened from the account login dialog: two tabs, forget password (send a reset email) and forget
 * account (the contact address). Back returns to the login dialog; close ends the login as a
 * cancel through the login dialog's callback.
 */
class ForgetPasswordDialog(context: Activity) : BaseDialog<LoginParams>(context) {

    private lateinit var btnForgetPwd: Button
    private lateinit var btnForgetAcc: Button
    /**
     * -1 matches neither tab, so the first showTab(TAB_PASSWORD) call from init always passes the
     * guard in showTab.
     */
    private var currentTab = -1

    override fun getLayoutName(): String {
        return "r7_dialog_forget_password"
    }

    override fun fragmentLayout(): Int {
        return ResourceUtils.getId(context, "layout_fragment")
    }

    /**
     * Codes 0 and 1 are the tab constants; any other code throws, so only the two tabs can ever be
     * built.
     */
    override fun createFragment(code: Int): SDKFragment {
        return when (code) {
            TAB_PASSWORD -> ForgetPwdFragment(this)
            TAB_ACCOUNT -> ForgetAccFragment(this)
            else -> throw RuntimeException("code is not supported !")
        }
    }

    override fun init() {
        getView<ImageView>("img_logo").visibility = View.VISIBLE
        getView<TextView>("txt_title").visibility = View.GONE
        setOnClickListener("layout_back") { back() }
        setOnClickListener("layout_close") { close() }
        btnForgetPwd = getView("btn_forget_pwd")
        btnForgetAcc = getView("btn_forget_acc")
        btnForgetPwd.setOnClickListener { showTab(TAB_PASSWORD) }
        btnForgetAcc.setOnClickListener { showTab(TAB_ACCOUNT) }
        // The password tab is the one shown when the dialog opens.
        showTab(TAB_PASSWORD)
    }

    private fun showTab(tab: Int) {
        // A tap on the tab that is already selected returns here, so its page is not rebuilt and
        // what the user typed there is kept.
        if (tab == currentTab) {
            return
        }
        currentTab = tab
        btnForgetPwd.isSelected = tab == TAB_PASSWORD
        btnForgetAcc.isSelected = tab == TAB_ACCOUNT
        // The tab number is passed on as the fragment code, which createFragment maps to
        // ForgetPwdFragment or ForgetAccFragment.
        fragmentManager.clearTaskAndProcess(tab)
    }

    override fun back() {
        // A tap that CommonUtils.isDoubleClick reports as a repeat is dropped, so one gesture
        // triggers back only once.
        if (CommonUtils.isDoubleClick()) {
            return
        }
        // Fragments are destroyed first, while this dialog is still the one in front.
        fragmentManager.onDestroy()
        DialogManagerImpl.getInstance().back()
    }

    override fun close() {
        if (CommonUtils.isDoubleClick()) {
            // The same repeat-tap guard as back; without it a double tap could report the cancel
            // twice.
            return
        }
        fragmentManager.onDestroy()
        // The cancel result is sent after the dialog manager closes the dialog; if the callback is
        // missing or of another type, nothing is reported.
        DialogManagerImpl.getInstance().close()
        (callback as? ResultCallback<LoginParams>)?.onComplete(Result(UserErrorCode.CODE_CANCEL, "user cancel"))
    }

    private companion object {
        const val TAB_PASSWORD = 0
        const val TAB_ACCOUNT = 1
    }
}
