/*
 * Opens the connection with URL.openConnection, so the URL's scheme picks the handler;
 * BaseConnection does all the request work.
 */
package com.renlara.sdk.common.network.core;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP connection.
 */
public class HTTPConnection extends BaseConnection {

    public HTTPConnection(String url) {
        super(url);
    }

    @Override
    protected HttpURLConnection openConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
}
