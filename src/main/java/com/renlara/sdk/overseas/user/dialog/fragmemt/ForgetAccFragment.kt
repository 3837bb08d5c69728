package com.renlara.sdk.overseas.user.dialog.fragmemt

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.init.InitManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment

/**
 * 忘记账号
 */
class ForgetAccFragment(dialog: BaseDialog<*>) : SDKFragment(dialog){
    private lateinit var textView: TextView

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceUtils.getLayoutId(getContext(), "r7_content_forget_acc") , null)
    }

    override fun onCreate(view: View) {
        super.onCreate(view)
        textView = getView(view,"tv_account_message")
        // If the config, its publics block or the address is null, an empty string is used, so the
        // marker text is removed rather than shown.
        val contactUsEmail = InitManagerImpl.configEntity?.publics?.contactUsEmail ?: ""
        val string = ResourceUtils.getString("txt_forget_account_message")
            .replace("xxxx@xx.com",contactUsEmail)
        textView.text = string
    }
}
