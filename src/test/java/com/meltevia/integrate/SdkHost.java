package com.meltevia.integrate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;
import java.util.function.BooleanSupplier;

import server.GameServer;

/**
 * Test helper: plays the host app's part (application hooks, config, game activity) against the
 * server stand-in, on the simulated channel (no plugin_config.xml, so the fallback table applies).
 */
final class SdkHost {

    static final String APP_ID = "1001";
    static final String PACKAGE_ID = "2001";

    private SdkHost() {
    }

    /**
     * The application has run the SDK's application hooks; the host gives the SDK its
     * config pointing at the server, then its game activity starts.
     */
    static Activity boot(GameServer server, String... extraConfig) {
        Application app = RuntimeEnvironment.getApplication();

        SDKConfigData fallback = MelteviaSDK.getData(app);
        Properties config = new Properties();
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
        for (int i = 0; i < extraConfig.length; i += 2) {
            config.setProperty(extraConfig[i], extraConfig[i + 1]);
        }
        SDKMeltevia.getInstance().setSDKParams(new SDKConfigData(config));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MelteviaSDK.onCreate(activity, null);
        return activity;
    }

    /**
     * The host's init in its URL form; waits until the SDK reports it is initialised.
     */
    static void init(Activity activity, GameServer server) throws InterruptedException {
        MelteviaSDK.initSDK(activity, server.url(), APP_ID, PACKAGE_ID);
        waitFor(() -> MelteviaState.getInstance().isInit());
    }

    /**
     * Idles the main looper until the condition holds; HTTP answers arrive on worker threads.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
