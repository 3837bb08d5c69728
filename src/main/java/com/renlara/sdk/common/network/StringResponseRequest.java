/*
 * Base class for requests that deliver the raw response body as a String to a
 * RequestCallBack<String>. It follows the same path as the typed variants. enqueue stores the
 * callback and shows the optional dialog, HTTPServer runs the request, and the ResponseHandler
 * returned by getResponseHandler hides the dialog and turns transport status codes into failures.
 * The body is never parsed, so any status other than 0, -1 or a code above 300 counts as success.
 */
package com.renlara.sdk.common.network;

import android.app.Dialog;
import android.util.Log;

import com.renlara.sdk.common.network.core.HttpBasicRequest;
import com.renlara.sdk.common.network.core.ResponseHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class StringResponseRequest extends HttpBasicRequest {

    /**
     * 网络请求成功
     */
    public static final int NetWorkSuccess = 200;

    //-----------------------------定义返回code--------------------------------
    /**
     * 网络异常
     */
    public static final int NetWorkException = 100000;
    /**
     * 网络取消
     */
    public static final int NetWorkCancel = 100001;

    /**
     * http请求状态错误
     */
    public static final int HttpStatusError = 100102;

    /**
     * Http返回空对象
     */
    public static final int HttpRespNull = 100103;

    /**
     * Http解析错误
     */
    public static final int HttpRespParseError = 100104;


    /**
     * 加载动画
     */
    protected Dialog mDialog;

    public StringResponseRequest(Dialog dialog) {
        this.mDialog = dialog;
    }

    /**
     * Returns the first type argument of the first generic interface, or else of the immediate
     * superclass, and null if neither is found. The interface branch casts without first checking
     * that the interface is parameterized.
     */
    public Type getTType() {
        Type[] types = getClass().getGenericInterfaces();
        if (types.length > 0) {
            return ((ParameterizedType) types[0]).getActualTypeArguments()[0];
        } else {
            ParameterizedType mParameterizedType;
            mParameterizedType = (ParameterizedType) getClass().getGenericSuperclass();

            if (mParameterizedType != null && mParameterizedType.getActualTypeArguments().length != 0) {
                return mParameterizedType.getActualTypeArguments()[0];
            } else {
                return null;
            }
        }
    }



    /**
     * Blocks the calling thread and returns the raw body; the callback is not used.
     */
    public String execute() {
        showDialog();
        String resStr = HTTPServer.getInstance().doRequestSync(this);
        hideDialog();
        return resStr;
    }

    /**
     * The callback is stored before queuing because the handler reads it on delivery.
     */
    public void enqueue(RequestCallBack<String> requestCallBack) {
        this.requestCallBack = requestCallBack;
        showDialog();
        HTTPServer.getInstance().doRequestAsync(this);
    }

    /**
     * Cancels the connection last registered for this request's URL, then dismisses the dialog.
     */
    public void cancel() {
        HTTPServer.getInstance().cancel(this);
        hideDialog();
    }

    /**
     * 是否自定义处理放回结果
     */
    public boolean isCustomResult() {
        return false;
    }

    public int getSuccessCode() {
        return NetWorkSuccess;
    }


    private RequestCallBack<String> requestCallBack;

    /**
     * Throws when enqueue never set a callback.
     */
    protected RequestCallBack<String> getEasyResponseHandler() {
        if (null == requestCallBack) {
            throw new RuntimeException("RequestCallBack is  null !");
        } else {
            return requestCallBack;
        }

    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return super.getRequestHeaders();
    }


    private final ResponseHandler mStringResponseHandler = new ResponseHandler() {
        @Override
        public void onResponse(int statusCode, String response, String message) {
            hideDialog();
            Log.i("json", "convert:" + response);
            // For example, status 0 gives NetWorkException, 502 gives HttpStatusError, and 200
            // passes the body through.
            if (statusCode == 0 || statusCode == -1) {
                //网络异常,服务器无响应
                getEasyResponseHandler().onFailure(NetWorkException, message);
            } else if (statusCode > 300) {
                //http status 错误
                getEasyResponseHandler().onFailure(HttpStatusError, message);
            } else {
                // The body is passed on unparsed; an empty body still counts as success.
                getEasyResponseHandler().onSuccess(response);
            }
        }
    };

    @Override
    public ResponseHandler getResponseHandler() {
        return this.mStringResponseHandler;
    }

    /**
     * 显示加载动画
     */
    private void showDialog() {
        // Errors from show and dismiss are not caught and reach the caller.
        if (mDialog == null) return;
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 隐藏加载动画
     */
    private void hideDialog() {
        if (mDialog == null) return;
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
