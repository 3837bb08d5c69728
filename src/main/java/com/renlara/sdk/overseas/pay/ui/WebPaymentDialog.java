/*
 * Runs a web checkout page inside a dialog and turns how it ends into a purchase result. The
 * billing params supply the start URL and the transaction id, and the builder hands those and the
 * result callback to the constructor. init finds the views, configures and loads the WebView, and
 * wires back and close: back steps through page history and, with none left, reports an unknown
 * result, while close reports a cancel. While pages load, URL changes are inspected, and known
 * success or end pages report success or an unknown result and dismiss.
 */
package com.renlara.sdk.overseas.pay.ui;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.overseas.pay.R7BillingFlowParams;
import com.renlara.sdk.overseas.pay.R7Purchase;
import com.renlara.sdk.overseas.pay.util.BillingLogUtils;
import com.renlara.sdk.overseas.ui.BaseDialog;

public class WebPaymentDialog extends BaseDialog<Void> {

    private final ResultCallback<R7Purchase> mPurchaseResultCallback;
    private final R7BillingFlowParams mBillingFlowParams;

    private ProgressBar mProgressBar;
    private WebView mWebView;

    public WebPaymentDialog(Activity context, Builder builder) {
        super(context);
        mBillingFlowParams = builder.billingFlowParams;
        mPurchaseResultCallback = builder.purchaseCallback;
    }

    @Override
    protected String getLayoutName() {
        return "r7_dialog_web_payment";
    }

    @Override
    protected void init() {

        mWebView = (WebView) findViewById("web_payment");
        // Must be found before initWebView, which shows this bar and hides it when a page
        // finishes.
        mProgressBar = (ProgressBar) findViewById("pb_loading");

        initWebView(mWebView);

        View backView = findViewById("fl_back");
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    // With no history left, the WebView is destroyed before the dialog closes, and
                    // the result is unknown rather than cancelled.
                    mWebView.destroy();
                    dispatchUnknownResult();
                    dismiss();
                }
            }
        });
        setOnClickListener("fl_close", view -> {
            mWebView.destroy();
            dispatchCanceledResult();
            dismiss();
        });
    }

    /**
     * 派发支付取消结果
     */
    private void dispatchCanceledResult() {
        mPurchaseResultCallback.onComplete(new Result<>(6, "Payment Cancel"));
    }

    /**
     * 派发支付结果未知
     */
    private void dispatchUnknownResult() {
        mPurchaseResultCallback.onComplete(new Result<>(1029, "Payment result is unknown"));
    }

    /**
     * 派发支付成功结果
     */
    private void dispatchSucceedResult() {
        Result<R7Purchase> result = new Result<>();
        R7Purchase purchase = new R7Purchase();
        // Only the transaction id from the billing params is filled in, and code 0 marks success.
        purchase.setTransactionId(mBillingFlowParams.transactionId);
        result.data = purchase;
        result.code = 0;
        mPurchaseResultCallback.onComplete(result);
    }

    private void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);//设置是否支持缩放
        webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(true); //设置显示缩放按钮
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            // Returning true keeps the WebView from loading the URL, so this is where the page's
            // navigation is watched for end pages.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                BillingLogUtils.e("payCardWebFragment url = " + url);
                // An empty URL is swallowed without loading.
                if (TextUtils.isEmpty(url)) {
                    return true;
                }

                String path = Uri.parse(url).getPath();
                if (path == null) {
                    path = "";
                }

                // Each success branch reports, dismisses and returns true, so the matched page
                // itself is never loaded.
                if (path.contains("road-sdk-success-callback.html")) {
                    dispatchSucceedResult();
                    dismiss();
                    return true;
                }

                if (path.contains("success.html")) {
                    dispatchSucceedResult();
                    dismiss();
                    return true;
                }

                if (path.contains("paySuccess.html")) {
                    dispatchSucceedResult();
                    dismiss();
                    return true;
                }

                // These two end pages are matched against the whole URL, query included, and
                // report an unknown result.
                if (url.contains("pocket_goPay.html")) {
                    dispatchUnknownResult();
                    dismiss();
                    return true;
                }

                if (url.contains("pocket_back.html")) {
                    dispatchUnknownResult();
                    dismiss();
                    return true;
                }

                // Any other http or https URL is loaded by the WebView itself, while other schemes
                // return true and are not loaded.
                return !(url.startsWith("http") || url.startsWith("https"));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });


        webView.setWebChromeClient(new WebChromeClient());
        CookieManager.getInstance().setAcceptCookie(true);
        webView.loadUrl(mBillingFlowParams.url);
        mProgressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Collects the billing params and the purchase callback; build passes the builder to the
     * constructor, which copies both, so the setters must be called before build.
     */
    public static class Builder {
        private String language;
        private R7BillingFlowParams billingFlowParams;
        private ResultCallback<R7Purchase> purchaseCallback;

        public Builder billingFlowParams(R7BillingFlowParams billingFlowParams) {
            this.billingFlowParams = billingFlowParams;
            return this;
        }

        public Builder purchaseCallback(ResultCallback<R7Purchase> purchaseCallback) {
            this.purchaseCallback = purchaseCallback;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public WebPaymentDialog build(Activity context) {
            return new WebPaymentDialog(context, this);
        }
    }
}
