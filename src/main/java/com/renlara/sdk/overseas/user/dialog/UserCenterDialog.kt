/*
 * Hosts the user-center screens in one dialog with a shared title bar. createFragment turns an
 * index from 0 to 8 into a fragment built with this dialog and, except for index 7, the same
 * UserInfo. init wires back and close and shows index 0. back either pops to the previous screen
 * and retitles it or, on the last screen, closes the dialog through DialogManagerImpl, while close
 * tears down the fragment stack first.
 */
package com.renlara.sdk.overseas.user.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.manager.impl.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.BindRoad7Fragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.BindThirdAccountFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.ChangePwdFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.OrderHistoryFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.SafeSettingFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.UserCenterFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.delete.DeleteAccountAgreementFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.delete.DeleteAccountCheckCodeFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.delete.DeleteAccountConditionFragment
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.CommonUtils

class UserCenterDialog(context: Activity, private val userInfo: UserInfo) : BaseDialog<Void>(context) {

    /**
     * Bound in init and read by onRefresh, so onRefresh must not run before init or the lateinit
     * access throws.
     */
    private lateinit var mTitleTv: TextView

    override fun getLayoutName(): String {
        return "r7_dialog_user_center"
    }

    override fun fragmentLayout(): Int {
        return ResourceUtils.getId(context, "layout_fragment")
    }

    /**
     * Any index outside 0..8, such as 9 or -1, throws a RuntimeException instead of returning a
     * fragment.
     */
    override fun createFragment(temp: Int): SDKFragment {
        return when (temp) {
            0 -> UserCenterFragment(this, userInfo)
            1 -> ChangePwdFragment(this, userInfo)
            2 -> SafeSettingFragment(this, userInfo)
            3 -> BindThirdAccountFragment(this, userInfo)
            4 -> OrderHistoryFragment(this, userInfo)
            5 -> BindRoad7Fragment(this, userInfo)
            6 -> DeleteAccountConditionFragment(this, userInfo)
            7 -> DeleteAccountAgreementFragment(this)
            8 -> DeleteAccountCheckCodeFragment(this, userInfo)
            else -> {
                throw RuntimeException("temp is not supported !")
            }
        }
    }

    override fun init() {
        getView<View>("img_logo").visibility = View.GONE
        setOnClickListener("layout_back"){ back() }
        setOnClickListener("layout_close"){ close() }
        mTitleTv = getView("txt_title") as TextView
        fragmentManager.processFragment(0)
    }

    override fun back() {
        // A repeated tap flagged by CommonUtils.isDoubleClick is dropped, so a quick double tap
        // cannot pop two screens.
        if (CommonUtils.isDoubleClick()) {
            return
        }
        // With two screens on the stack, back pops to the first and retitles it; with one, the
        // whole dialog closes instead.
        if (fragmentManager.getTaskSize() > 1) {
            fragmentManager.backFragment()
            onRefresh()
        } else {
            DialogManagerImpl.getInstance().close()
        }
    }

    override fun close() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        // The fragment stack is destroyed before the dialog manager closes the dialog.
        fragmentManager.onDestroy()
        DialogManagerImpl.getInstance().close()
    }

    override fun onRefresh() {
        // If there is no current fragment, the title is left empty.
        mTitleTv.text = fragmentManager.currentFragment?.getTitle()
    }
}
