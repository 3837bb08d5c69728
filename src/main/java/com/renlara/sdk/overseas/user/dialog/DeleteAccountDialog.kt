/*
 * Hosts the account deletion flow as fragment pages inside one dialog whose title follows the
 * current page. init opens page 6, and createFragment maps ids 6, 7 and 8 to the condition,
 * agreement and check-code fragments. back pops a page and refreshes the title. When only one page
 * is left, back closes the dialog and reports failure -10001 "user cancel" through DeleteManager.
 * close reports the same failure after destroying the fragment manager.
 */
package com.renlara.sdk.overseas.user.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.manager.impl.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.delete.DeleteManager
import com.renlara.sdk.overseas.user.dialog.fragmemt.delete.DeleteAccountAgreementFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.delete.DeleteAccountCheckCodeFragment
import com.renlara.sdk.overseas.user.dialog.fragmemt.delete.DeleteAccountConditionFragment
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.CommonUtils

/**
 * 注销账号
 *
 */
class DeleteAccountDialog(activity: Activity, private val userInfo: UserInfo) : BaseDialog<Boolean>(activity) {

    override fun getLayoutName(): String {
        return "r7_dialog_delete_account"
    }

    /**
     * Any id other than 6, 7 or 8 passed to processFragment throws a RuntimeException.
     */
    override fun createFragment(temp: Int): SDKFragment {
        return when (temp) {
            6 -> DeleteAccountConditionFragment(this, userInfo)
            7 -> DeleteAccountAgreementFragment(this)
            8 -> DeleteAccountCheckCodeFragment(this, userInfo)
            else -> throw RuntimeException("temp is not supported !")
        }
    }

    override fun fragmentLayout(): Int {
        return ResourceUtils.getId(context,"layout_fragment")
    }

    override fun init() {

        getView<ImageView>("img_logo").visibility = View.GONE
        setOnClickListener("layout_back") { back() }
        setOnClickListener("layout_close") { close() }
        // mTitleTv is lateinit and must be set here before onRefresh reads it.
        mTitleTv = getView<TextView>("txt_title")

        getFragmentManager().processFragment(6)
    }

    override fun back() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        // With a taskSize of 2, back returns to the previous page; with 1, only the first page is
        // showing, so back acts as a cancel.
        if (getFragmentManager().taskSize > 1) {
            getFragmentManager().backFragment()
            onRefresh()
        } else {
            DialogManagerImpl.getInstance().close()
            DeleteManager.deleteAccountFail(-10001, "user cancel")
        }
    }

    override fun close() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        // Unlike back's cancel path, close destroys the fragment manager before closing the
        // dialog.
        getFragmentManager().onDestroy()
        DialogManagerImpl.getInstance().close()
        DeleteManager.deleteAccountFail(-10001, "user cancel")
    }

    private lateinit var mTitleTv: TextView

    override fun onRefresh() {
        val currentFragment: SDKFragment? = getFragmentManager().currentFragment
        // If there is no current fragment, the title is set to null.
        mTitleTv.text = currentFragment?.getTitle()
    }
}
