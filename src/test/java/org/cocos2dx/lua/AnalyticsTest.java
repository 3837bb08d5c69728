package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.meltevia.integrate.SdkHost;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.service.HeartBeatJobService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import server.GameServer;

/**
 * Analytics: the game's tracked events, the SDK's funnel and lifecycle events reach RData, which
 * uploads them signed to the log server, keeps a failed upload in SQLite and sends it in a batch;
 * entering the game starts the heartbeat service by its action name, and it sends "heart".
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * The single-event upload path whose status is switched to force an upload to fail.
     */
    private static final String UPLOAD = "/logcenter/dataupload";
    private static final String ROLE =
            "{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\",\"vipLevel\":0}";

    private GameServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eventsReachTheLogServerSignedCachedOnFailureAndTheHeartbeatBeats() throws Exception {
        server = GameServer.start();
        LuaGame game = LuaGame.start(server, null);
        game.init();
        game.guestLogin();

        game.activity.trackEvent(9100, "{\"name\":\"open_shop\",\"des\":\"shop\",\"msg\":\"m1\"}",
                "{\"name\":\"main\",\"des\":\"main page\"}", "", "");
        SdkHost.waitFor(() -> names().contains("open_shop"));
        Map<String, String> upload = event("open_shop");
        assertSigned(upload);
        assertEquals("7001", upload.get("logId"));
        assertTrue(upload.get("eventValue").contains("\"message\":\"m1\""));
        // the start-up funnel, the login funnel and the app coming to the front went the same way
        assertTrue(names().toString(), names().contains("abstract_app_foreground"));
        assertTrue(names().toString(), names().stream().anyMatch(n -> n.startsWith("abstract_") && !n.contains("app_")));
        assertTrue(names().toString(), names().size() > 5);

        // A failed upload is kept in SQLite and goes out in a batch when the game pauses
        server.setCode(UPLOAD, 500);
        game.activity.trackEvent(9101, "{\"name\":\"open_bag\",\"des\":\"bag\",\"msg\":\"m2\"}", "{}", "", "");
        // Waits for the row to land in SQLite before the status goes back to 200. Otherwise the
        // event could still go out singly and never reach the batch.
        SdkHost.waitFor(() -> cachedRows() > 0);
        server.setCode(UPLOAD, 200);
        game.controller.pause();
        // The cache is empty only once the batch upload has gone through.
        SdkHost.waitFor(() -> cachedRows() == 0);
        Map<String, String> batch = server.requests("/logcenter/batchupload").get(0);
        assertSigned(batch);
        assertTrue(batch.get("data"), batch.get("data").contains("\"eventName\":\"open_bag\""));
        assertTrue(names().contains("open_bag"));
        game.controller.resume();

        // Entering the game starts the heartbeat service by its action name
        Application app = RuntimeEnvironment.getApplication();
        // Drains the service starts queued so far, so the next read sees only the start caused by
        // entering the game.
        while (shadowOf(app).getNextStartedService() != null) {
            // the starts asked for so far (on resume)
        }
        game.activity.gameEvent(1024, ROLE, "");
        SdkHost.waitFor(() -> names().contains("abstract_entergame"));
        // Runs main-looper work posted up to a second ahead; the heartbeat start is read only
        // after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull(start);
        assertEquals("com.renlara.sdk.data.service.HeartBeatJobService", start.getAction());
        assertEquals(HeartBeatJobService.class.getName(),
                app.getPackageManager().resolveService(start, 0).serviceInfo.name);
        // The heartbeat service is listed as running in the shadow ActivityManager before its
        // command is delivered by hand.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, HeartBeatJobService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        // Flags 0 and start id 1, as onStartCommand would get them for a first start.
        Robolectric.buildService(HeartBeatJobService.class, start).create().startCommand(0, 1);
        SdkHost.waitFor(() -> names().contains("heart"));

        // Entering the game tracked off the main thread (as from the game's GL thread) is not lost
        Thread gl = new Thread(() -> RData.trackEvent(new RDataEvent("abstract_entergame", Collections.emptyMap())));
        gl.start();
        gl.join();
        // A count of 2 means the event from gameEvent(1024) and the one from the other thread both
        // arrived.
        SdkHost.waitFor(() -> names().stream().filter("abstract_entergame"::equals).count() == 2);
    }

    /**
     * Rebuilt from the server on every call, so waitFor sees uploads as they come in.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Map<String, String> event : server.events()) {
            names.add(event.get("eventName"));
        }
        return names;
    }

    /**
     * Returns the first match. A missing event throws, failing the test rather than returning
     * null.
     */
    private Map<String, String> event(String name) {
        for (Map<String, String> event : server.events()) {
            if (name.equals(event.get("eventName"))) {
                return event;
            }
        }
        throw new AssertionError("no event " + name);
    }

    /** sign = md5(the other values in ascending key order + the log key). */
    private static void assertSigned(Map<String, String> form) throws Exception {
        TreeMap<String, String> sorted = new TreeMap<>(form);
        String sign = sorted.remove("sign");
        String text = String.join("", sorted.values()) + LuaGame.LOG_KEY;
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
    }

    private static long cachedRows() {
        Application app = RuntimeEnvironment.getApplication();
        // Opened read-only and closed each time, so the test never holds the SDK's database open
        // between polls.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("RData.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, "event");
        } finally {
            db.close();
        }
    }
}
