package com.renlara.sdk.common.network.core;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTPS connection with the platform's default trust and hostname checks.
 */
public class HTTPSConnection extends BaseConnection {

    public HTTPSConnection(String url) {
        super(url);
    }

    @Override
    protected HttpURLConnection openConnection(URL url) throws IOException {
        // Only https URLs give an HttpsURLConnection; an http URL here throws ClassCastException.
        return (HttpsURLConnection) url.openConnection();
    }
}
