package com.meltevia.integrate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import server.GameServer;

/**
 * Test helper: plays the host app's part (application hooks, config, game activity) against the
 * server stand-in. The config is the base the other host helpers build on; boot and init are the
 * simulated channel's (no plugin_config.xml, so the fallback table applies).
 */
public final class SdkHost {

    public static final String APP_ID = "1001";
    public static final String PACKAGE_ID = "2001";

    private SdkHost() {
    }

    /**
     * The application has run the SDK's application hooks; the host gives the SDK its
     * config pointing at the server, then its game activity starts.
     */
    public static Activity boot(GameServer server, Map<String, String> extra) {
        // The config must be in place before the activity is created and its onCreate is passed
        // on.
        configure(server, extra);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Passes the activity's creation to the SDK as a host's onCreate would, with null as the
        // saved state.
        MelteviaSDK.onCreate(activity, null);
        return activity;
    }

    /**
     * The SDK's fallback config plus the app's keys and the server stand-in as game URL (extra
     * entries override), as a host gives it with setSDKParams.
     */
    public static void configure(GameServer server, Map<String, String> extra) {
        SDKConfigData fallback = MelteviaSDK.getData(RuntimeEnvironment.getApplication());
        Properties config = new Properties();
        // The fallback table is copied first, so the keys below and extra override it.
        for (Object key : fallback.keySet()) {
            config.setProperty(key.toString(), fallback.getValue(key.toString()));
        }
        config.setProperty("appId", APP_ID);
        config.setProperty("packageId", PACKAGE_ID);
        config.setProperty("appKey", "test-app-key");
        config.setProperty("encryptKey", server.publicKey());
        config.setProperty("gameUrl", server.url());
        config.setProperty("channelId", "1");
        config.setProperty("sourceId", "1");
        if (extra != null) {
            // Applied last, so extra wins over every key above.
            extra.forEach(config::setProperty);
        }
        SDKMeltevia.getInstance().setSDKParams(new SDKConfigData(config));
    }

    /**
     * The host's init in its URL form; waits until the SDK reports it is initialised.
     */
    static void init(Activity activity, GameServer server) throws InterruptedException {
        MelteviaSDK.initSDK(activity, server.url(), APP_ID, PACKAGE_ID);
        waitFor(() -> MelteviaState.getInstance().isInit());
    }

    /**
     * Idles the main looper until the condition holds (at most 10 s); HTTP answers arrive on
     * worker threads.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Uses the wall clock, because Robolectric's SystemClock only moves when the looper runs
        // tasks.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs posted main-thread work first, so callbacks that worker threads post are
            // delivered before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            // Sleeps between rounds to give worker threads time.
            Thread.sleep(20);
        }
    }
}
