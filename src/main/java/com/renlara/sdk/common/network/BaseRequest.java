/*
 * Typed request base class that parses the whole JSON reply body straight into T, with no
 * code/message envelope. Its flow matches the envelope variant: enqueue stores the callback and
 * shows the optional dialog. HTTPServer then calls the ResponseHandler from getResponseHandler,
 * which hides the dialog, turns transport status codes into failures and otherwise parses the body
 * with the type from getTType. Here a missing type argument gives null rather than an exception,
 * and dialog errors are not caught.
 */
package com.renlara.sdk.common.network;

import android.app.Dialog;
import android.util.Log;

import com.renlara.sdk.common.network.core.HttpBasicRequest;
import com.renlara.sdk.common.network.core.ResponseHandler;
import com.renlara.sdk.common.util.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class BaseRequest<T> extends HttpBasicRequest {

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

    public BaseRequest(Dialog dialog) {
        this.mDialog = dialog;
    }

    /**
     * Uses the first generic interface only if it is parameterized. Otherwise it reads the
     * immediate superclass, whose cast still needs a parameterized declaration, such as extends
     * BaseRequest<User>. It returns null instead of throwing when no type argument is found there.
     */
    public Type getTType() {
        Type[] types = getClass().getGenericInterfaces();
        if (types.length > 0 && types[0] instanceof ParameterizedType) {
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
     * Blocks the calling thread and returns the raw body; the response handler and callback are
     * not invoked.
     */
    public String execute() {
        showDialog();
        String resStr = HTTPServer.getInstance().doRequestSync(this);
        hideDialog();
        return resStr;
    }

    /**
     * The callback is stored first because the response handler fetches it when the reply is
     * delivered.
     */
    public void enqueue(RequestCallBack<T> requestCallBack) {
        this.requestCallBack = requestCallBack;
        showDialog();
        HTTPServer.getInstance().doRequestAsync(this);
    }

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


    private RequestCallBack<T> requestCallBack;

    /**
     * Throws when no callback was set through enqueue.
     */
    protected RequestCallBack<T> getEasyResponseHandler() {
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

    private final ResponseHandler mResponseHandler = new ResponseHandler() {
        @Override
        public void onResponse(int statusCode, String response, String message) {
            hideDialog();
            Log.i("json", "convert:" + response);
            // Codes 0 and -1 become NetWorkException; codes above 300 become HttpStatusError; 300
            // and below are parsed.
            if (statusCode == 0 || statusCode == -1) {
                //网络异常,服务器无响应
                getEasyResponseHandler().onFailure(NetWorkException, message);
            } else if (statusCode > 300) {
                //http status 错误
                getEasyResponseHandler().onFailure(HttpStatusError, message);
            } else {
                try {
                    Type type = getTType();
                    // A missing type argument is reported as HttpStatusError with the transport
                    // message, not as a parse error.
                    if (type == null) {
                        getEasyResponseHandler().onFailure(HttpStatusError, message);
                        return;
                    }
                    // The entire body is parsed as T, so T must describe the full JSON reply.
                    T resp = JsonUtils.fromJson(response, type);
                    getEasyResponseHandler().onSuccess(resp);
                } catch (Exception e) {
                    // Parse failures, and exceptions thrown by onSuccess itself, are reported as
                    // HttpRespParseError.
                    e.printStackTrace();
                    getEasyResponseHandler().onFailure(HttpRespParseError, e.getMessage());
                }
            }
        }
    };

    @Override
    public ResponseHandler getResponseHandler() {
        return this.mResponseHandler;
    }

    /**
     * 显示加载动画
     */
    private void showDialog() {
        // Errors from show are not caught and reach the caller of enqueue or execute.
        if (mDialog == null) return;
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 隐藏加载动画
     */
    private void hideDialog() {
        // Errors from dismiss are not caught either, so a failing dismiss in the handler stops the
        // callback from running.
        if (mDialog == null) return;
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
