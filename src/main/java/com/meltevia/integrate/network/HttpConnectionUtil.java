/*
 * Builds a UTF-8 form-encoded string from a parameter map, sends it with HttpURLConnection on a
 * ThreadManager worker, and passes the response body to onComplete or an error text to onFault.
 * GET appends the form to the URL and POST writes it as the body. A non-200 status, an unresolved
 * host and any other exception all end in onFault, and the connection is disconnected on every
 * path.
 */
package com.meltevia.integrate.network;

import android.app.Activity;
import android.net.Uri;

import com.renlara.sdk.common.network.ThreadManager;
import com.renlara.sdk.common.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Asynchronous form request of the abstract layer. The request runs on a worker thread and the
 * callback is called there too, so callers post to the UI thread themselves.
 */
public class HttpConnectionUtil {

    /**
     * Fifteen seconds, applied separately to connecting and to each blocking read, so a whole
     * request can take longer than fifteen seconds.
     */
    private static final int TIMEOUT = 15000;

    public enum HttpMethod {
        POST, GET
    }

    public interface HttpConnectionCallback {
        /**
         * HTTP 200: the response body.
         */
        void onComplete(String result);

        /**
         * Any other status, or a connection error.
         */
        void onFault(String msg);
    }

    /**
     * Sends the params form-urlencoded (POST body, or query string for GET).
     */
    public static void asyncConnect(final Activity context, final String url, final Map<String, Object> params,
                                    final HttpMethod method, final HttpConnectionCallback callback) {
        ThreadManager.getInstance().start(() -> {
            HttpURLConnection connection = null;
            try {
                String body = buildBody(params);
                String requestUrl = url;
                // Only GET adds a query, and an empty form leaves the URL unchanged; for example,
                // url a/b?x=1 with body y=2 becomes a/b?x=1&y=2.
                if (method == HttpMethod.GET && !body.isEmpty()) {
                    requestUrl = url + (url.contains("?") ? "&" : "?") + body;
                }
                connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                // method.name() yields exactly POST or GET, which are the method strings
                // HttpURLConnection accepts.
                connection.setRequestMethod(method.name());
                if (method == HttpMethod.POST) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // try-with-resources closes the output stream before the response code is
                    // read.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                // Only 200 counts as success; other 2xx statuses such as 201 or 204 go to onFault.
                if (code == HttpURLConnection.HTTP_OK) {
                    callback.onComplete(readAll(connection.getInputStream()));
                } else {
                    // The error stream can be null when the server sends no body; the fault text
                    // is then only the status, for example http code 404.
                    InputStream error = connection.getErrorStream();
                    callback.onFault("http code " + code + (error != null ? ": " + readAll(error) : ""));
                }
            } catch (UnknownHostException e) {
                // Same text as Android's resolver gives; InitHelper looks for it to switch to the
                // alternate host.
                LogUtils.e("HttpConnectionUtil: " + e);
                // The host is taken from the original url and not from requestUrl, so a GET query
                // never appears in this text.
                callback.onFault("Unable to resolve host \"" + Uri.parse(url).getHost() + "\": No address associated with hostname");
            } catch (Exception e) {
                LogUtils.e("HttpConnectionUtil: " + e);
                // This catch also receives exceptions thrown from inside onComplete, which then
                // lead to an onFault call as well.
                callback.onFault(e.toString());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    private static String buildBody(Map<String, Object> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        // Null params produce an empty string, which leaves a GET URL as it is and sends an empty
        // POST body.
        if (params == null) {
            return "";
        }
        // Pairs follow the map's iteration order, which a HashMap does not define, so the server
        // must not depend on parameter order.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Keys and values are URL-encoded as UTF-8, and values pass through String.valueOf, so
            // a null value is sent as the text null and "a b" becomes a+b.
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return builder.toString();
    }

    private static String readAll(InputStream inputStream) throws IOException {
        // Taking the argument into try-with-resources closes the stream even when a read fails.
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two 4096-byte reads is still decoded correctly.
            return out.toString("UTF-8");
        }
    }
}
