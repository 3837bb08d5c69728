package com.renlara.sdk.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A BaseEasyRequest through HTTPServer against a local server: the callback comes on the main
 * thread with the envelope's data, the server's error code, or NetWorkException.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HTTPServerTest {

    /** The data type of the test request. */
    public static class Profile {
        /**
         * Filled from the envelope's data object by field name: name "Ana" and level 7 in the
         * success test.
         */
        String name;
        int level;
    }

    static class ProfileRequest extends BaseEasyRequest<Profile> {
        private final String url;

        ProfileRequest(String url) {
            super(null);
            this.url = url;
        }

        @Override
        public String getRelativeUrl() {
            // The whole URL, port included, is returned here.
            return url;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            // The space and the & check the form encoding: the decoded value must come back
            // unchanged.
            params.put("userId", "u 1&2");
            // An integer parameter; the server must receive it as the string "3".
            params.put("level", 3);
            return params;
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            Map<String, String> headers = new HashMap<>();
            headers.put("sdkVersion", "9.9");
            return headers;
        }
    }

    static class Outcome implements RequestCallBack<Profile> {
        /**
         * The completion flag that run's polling loop reads.
         */
        volatile boolean done;
        Profile data;
        int code;
        String message;
        boolean onMainThread;

        @Override
        public void onSuccess(Profile result) {
            data = result;
            finish();
        }

        @Override
        public void onFailure(int code, String message) {
            this.code = code;
            this.message = message;
            finish();
        }

        private void finish() {
            // Recorded at callback time; run then asserts that every callback came on the main
            // looper.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }

    private HttpServer server;
    /**
     * The body the handler sends back; each test sets it before run, because the handler reads it
     * when the request arrives.
     */
    private String answer;
    private String receivedBody;
    private String receivedHeader;
    private String receivedContentType;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; url() reads the actual one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/profile", exchange -> {
            receivedBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            receivedHeader = exchange.getRequestHeaders().getFirst("sdkVersion");
            receivedContentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent, so the response has a fixed size.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/profile";
    }

    /**
     * Waits at most 10 seconds, failing with "no callback" if none came.
     */
    private static Outcome run(BaseEasyRequest<Profile> request) throws InterruptedException {
        Outcome outcome = new Outcome();
        request.enqueue(outcome);
        long end = System.currentTimeMillis() + 10_000;
        while (!outcome.done && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // Idles the main looper on each turn so a callback posted there runs.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback", outcome.done);
        assertTrue(outcome.onMainThread);
        return outcome;
    }

    @Test
    public void successEnvelopeGivesTypedDataAndPostsTheForm() throws Exception {
        answer = "{\"code\":200,\"error_msg\":\"\",\"data\":{\"name\":\"Ana\",\"level\":7}}";

        Outcome outcome = run(new ProfileRequest(url()));

        assertNotNull(outcome.data);
        assertEquals("Ana", outcome.data.name);
        assertEquals(7, outcome.data.level);
        Map<String, String> form = new HashMap<>();
        // Splits the body on & and each pair at its first =, then decodes the value; this only
        // works because encoding escapes the & inside "u 1&2".
        for (String pair : receivedBody.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        assertEquals("u 1&2", form.get("userId"));
        assertEquals("3", form.get("level"));
        assertEquals("9.9", receivedHeader);
        assertEquals("application/x-www-form-urlencoded", receivedContentType);
    }

    @Test
    public void serverErrorCodeReachesOnFailure() throws Exception {
        // A code other than 200 should arrive in onFailure with the code and error_msg.
        answer = "{\"code\":1001,\"error_msg\":\"sign error\",\"data\":null}";

        Outcome outcome = run(new ProfileRequest(url()));

        assertEquals(1001, outcome.code);
        assertEquals("sign error", outcome.message);
    }

    @Test
    public void noAnswerIsNetworkException() throws Exception {
        int closedPort;
        // The socket binds a free port and is closed right away, leaving a known port with no
        // listener, so the connection fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }

        Outcome outcome = run(new ProfileRequest("http://127.0.0.1:" + closedPort + "/profile"));

        assertEquals(BaseEasyRequest.NetWorkException, outcome.code);
    }
}
