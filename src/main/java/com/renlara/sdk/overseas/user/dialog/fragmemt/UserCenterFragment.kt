/*
 * Shows the signed-in user's account page inside an SDK dialog, with the account name, the device
 * number and entries for account switching, charge history, password change, security settings,
 * binding and account deletion. onCreate finds each view by its resource name, wires its click
 * handler and then calls onRefresh. onRefresh works out row visibility, the masked email and which
 * rows can be clicked from the userInfo passed to the constructor. Every handler first drops
 * repeated taps through CommonUtils.isDoubleClick. It then either passes a numeric code to the
 * inherited processFragment, copies text to the clipboard, or hands off to UserManagerImpl or
 * DeleteManager.
 */
package com.renlara.sdk.overseas.user.dialog.fragmemt

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.ContextCompat
import com.renlara.sdk.common.util.DeviceUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.overseas.init.InitManagerImpl
import com.renlara.sdk.overseas.manager.impl.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.UserManagerImpl
import com.renlara.sdk.overseas.user.delete.DeleteManager
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.AlertDialogUtils
import com.renlara.sdk.overseas.util.CommonUtils
import com.renlara.sdk.overseas.util.FlagUtils

/**
 * userInfo is fixed when the fragment is built and is only read here, so onRefresh shows the same
 * data each time unless this object changes elsewhere.
 */
class UserCenterFragment(dialog: BaseDialog<*>, private val userInfo: UserInfo) : SDKFragment(dialog) {

    private lateinit var mAccountTv: TextView
    private lateinit var mDeviceNumTv: TextView
    private lateinit var mCopyBtn: Button
    /** 修改密码<br/>tourist游客账号，无法修改密码 */
    private lateinit var mChangePswLayout: LinearLayout
    private lateinit var mChangePswTitleTv: TextView
    /** 安全设置主页 */
    private lateinit var mWarnTv: TextView
    private lateinit var mSafeSetTitleTv: TextView
    private lateinit var mSettingLayout: LinearLayout
    /** 删除账号 */
    private lateinit var mDeleteAccountLayout: LinearLayout

    private lateinit var mCheckChargeHistoryBtn: Button

    override fun onCreateView(inflater: LayoutInflater): View {
        // The layout is found by its name string through ResourceUtils.
        return inflater.inflate(ResourceUtils.getLayoutId(context, "r7_content_user_center"), null)
    }

    override fun onCreate(view: View) {
        super.onCreate(view)

        // Each view is found by name and cast, so a layout whose view under that name has another
        // type fails here with a ClassCastException.
        mAccountTv = getView(view, "txt_account") as TextView
        mAccountTv.text = userInfo.userName
        mAccountTv.setOnClickListener {
            copyUserName()
        }

        mDeviceNumTv = getView(view, "txt_device") as TextView
        mDeviceNumTv.text = DeviceUtils.getDeviceNo()

        mCopyBtn = getView(view, "btn_copy") as Button
        mCopyBtn.setOnClickListener {
            copyDeviceNum()
        }

        val mVisitorSwitchBtn = getView(view, "btn_visitor_switch") as Button
        mVisitorSwitchBtn.setOnClickListener {
            doSwitch()
        }

        mCheckChargeHistoryBtn = getView(view, "btn_check_charge") as Button
        mCheckChargeHistoryBtn.setOnClickListener {
            checkChargeHistory()
        }
        // The charge history button shows only when the remote config flag equals 1; a missing
        // config hides it.
        mCheckChargeHistoryBtn.visibility = if (isShowOrderList()) View.VISIBLE else View.GONE

        mChangePswTitleTv = getView(view, "txt_change_psw_title") as TextView
        mChangePswLayout = getView(view, "layout_change_psw") as LinearLayout
        mChangePswLayout.setOnClickListener {
            changePassword()
        }

        mSafeSetTitleTv = getView(view, "safe_set_title_tv") as TextView
        mWarnTv = getView(view, "txt_warn") as TextView
        mSettingLayout = getView(view, "layout_safe_set") as LinearLayout
        mSettingLayout.setOnClickListener {
            setting()
        }
        // userType 0 hides the security row; onRefresh applies the same rule again.
        mSettingLayout.visibility = if (userInfo.userType == 0) View.GONE else View.VISIBLE

        mDeleteAccountLayout = getView(view, "layout_delete_account") as LinearLayout
        mDeleteAccountLayout.visibility = if (FlagUtils.isShowAccountDeleteFlag()) View.VISIBLE else View.GONE
        mDeleteAccountLayout.setOnClickListener {
            deleteAccount()
        }


        val mBindAccountLayout = getView(view, "layout_bind_account") as LinearLayout
        mBindAccountLayout.setOnClickListener {
            bindAccount()
        }
        // This must run after every lateinit field above is assigned, or onRefresh throws
        // UninitializedPropertyAccessException.
        onRefresh()
    }

    override fun getTitle(): String {
        return ResourceUtils.getString("txt_title_user_center")
    }

