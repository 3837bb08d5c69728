/*
 * Runs one form-encoded POST for one URL and records the HTTP status and message for the caller to
 * read afterwards. doRequest moves the request to RUNNING and then FINISH. cancel marks it CANCEL
 * and disconnects the live connection, which can make a blocked doRequest fall into its catch and
 * return "". Subclasses only decide how the connection is opened; timeouts, headers, body encoding
 * and reading all live here.
 */
package com.renlara.sdk.common.network.core;

import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ObjectUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One HTTP exchange for one URL: POSTs the request's params as form data and keeps the status.
 * Subclasses open the connection (plain or TLS).
 */
public abstract class BaseConnection {

    protected static final int CONNECT_TIMEOUT = 15 * 1000;
    protected static final int READ_TIMEOUT = 15 * 1000;

    protected final String mUrl;
    /**
     * volatile so that cancel, running on another thread, sees the connection doRequest stored.
     */
    protected volatile HttpURLConnection mConnection;
    /**
     * -1 until a response arrives; stays -1 when the server never answers.
     */
    private int mResponseCode = -1;
    private String mResponseMessage = "";

    public BaseConnection(String url) {
        this.mUrl = url;
    }

    protected abstract HttpURLConnection openConnection(URL url) throws IOException;

    /**
     * Returns the body (the error body for non-2xx statuses), or "" when no response arrived;
     * then getResponseCode() is -1 and getResponseMessage() holds the cause.
     */
    public String doRequest(HttpBasicRequest request) {
        request.setState(HttpBasicRequest.STATE.RUNNING);
        InputStream inputStream = null;
        try {
            HttpURLConnection connection = openConnection(new URL(mUrl));
            // Stored before any network I/O, so a cancel that arrives during connect or write can
            // still disconnect it.
            mConnection = connection;
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.getContentType());
            Map<String, String> headers = request.getRequestHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            // The body is encoded first so its exact length is known for fixed-length streaming.
            // That mode sends Content-Length and does not buffer the whole body inside the
            // connection.
            byte[] body = buildBody(request.getParams()).getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream outputStream = connection.getOutputStream();
            try {
                outputStream.write(body);
                outputStream.flush();
            } finally {
                ObjectUtils.closeQuietly(outputStream);
            }
            // getResponseCode performs the exchange. Code and message are stored only after it
            // returns, so a failure before that point leaves the code at -1.
            int code = connection.getResponseCode();
            mResponseMessage = connection.getResponseMessage();
            mResponseCode = code;
            // Error statuses carry their body on the error stream, because getInputStream throws
            // for them.
            inputStream = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
            return inputStream == null ? "" : readAll(inputStream);
        } catch (Throwable e) {
            LogUtils.e(HttpBasicRequest.LOG_TAG, mUrl + " request failed, " + e);
            // A status already stored means the failure happened while reading the body, so the
            // server's message is kept instead of the exception text.
            if (mResponseCode == -1) {
                mResponseMessage = String.valueOf(e);
            }
            return "";
        } finally {
            ObjectUtils.closeQuietly(inputStream);
            // A cancelled request keeps its CANCEL state instead of being overwritten with FINISH.
            if (!request.isCancel()) {
                request.setState(HttpBasicRequest.STATE.FINISH);
            }
        }
    }

    /**
     * Form body: k=v pairs joined by '&', keys and values URL-encoded.
     */
    protected String buildBody(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        // Pairs follow the map's iteration order, and a null value is sent as the text "null".
        // Example: {a=1, b="x y"} gives a=1&b=x+y, since URLEncoder turns a space into '+'.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append(HttpBasicRequest.HTTP_REQ_ENTITY_JOIN);
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append(HttpBasicRequest.HTTP_REQ_ENTITY_MERGE)
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return builder.toString();
    }

    protected static String readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
        }
        // The whole body is decoded at once, so a UTF-8 character split across 4096-byte reads
        // stays intact.
        return outputStream.toString("UTF-8");
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    /**
     * The state is set before disconnecting, so when doRequest ends it already finds the request
     * cancelled. A null connection means doRequest has not opened one yet.
     */
    public void cancel(HttpBasicRequest request) {
        request.setState(HttpBasicRequest.STATE.CANCEL);
        HttpURLConnection connection = mConnection;
        if (connection != null) {
            connection.disconnect();
        }
    }
}
