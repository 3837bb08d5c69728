/*
 * Loads the stored agreement link into a web view and moves on to page 8 when the user agrees.
 */
package com.renlara.sdk.overseas.user.dialog.fragmemt.delete

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button

import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.delete.DeleteManager
import com.renlara.sdk.overseas.util.CommonUtils

/**
 * Delete account, page 7: the deletion agreement (the link page 6 fetched); agreeing goes on to
 * the email code (page 8).
 */
class DeleteAccountAgreementFragment(dialog: BaseDialog<*>) : SDKFragment(dialog) {

    override fun getTitle(): String {
        return ResourceUtils.getString("road7_text_user_delete_account_title")
    }

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceUtils.getLayoutId(context, "r7_content_delete_agreement"), null)
    }

    override fun onCreate(view: View) {
        super.onCreate(view)
        // Uses the same web view setup as the condition page, shared through initDeleteWebView.
        val webView = getView<WebView>(view, "web_view")
        initDeleteWebView(webView)
        // When no link has been stored, the web view stays blank, but the agree button still
        // works.
        DeleteManager.deleteAccountAgreement?.let { webView.loadUrl(it) }
        getView<Button>(view, "btn_agree").setOnClickListener {
            // A repeat tap is ignored, so agreeing opens page 8 only once.
            if (!CommonUtils.isDoubleClick()) {
                processFragment(8)
            }
        }
        onRefresh()
    }
}
