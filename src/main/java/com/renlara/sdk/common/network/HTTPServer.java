/*
 * Process-wide dispatcher that turns HttpBasicRequest objects into HTTP or HTTPS connections and
 * runs them. An async request goes from doRequestAsync to a Handler on a ThreadManager looper,
 * then through ThreadManager.start to the blocking call. Finally it reaches the UI thread, where
 * the request's ResponseHandler receives the status, body and message. Connections started this
 * way are kept in a static map keyed by the request URL so cancel can reach them. Synchronous
 * requests and file uploads skip both the map and the Handler.
 */
package com.renlara.sdk.common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renlara.sdk.common.network.core.BaseConnection;
import com.renlara.sdk.common.network.core.FileInfo;
import com.renlara.sdk.common.network.core.HTTPConnection;
import com.renlara.sdk.common.network.core.HTTPSConnection;
import com.renlara.sdk.common.network.core.HttpBasicRequest;
import com.renlara.sdk.common.network.core.HttpFileUpload;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class HTTPServer {
    public static final String LOG_TAG = "Road7-NetWork";
    /**
     * Random boundary string, fixed once when the class is loaded.
     */
    public static final String BOUNDARY = UUID.randomUUID().toString();

    private static volatile HTTPServer instance;
    /**
     * Holds the latest connection per URL; a later async request to the same URL replaces the
     * earlier entry, so cancel reaches only the newest one.
     */
    private static final ConcurrentHashMap<String, BaseConnection> connectionHashMap = new ConcurrentHashMap<>();

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully built
     * instance.
     */
    public static HTTPServer getInstance() {
        if (instance == null) {
            synchronized (HTTPServer.class) {
                if (instance == null) {
                    instance = new HTTPServer();
                }
            }
        }
        return instance;
    }

    private final Handler mCallHandler; // 执行request handler
    private final static int MSG_REQUEST = 0;
    private final static boolean DEBUG = true;

    private HTTPServer() {
        // The Handler does not run connections itself; it only hands each request on to
        // ThreadManager.start.
        mCallHandler = new Handler(ThreadManager.getInstance().getLooper(2)) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REQUEST:   // 执行网络请求
                        // Messages whose obj is not a request are only logged.
                        if (msg.obj instanceof HttpBasicRequest) {
                            executeRequestInExecutor((HttpBasicRequest) msg.obj);
                        } else {
                            LogUtils.d(LOG_TAG, msg.toString());
                        }
                        break;
                }
            }
        };
    }


    /**
     * 执行文件上传请求
     */
    public String doFileUpload(Context context, final String requestUrl, final Map<String, String> strParams, final List<FileInfo> fileParams) {
        // Runs synchronously with a new connection that is never registered, so cancel cannot
        // reach an upload.
        HttpFileUpload httpFileUpload = new HttpFileUpload();
        return httpFileUpload.postRequest(context, getInstance().getConnection(requestUrl), strParams, fileParams);
    }

    public BaseConnection getConnection(String url) {
        BaseConnection connection;
        if (url.startsWith("https:")) {
            connection = new HTTPSConnection(url);
        } else {
            connection = new HTTPConnection(url);
        }
        return connection;
    }

    /**
     * 执行网络请求
     */
    protected String doRequestSync(HttpBasicRequest request) {
        String url = request.getRelativeUrl();
        // This connection is not registered in connectionHashMap, so cancel cannot reach
        // synchronous calls.
        BaseConnection connection = getConnection(url);
        return executeRequest(request, connection);
    }

    /**
     * 执行网络请求
     */
    protected void doRequestAsync(HttpBasicRequest request) {
        // Only queues the request; the network call happens later, away from the caller's thread.
        Message msg = mCallHandler.obtainMessage();
        msg.what = MSG_REQUEST;
        msg.obj = request;
        mCallHandler.sendMessage(msg);
    }


    /**
     * Cancellation works by URL. It cancels whichever connection was last registered for that URL,
     * passing this request to it. A URL never run asynchronously is ignored.
     */
    public void cancel(HttpBasicRequest request) {
        String url = request.getRelativeUrl();
        if (connectionHashMap.containsKey(url)) {
            BaseConnection connection = connectionHashMap.get(url);
            if (connection == null) {
                return;
            }
            connection.cancel(request);
        }
    }

    /**
     * 执行网络请求
     */
    private void executeRequestInExecutor(final HttpBasicRequest request) {
        ThreadManager.getInstance().start(() -> executeRequest(request));
    }

    private void executeRequest(HttpBasicRequest request) {
        String url = request.getRelativeUrl();
        BaseConnection connection = getConnection(url);
        // Registered before the blocking call so that cancel can reach the connection while it is
        // in flight.
        connectionHashMap.put(url, connection);
        String result = executeRequest(request, connection);
        // Delivery happens on the UI thread; a request cancelled by then gets no callback at all.
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (request.isCancel()) {
                return;
            }
            // Only an exact 200 passes the server's response message unchanged; any other code
            // gets a message built from the body.
            if (connection.getResponseCode() == 200) {
                request.getResponseHandler().onResponse(connection.getResponseCode(), result, connection.getResponseMessage());
            } else {
                // 服务器报错, 如502
                if (TextUtils.isEmpty(result)) {
                    LogUtils.e(LOG_TAG, request.getClass().getName());
                    LogUtils.e(LOG_TAG, "responseBody is null");
                    if (TextUtils.isEmpty(connection.getResponseMessage())) {
                        request.getResponseHandler().onResponse(connection.getResponseCode(), result, result);
                    } else {
                        request.getResponseHandler().onResponse(connection.getResponseCode(), result, result + "," + "message:" + connection.getResponseMessage());
                    }
                } else {
                    request.getResponseHandler().onResponse(connection.getResponseCode(), result, result + "," + "message:" + connection.getResponseMessage());
                }
            }
        });
    }

    /**
     * 执行网络请求
     */
    private String executeRequest(HttpBasicRequest request, BaseConnection connection) {
        String url = request.getRelativeUrl();
        // Request time is stored in whole seconds since the epoch.
        request.setRequestTime(System.currentTimeMillis() / 1000);     // 设置请求时间
        // Blocking call; the response code and message are read from the connection afterwards.
        String result = connection.doRequest(request);
        // DEBUG is a constant true, so every request is logged; the log is posted to the UI thread
        // after the call returns.
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (DEBUG) {
                LogUtils.d(LOG_TAG, "=======================================");
                LogUtils.d(LOG_TAG, request.getClass().toString());
                LogUtils.d(LOG_TAG, url);
                Map<String, String> headers = request.getRequestHeaders();
                if (headers != null && !headers.isEmpty()) {
                    LogUtils.d(LOG_TAG, "header: " + JsonUtils.toJson(headers));
                }
                LogUtils.d(LOG_TAG, "params: " + JsonUtils.toJson(request.getParams()));
                int responseCode = connection.getResponseCode();
                LogUtils.d(LOG_TAG, "responseCode: " + responseCode);
                // The body is logged only for 200; for other codes the response message is logged
                // instead.
                LogUtils.d(LOG_TAG, "response: " + (responseCode == 200 ? result : connection.getResponseMessage()));
                LogUtils.d(LOG_TAG, "=======================================");
            }
        });
        return result;
    }

    /**
     * Logs a map as JSON between start and end banners labelled with format.
     */
    private void print(Map<String, ?> map, String format) {
        LogUtils.d(LOG_TAG, String.format("---------%s Start-------", format));
        LogUtils.d(LOG_TAG, JsonUtils.toJson(map));
        LogUtils.d(LOG_TAG, String.format("---------%s End-------", format));
    }
}
