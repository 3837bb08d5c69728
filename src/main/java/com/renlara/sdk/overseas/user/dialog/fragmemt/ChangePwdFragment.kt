/*
 * Builds the change-password page inside an SDK dialog. onCreate finds the three password fields
 * and the confirm button by resource name, masks the fields, and clears them through onRefresh. A
 * click runs changePassword, which ignores quick repeat clicks and checks the entries with
 * checkInput. It then sends the MD5 of the new password to UserRepository while a loading dialog
 * shows. On success the returned UserInfo replaces the stored user and the page goes back; on
 * failure a toast chosen by the error code appears.
 */
package com.renlara.sdk.overseas.user.dialog.fragmemt

import android.app.Dialog
import android.graphics.Typeface
import android.text.Editable
import android.text.method.DialerKeyListener
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.util.EncryptUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.UserManagerImpl
import com.renlara.sdk.overseas.user.data.repository.UserRepository
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.AccountUtils
import com.renlara.sdk.overseas.util.CommonUtils

/**
 * 修改密码
 */
class ChangePwdFragment(dialog: BaseDialog<*>, private val userInfo: UserInfo): SDKFragment(dialog) {
    /**
     * These views are lateinit and assigned only in onCreate, so onRefresh and changePassword
     * depend on onCreate having run first.
     */
    private lateinit var mOldPswEt: EditText
    private lateinit var mNewPswEt: EditText
    private lateinit var mCheckNewPswEt: EditText
    private lateinit var mConfirmChangePswBtn: Button

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceUtils.getLayoutId(getContext(), "r7_content_change_psw") , null)
    }

    override fun onCreate(view: View) {
        super.onCreate(view)
        mOldPswEt = getView(view,"edit_input_old_psw")
        mOldPswEt.inputType = AccountUtils.PASSWORD_INPUT_TYPE
        mOldPswEt.typeface = Typeface.DEFAULT
        mOldPswEt.transformationMethod = PasswordTransformationMethod()
        mNewPswEt = getView(view,"edit_input_new_psw")
        mNewPswEt.typeface = Typeface.DEFAULT
        mNewPswEt.transformationMethod = PasswordTransformationMethod()
        // Limits typed characters to AccountUtils.PASSWORD_ACCEPTED_CHARS and reports the password
        // input type to the keyboard.
        mNewPswEt.keyListener = object : DialerKeyListener() {
            override fun getInputType(): Int {
                return AccountUtils.PASSWORD_INPUT_TYPE
            }
            override fun getAcceptedChars(): CharArray {
                return AccountUtils.PASSWORD_ACCEPTED_CHARS
            }
        }
        mCheckNewPswEt = getView(view,"edit_re_input_new_psw")
        mCheckNewPswEt.typeface = Typeface.DEFAULT
        mCheckNewPswEt.transformationMethod = PasswordTransformationMethod()
        mCheckNewPswEt.keyListener = object : DialerKeyListener() {
            override fun getInputType(): Int {
                return AccountUtils.PASSWORD_INPUT_TYPE
            }
            override fun getAcceptedChars(): CharArray {
                return AccountUtils.PASSWORD_ACCEPTED_CHARS
            }
        }
        mConfirmChangePswBtn = getView(view,"btn_confirm_change")
        mConfirmChangePswBtn.setOnClickListener {
            changePassword()
        }
        // Starts the page with all three fields empty.
        onRefresh()
    }

    override fun getTitle(): String {
        return ResourceUtils.getString("txt_change_psw")
    }

    override fun onRefresh() {
        super.onRefresh()
        mOldPswEt.setText("")
        mNewPswEt.setText("")
        mCheckNewPswEt.setText("")
    }

    /**
     * 修改密码
     */
    private fun changePassword() {
        // A second quick tap returns here, so it does not send a second request.
        if (CommonUtils.isDoubleClick()) return

        val newPwd = mNewPswEt.text
        val oldPwd = mOldPswEt.text
        val checkNewPsw = mCheckNewPswEt.text

        if (!checkInput(oldPwd, newPwd, checkNewPsw)) return
        // Only the MD5 hash of the new password leaves the page, and the loading dialog is built
        // on the host dialog's activity.
        UserRepository.changePassword(LoadingDialog(dialog.activity), userInfo,
            EncryptUtils.md5(newPwd.toString()), object : InnerCallback<UserInfo>{
                override fun onSucceed(data: UserInfo) {
                    // Keeping the returned user means a later old-password check compares against
                    // the new hash.
                    UserManagerImpl.update(data)
                    R7Toast.initToast(
                        getContext(),ResourceUtils.getString("psw_change_success"))
                    backFragment()
                }
                override fun onFailed(code: Int, message: String) {
                    // The message key is built from the code; for example, code 404 looks up
                    // net_error_404.
                    R7Toast.initToast(getContext(),
                        ResourceUtils.getString("net_error_$code"))
                }
            })
    }

    /**
     * check密码修改输入
     */
    private fun checkInput(
        oldPwd: Editable?, newPwd: Editable?, checkNewPsw: Editable?
    ): Boolean {
        // The typed old password is hashed with the same md5 and compared with the stored
        // userInfo.password. A mismatch shows txt_password_error and stops before the new-password
        // rules run.
        if (userInfo.password != EncryptUtils.md5(oldPwd?.toString())){
            R7Toast.initToast(getContext(), ResourceUtils.getString("txt_password_error"))
            return false
        }
        // Each later check returns false as soon as it fails, so the new password must pass the
        // AccountUtils rules before its match with the repeated entry is tested.
        if (!AccountUtils.passwordInvalidate(getContext(),newPwd)) return false
        if (!AccountUtils.confirmPassword(getContext(),newPwd,checkNewPsw)) return false
        return true
    }
}
