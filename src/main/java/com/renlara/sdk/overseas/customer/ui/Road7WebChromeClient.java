package com.renlara.sdk.overseas.customer.ui;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page's file-chooser requests (image upload in the customer-service page) to the
 * activity through {@link OpenFileChooserCallBack}.
 */
public class Road7WebChromeClient extends WebChromeClient {

    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    public void setOpenFileChooserCallBack(OpenFileChooserCallBack callBack) {
        mOpenFileChooserCallBack = callBack;
    }

    /**
     * Legacy (pre-Lollipop WebView) hook; not part of the public API, called by name.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // acceptType is passed on, but capture is not.
        if (mOpenFileChooserCallBack != null) {
            mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Without a callback, super returns false and WebView cancels the request itself.
        if (mOpenFileChooserCallBack == null) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        // Returning true hands filePathCallback to the activity. It must call onReceiveValue once,
        // with null on cancel, or the page gets no further chooser.
        mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback, fileChooserParams);
        return true;
    }

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }
}
