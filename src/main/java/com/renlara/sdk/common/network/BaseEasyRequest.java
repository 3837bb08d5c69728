/*
 * Turns an HTTP request whose JSON reply is wrapped in an envelope with a code, message and data
 * into a typed result for a RequestCallBack. enqueue stores the callback, shows the optional
 * dialog and passes the request to HTTPServer. HTTPServer later calls the ResponseHandler returned
 * by getResponseHandler. That handler hides the dialog, sorts the reply by status code, reads the
 * envelope and converts the payload into the type argument that getTType finds. execute instead
 * blocks and returns the raw body without using the callback.
 */
package com.renlara.sdk.common.network;

import android.app.Dialog;
import android.util.Log;

import com.renlara.sdk.common.network.core.BaseResponse;
import com.renlara.sdk.common.network.core.HttpBasicRequest;
import com.renlara.sdk.common.network.core.ResponseHandler;
import com.renlara.sdk.common.util.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class BaseEasyRequest<T> extends HttpBasicRequest {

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

    public BaseEasyRequest(Dialog dialog) {
        this.mDialog = dialog;
    }

    /**
     * Finds T by reflection. If the concrete class implements an interface, the first argument of
     * its first generic interface is used, and the cast assumes that interface is parameterized.
     * Otherwise the immediate superclass must be declared with a type argument; for example, class
     * LoginRequest extends BaseEasyRequest<User> yields User. It throws when no argument is found,
     * and inside the response handler that throw is reported as HttpRespParseError.
     */
    public Type getTType() throws Exception {
        Type[] types = getClass().getGenericInterfaces();
        if (types.length > 0) {
            return ((ParameterizedType) types[0]).getActualTypeArguments()[0];
        } else {
            ParameterizedType mParameterizedType;
            mParameterizedType = (ParameterizedType) getClass().getGenericSuperclass();

            if (mParameterizedType != null && mParameterizedType.getActualTypeArguments().length != 0) {
                return mParameterizedType.getActualTypeArguments()[0];
            } else {
                throw new RuntimeException("ParameterizedType is null !");
            }
        }
    }


    /**
     * Runs on the calling thread and returns the raw body; neither the response handler nor the
     * callback is invoked on this path.
     */
    public String execute() {
        showDialog();
        String resStr = HTTPServer.getInstance().doRequestSync(this);
        hideDialog();
        return resStr;
    }

    /**
     * The callback must be stored before queuing, because the response handler reads it through
     * getEasyResponseHandler when the reply arrives.
     */
    public void enqueue(RequestCallBack<T> requestCallBack) {
        this.requestCallBack = requestCallBack;
        showDialog();
        HTTPServer.getInstance().doRequestAsync(this);
    }

    /**
     * HTTPServer finds the connection by this request's URL; the dialog is dismissed even if no
     * connection is found.
     */
    public void cancel() {
        HTTPServer.getInstance().cancel(this);
        hideDialog();
    }

    /**
     * 是否自定义处理返回结果
     */
    public boolean isCustomResult() {
        return false;
    }

    public int getSuccessCode() {
        return NetWorkSuccess;
    }


    private RequestCallBack<T> requestCallBack;

    /**
     * Throws if enqueue never set a callback, so a response delivered without a prior enqueue
     * fails here.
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
            // Codes 0 and -1 mean the server gave no response. Anything above 300, such as 404 or
            // 502, becomes HttpStatusError with the message built by HTTPServer. Codes of 300 and
            // below go on to parsing.
            if (statusCode == 0 || statusCode == -1) {
                //网络异常,服务器无响应
                getEasyResponseHandler().onFailure(NetWorkException, message);
            } else if (statusCode > 300) {
                //http status 错误
                getEasyResponseHandler().onFailure(HttpStatusError, message);
            } else {
                try {
                    // The envelope is parsed first so the business code can be checked before the
                    // payload is converted.
                    BaseResponse data = JsonUtils.fromJson(response, BaseResponse.class);
                    if (data == null) {
                        getEasyResponseHandler().onFailure(HttpRespNull, "data is null");
                        return;
                    } else if (data.getCode() == getSuccessCode()) {
                        Type type = getTType();
                        if (isCustomResult()) {
                            // In custom mode the whole body, envelope included, is parsed into T.
                            getEasyResponseHandler().onSuccess(JsonUtils.fromJson(response, type));
                        } else {
                            //非自定义解析,默认有data返回
                            getEasyResponseHandler().onSuccess(JsonUtils.fromJson(JsonUtils.toJson(data.getData()), type));
                        }
                    } else {
                        getEasyResponseHandler().onFailure(data.getCode(), data.getMessage());
                    }
                } catch (Exception e) {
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
        // Any Throwable from show is swallowed, so a dialog that cannot be displayed does not stop
        // the request.
        if (mDialog == null) return;
        try {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 隐藏加载动画
     */
    private void hideDialog() {
        if (mDialog == null) return;
        // Errors from dismiss are swallowed too, so the callback still runs after a failed
        // dismiss.
        try {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Throwable throwable) {

        }
    }

}
