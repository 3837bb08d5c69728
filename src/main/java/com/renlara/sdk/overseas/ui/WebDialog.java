/*
 * Shows a web page in a dialog that fills the window. The layout supplies a WebView and a close
 * area, and the URL is loaded each time show() is called. The dialog can be cancelled or closed
 * through layout_close. The title passed in is only logged.
 */
package com.renlara.sdk.overseas.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.overseas.util.CommonUtils;

public class WebDialog extends BaseDialog<Void> {
    private final String mUrl;

    public WebDialog(Activity context, String title, String url) {
        super(context);
        this.mUrl = url;
        LogUtils.d(title);
    }

    @Override
    protected int getWindowAnimations() {
        return Resources.ID_NULL;
    }

    /**
     * BaseDialog.onCreate writes these params back to the window, which makes the dialog fill the
     * screen in both directions.
     */
    @Override
    protected WindowManager.LayoutParams getAttributes() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        return lp;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webView) {
        if (webView == null) {
            return;
        }

        final WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            //设置支持缩放
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);

            // Returning false lets the WebView load each link itself, so navigation stays inside
            // the dialog.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(
                        WebView view, WebResourceRequest request) {
                    return false;
                }
            });

        }

    }

    @Override
    protected String getLayoutName() {
        return "r7_dialog_web";
    }

    @Override
    protected void init() {
        // Overrides the setCancelable(false) that BaseDialog.onCreate applies just before calling
        // init().
        this.setCancelable(true);

        WebDialog.this.getView("layout_close").setOnClickListener(v -> {
            //防止重复点击
            if (CommonUtils.isDoubleClick()) {
                return;
            }
            WebDialog.this.dismiss();
        });
    }

    /**
     * The WebView is looked up after super.show() because the layout is set in onCreate, which the
     * first show() runs. Every show applies the settings again and reloads mUrl.
     */
    @Override
    public void show() {
        super.show();
        WebView webView = getView("web_view");
        initWebView(webView);
        webView.loadUrl(mUrl);
    }
}