    override fun onRefresh() {
        super.onRefresh()
        // The hosting dialog is refreshed along with this fragment.
        dialog.onRefresh()

        val dagColor = ContextCompat.getColor(context, ResourceUtils.getColorId("r7_color_gray3"))
        val blueColor = ContextCompat.getColor(context, ResourceUtils.getColorId("r7_color_light_blue"))

        // userType 0 hides both the security and password rows.
        if (userInfo.userType == 0) {
            mSettingLayout.visibility = View.GONE
            mChangePswLayout.visibility = View.GONE
        } else {
            mSettingLayout.visibility = View.VISIBLE
            mChangePswLayout.visibility = View.VISIBLE

            val mail = userInfo.email
            //  如果已经绑定邮箱且已验证
            if (!mail.isNullOrEmpty() && userInfo.emailValid == 2) {
                val arr: Array<String> = mail.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val preAt = arr[0]
                val finalMail = when (preAt.length) {
                    1, 2 -> {
                        val dst = preAt.substring(0, 1)
                        val buffer = StringBuffer(dst).append("*****").toString()
                        mail.replaceRange(0, 1, buffer)
                    }
                    else -> {
                        mail.replaceRange(1, preAt.length - 1, "*****")
                    }
                }
                mWarnTv.text = finalMail
                mWarnTv.setTextColor(dagColor)
                mSafeSetTitleTv.setTextColor(dagColor)
                // A row that is not clickable does not fire its click listener, so the security
                // row stops opening settings once a verified email is shown.
                mSettingLayout.isClickable = false
                mSettingLayout.isFocusable = false
                mSettingLayout.isFocusableInTouchMode = false
            }

            // accountType 2 and 4 get a gray password title and a row that can't be clicked; every
            // other account type gets a blue, clickable row.
            if (userInfo.accountType != 4 && userInfo.accountType != 2) {
                mChangePswLayout.isFocusable = true
                mChangePswLayout.isClickable = true
                mChangePswTitleTv.setTextColor(blueColor)
            } else {
                mChangePswTitleTv.setTextColor(dagColor)
                mChangePswLayout.isFocusable = false
                mChangePswLayout.isClickable = false
            }
        }
    }


    /**
     * The pages are chosen by integer codes handed to processFragment: 4 here, 1 for password, 2
     * for settings, 3 for binding and 6 for deletion.
     */
    private fun checkChargeHistory() {
        if (CommonUtils.isDoubleClick()) return
        processFragment(4)
    }

    private fun doSwitch() {
        if (CommonUtils.isDoubleClick()) return
        if (userInfo.userType == 0) {
            val binds = userInfo.binds
            // Binds that are null, empty or the literal "[]" all count as unbound. Because `or`
            // does not short-circuit, both sides are always evaluated.
            if (binds.isNullOrEmpty() or ("[]" == binds)) {
                AlertDialogUtils.createAndShowDoubleBtnDialog(
                    dialog.activity,
                    ResourceUtils.getString("txt_switch_account"),
                    ResourceUtils.getString("txt_tourist_update_tips"),
                    ResourceUtils.getString("txt_cancel_switch"),
                    ResourceUtils.getString("txt_confirm_switch"),
                    null,
                    {
                        // In this branch the switch happens only when the confirm button is
                        // pressed; cancel passes null and does nothing.
                        UserManagerImpl.switchAccount(dialog.activity, -1)
                        DialogManagerImpl.getInstance().close()
                    })
                return
            }
        }
        // Any other user switches right away, and the SDK dialog is closed afterwards.
        UserManagerImpl.switchAccount(dialog.activity, -1)
        DialogManagerImpl.getInstance().close()
    }

    private fun copyUserName() {
        if (CommonUtils.isDoubleClick()) return
        val mgr = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The text is copied from the TextView, which holds the userName set in onCreate.
        val clipData = ClipData.newPlainText("text", mAccountTv.text)
        mgr.setPrimaryClip(clipData)
        R7Toast.initToast(context, ResourceUtils.getString("txt_copy_success"))
    }

    private fun copyDeviceNum() {
        if (CommonUtils.isDoubleClick()) return
        val mgr = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The text is copied from the TextView, which holds the device number set in onCreate.
        val clipData = ClipData.newPlainText("text", mDeviceNumTv.text)
        mgr.setPrimaryClip(clipData)
        R7Toast.initToast(context, ResourceUtils.getString("txt_copy_success"))
    }

    private fun changePassword() {
        if (CommonUtils.isDoubleClick()) return
        processFragment(1)
    }

    private fun setting() {
        if (CommonUtils.isDoubleClick()) return
        processFragment(2)
    }

    private fun bindAccount() {
        if (CommonUtils.isDoubleClick()) return
        processFragment(3)
    }

    private fun deleteAccount() {
        if (CommonUtils.isDoubleClick()) return
        // The pre-check runs with a new LoadingDialog. The deletion page opens only when
        // result.data is true; false or null shows an error.
        DeleteManager.preCheck(LoadingDialog(dialog.activity), userInfo.userId) { result ->
            if (result.data != null && result.data!!) {
                processFragment(6)
            } else {
                var msg = ResourceUtils.getString("road7_text_user_delete_0_error")
                // The second line of the message is looked up by a key built from the result code,
                // so code 1002 looks up "net_error_1002".
                msg += "\r\n" + ResourceUtils.getString("net_error_${result.code}")
                AlertDialogUtils.createAndShowErrorDialog(dialog.activity, msg)
            }
        }
    }


    private fun isShowOrderList(): Boolean {
        // The safe calls turn a missing config or a missing publics into null, which is not equal
        // to 1, so the list stays hidden.
        return InitManagerImpl.getConfigEntity()?.publics?.orderListShowFlag == 1
    }
}
