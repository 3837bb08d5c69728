/*
 * Runs the RData SDK against a local log center: an in-process HTTP server on a loopback port that
 * records each form-encoded request in a queue for its path. The test initialises the SDK and
 * uploads one event. It then makes dataupload answer 503 so the next event is kept in RData.db's
 * event table. Finally it clears the flag and calls onPause so the cached row goes out through
 * batchupload, checking the sign on every request. The server's handler threads add to the queues
 * and read uploadFails, while the test thread drains the queues through poll or next and flips the
 * flag.
 */
package com.renlara.sdk.data;

import static com.meltevia.integrate.SdkHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.config.Area;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * RData against a local log center: init succeeds with no switches (every event on), an event is uploaded with its
 * sign, a failed upload is kept in RData.db and goes out in a batch on pause.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RDataTest {

    /**
     * The same key goes into RDataConfig and into the sign that assertSigned recomputes, so both
     * must match for any sign check to pass.
     */
    private static final String LOG_KEY = "k3y-for-test";

    /**
     * One queue per endpoint, all created in startServer before server.start, so handler threads
     * only read the map and add to thread-safe queues.
     */
    private final Map<String, BlockingQueue<Map<String, String>>> received = new HashMap<>();
    /**
     * Volatile because the test thread writes it and handler threads read it; it only affects
     * dataupload, while init and batchupload keep answering 200.
     */
    private volatile boolean uploadFails;
    private HttpServer server;

    @After
    public void tearDown() {
        // A zero delay stops the server at once without waiting for open exchanges.
        server.stop(0);
    }

    private void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String path : new String[]{"/logcenter/init", "/logcenter/dataupload", "/logcenter/batchupload"}) {
            received.put(path, new LinkedBlockingQueue<>());
            // Each handler captures its own path, so a request is recorded in the queue of the
            // endpoint it hit.
            server.createContext(path, exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // The request is recorded before the failure branch, so a rejected upload still
                // reaches next().
                received.get(path).add(parseForm(body));
                if (uploadFails && path.endsWith("dataupload")) {
                    // A length of -1 sends the 503 with no body.
                    exchange.sendResponseHeaders(503, -1);
                    exchange.close();
                    return;
                }
                // Init gets an empty array as data, which the class comment reads as no switches,
                // so every event is on; the upload endpoints get null.
                String data = path.endsWith("init") ? "[]" : "null";
                byte[] answer = ("{\"code\":200,\"error_msg\":\"\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
                // The declared length is the byte count of the UTF-8 answer, not its character
                // count.
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            });
        }
        server.start();
    }

    @Test
    public void eventIsUploadedSignedAndCachedThenBatchedWhenUploadFails() throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        Road7CommonLib.init(app, true);
        RDataConfig config = new RDataConfig(app, true, 7001, LOG_KEY, Area.TEST, () -> {
            ChannelInfo channel = new ChannelInfo("app9");
            channel.setPackageId("p1");
            return channel;
        });
        config.setLogUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");

        RData.initSDK(config);
        // Init has finished once initStatus is true, so its request is already queued and a plain
        // poll is enough; a null there fails assertSigned.
        waitFor(() -> RData.getDataInstance().initStatus());
        assertSigned(received.get("/logcenter/init").poll());

        RData.trackEvent(new RDataEvent("level_up", Collections.singletonMap("level", 5)));
        // Uploads are asynchronous, so next blocks until the server has seen one.
        Map<String, String> upload = next("/logcenter/dataupload");
        assertSigned(upload);
        assertEquals("level_up", upload.get("eventName"));
        assertEquals("7001", upload.get("logId"));
        // eventValue is itself a JSON string holding the event's parameters plus the appId from
        // the channel supplier, here 5 and app9.
        JSONObject value = new JSONObject(upload.get("eventValue"));
        assertEquals(5, value.getInt("level"));
        assertEquals("app9", value.getString("appId"));

        uploadFails = true;
        RData.trackEvent(new RDataEvent("level_up", Collections.singletonMap("level", 6)));
        // The failing request is consumed here so the queue is empty for later steps; the SDK then
        // writes the event to the database.
        next("/logcenter/dataupload");
        waitFor(() -> cachedRows(app) == 1);

        uploadFails = false;
        // With uploads accepted again, pausing sends the cached row through batchupload.
        RData.onPause();
        Map<String, String> batch = next("/logcenter/batchupload");
        assertSigned(batch);
        // data is a JSON array of cached events, and each eventValue inside is again a JSON
        // string.
        JSONArray events = new JSONArray(batch.get("data"));
        assertEquals(1, events.length());
        JSONObject cached = events.getJSONObject(0);
        assertEquals("level_up", cached.getString("eventName"));
        assertEquals(6, new JSONObject(cached.getString("eventValue")).getInt("level"));
        // The row is deleted only after the batch succeeds, so the count falls back to zero.
        waitFor(() -> cachedRows(app) == 0);
    }

    /** sign = md5(values in ascending key order + log key). */
    private static void assertSigned(Map<String, String> form) throws Exception {
        assertNotNull("request not received", form);
        // TreeMap orders keys by natural String order; for keys eventName, logId and sign, the
        // eventName value comes before the logId value.
        TreeMap<String, String> sorted = new TreeMap<>(form);
        // The sign is taken out so it is not part of the hashed text.
        String sign = sorted.remove("sign");
        StringBuilder text = new StringBuilder();
        for (String v : sorted.values()) {
            text.append(v);
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((text + LOG_KEY).getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the digest as unsigned, and %032x pads it to 32 hex
        // digits so leading zeros are kept.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
    }

    private Map<String, String> next(String path) throws Exception {
        BlockingQueue<Map<String, String>> queue = received.get(path);
        // Each queue has only this consumer, so once it is non-empty the poll returns the oldest
        // request.
        waitFor(() -> !queue.isEmpty());
        return queue.poll();
    }

    private static long cachedRows(Application app) {
        // Opened read-only so counting cannot change the SDK's data; the finally closes it even if
        // the query throws.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("RData.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, "event");
        } finally {
            db.close();
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            // The limit of 2 keeps any '=' inside a value, and a pair without '=' maps its key to
            // an empty value.
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }
}
