/*
 * Writes a multipart body by hand to a connection that a BaseConnection opens, without going
 * through its doRequest, so no request state, stored response code or cancel is involved. Text
 * fields go first, then each file as a header, its content and a trailing CRLF, and a closing
 * boundary ends the body. Any failure is logged and turned into an empty string. Streams are
 * closed and the connection disconnected in finally.
 */
package com.renlara.sdk.common.network.core;

import android.content.Context;

import com.renlara.sdk.common.network.HTTPServer;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ObjectUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * multipart/form-data POST of string fields and files, separated by HTTPServer.BOUNDARY.
 */
public class HttpFileUpload {

    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";

    /**
     * Returns the response body, or "" when the upload fails.
     */
    public String postRequest(Context context, BaseConnection connection, Map<String, String> strParams, List<FileInfo> fileParams) {
        HttpURLConnection urlConnection = null;
        DataOutputStream out = null;
        InputStream in = null;
        try {
            // Reuses the subclass's opener, so HTTP or HTTPS follows the BaseConnection passed in.
            urlConnection = connection.openConnection(new URL(connection.mUrl));
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(BaseConnection.CONNECT_TIMEOUT);
            urlConnection.setReadTimeout(BaseConnection.READ_TIMEOUT);
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTPServer.BOUNDARY);
            // No streaming mode is set, so HttpURLConnection buffers the whole body, files
            // included, in memory before it sends anything.
            out = new DataOutputStream(urlConnection.getOutputStream());
            if (strParams != null) {
                for (Map.Entry<String, String> entry : strParams.entrySet()) {
                    // Each text part is --boundary, the disposition line naming the field, a blank
                    // line, the value, then CRLF.
                    out.write((PREFIX + HTTPServer.BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + LINE_END + entry.getValue() + LINE_END).getBytes(StandardCharsets.UTF_8));
                }
            }
            if (fileParams != null) {
                for (FileInfo fileInfo : fileParams) {
                    File file = new File(fileInfo.filePath);
                    // Only the last path segment is sent as filename. The part's Content-Type
                    // comes from the FileInfo and is octet-stream unless it was changed.
                    out.write((PREFIX + HTTPServer.BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"" + fileInfo.name + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                            + "Content-Type: " + fileInfo.contentType + LINE_END
                            + LINE_END).getBytes(StandardCharsets.UTF_8));
                    // A missing or unreadable file throws here and ends the whole upload with "".
                    InputStream fileIn = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[4096];
                        int length;
                        while ((length = fileIn.read(buffer)) != -1) {
                            out.write(buffer, 0, length);
                        }
                    } finally {
                        ObjectUtils.closeQuietly(fileIn);
                    }
                    // This CRLF separates the file content from the next boundary line.
                    out.write(LINE_END.getBytes(StandardCharsets.UTF_8));
                }
            }
            // The closing delimiter --boundary-- marks the end of the multipart body.
            out.write((PREFIX + HTTPServer.BOUNDARY + PREFIX + LINE_END).getBytes(StandardCharsets.UTF_8));
            out.flush();
            // Sends the buffered body and blocks until the status arrives.
            int code = urlConnection.getResponseCode();
            in = code >= 200 && code < 300 ? urlConnection.getInputStream() : urlConnection.getErrorStream();
            return in == null ? "" : BaseConnection.readAll(in);
        } catch (Throwable e) {
            LogUtils.e(HttpBasicRequest.LOG_TAG, "file upload failed, " + e);
            return "";
        } finally {
            ObjectUtils.closeQuietly(out);
            ObjectUtils.closeQuietly(in);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
