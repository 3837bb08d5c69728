package com.renlara.sdk.overseas.pay;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.GameServer;

/**
 * Test-side front of the server stand-in for the overseas SDK's URL: it passes every request on, but makes the pay
 * window offer the channel a test chooses and gives that channel's order its launch data (the page URL for the web
 * payment, the token for Xsolla, the auth code for MyCard), as the pay server would configure them. It pays nothing:
 * the orders and their finish stay the stand-in's.
 */
final class ChannelProxy {

    private final GameServer server;
    private final HttpServer http;
    private volatile int channel = 1;

    ChannelProxy(GameServer server) throws IOException {
        this.server = server;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Without a trailing slash: the SDK joins its paths to it with one. */
    String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    void setChannel(int channel) {
        this.channel = channel;
    }

    void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path + (query == null ? "" : "?" + query)).openConnection();
        c.setRequestMethod(ex.getRequestMethod());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null) {
            c.setRequestProperty("Content-Type", type);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0) {
            c.setDoOutput(true);
            c.getOutputStream().write(body);
        }
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        if (path.endsWith("paywindow/get")) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            for (JsonElement payment : json.getAsJsonArray("payments")) {
                payment.getAsJsonObject().addProperty("channel", channel);
            }
            text = json.toString();
        } else if (path.endsWith("order/create/v2")) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            if (json.get("data").isJsonObject()) {
                JsonObject data = json.getAsJsonObject("data");
                String id = data.get("transactionId").getAsString();
                JsonObject info = data.getAsJsonObject("returnInfo");
                info.addProperty("url", server.url() + "/pay/web/index.html?transactionId=" + id);
                info.addProperty("token", "xsolla-" + id);
                info.addProperty("authCode", "mycard-" + id);
                text = json.toString();
            }
        }
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
