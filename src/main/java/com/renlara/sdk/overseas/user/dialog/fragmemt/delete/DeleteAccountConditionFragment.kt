/*
 * Loads the condition page's link into a web view and keeps the next button disabled until that
 * link has been fetched.
 */
package com.renlara.sdk.overseas.user.dialog.fragmemt.delete

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button

import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.delete.DeleteManager
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.AlertDialogUtils
import com.renlara.sdk.overseas.util.CommonUtils

/**
 * Delete account, page 6: the conditions for deleting the account. Fetching the page links also
 * keeps the agreement link for page 7, so "next" is enabled only once they have arrived.
 */
class DeleteAccountConditionFragment(
    dialog: BaseDialog<*>,
    private val userInfo: UserInfo
) : SDKFragment(dialog) {

    override fun getTitle(): String {
        return ResourceUtils.getString("road7_text_user_delete_account_title")
    }

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceUtils.getLayoutId(context, "r7_content_delete_condition"), null)
    }

    override fun onCreate(view: View) {
        super.onCreate(view)
        val webView = getView<WebView>(view, "web_view")
        initDeleteWebView(webView)
        val btnNext = getView<Button>(view, "btn_next")
        // The button starts disabled so that page 7 cannot open before the fetch has finished.
        btnNext.isEnabled = false
        btnNext.setOnClickListener {
            if (!CommonUtils.isDoubleClick()) {
                processFragment(7)
            }
        }
        // The fetch runs under a loading dialog on the hosting activity and is keyed by the user's
        // id.
        DeleteManager.getDeleteAccountLink(LoadingDialog(dialog.activity), userInfo.userId) { result ->
            val conditions = result.data
            // A null or empty link shows the error dialog for the result code. The button then
            // stays disabled, so the flow stops on this page.
            if (conditions.isNullOrEmpty()) {
                AlertDialogUtils.createAndShowErrorDialog(dialog.activity, result.code)
            } else {
                webView.loadUrl(conditions)
                // The button is enabled only here, after a non-empty link has been loaded.
                btnNext.isEnabled = true
            }
        }
        onRefresh()
    }
}

/**
 * The delete pages show the server's web pages; links open inside the view.
 */
@SuppressLint("SetJavaScriptEnabled")
internal fun initDeleteWebView(webView: WebView) {
    // Both delete pages call this before loading their links, so they share these settings.
    webView.settings.javaScriptEnabled = true
    webView.webViewClient = WebViewClient()
}
