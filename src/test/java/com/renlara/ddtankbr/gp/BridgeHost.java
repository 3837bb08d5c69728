package com.renlara.ddtankbr.gp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import server.GameServer;

/**
 * Shared by the Unity and native host examples and tests: the config the host app gives the SDK
 * (pointing at the server stand-in), waiting for answers that come from worker threads, and the
 * native stand-in's record of callbacks.
 */
public final class BridgeHost {

    public static final String APP_ID = "1001";
    public static final String PACKAGE_ID = "2001";
    private static final String NATIVE = "[qianqisdk] ";

    private BridgeHost() {
    }

    /** The SDK's fallback config plus the app's keys and the server stand-in as game URL. */
    public static void configure(GameServer server) {
        SDKConfigData fallback = MelteviaSDK.getData(RuntimeEnvironment.getApplication());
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
        SDKMeltevia.getInstance().setSDKParams(new SDKConfigData(config));
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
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

    /**
     * From now on keeps what the native stand-in (stubs/native) prints for each SDKJNI callback,
     * e.g. "initFinish()", while still printing everything.
     */
    public static List<String> recordNativeCallbacks() {
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String s) {
                if (s != null && s.startsWith(NATIVE)) {
                    calls.add(s.substring(NATIVE.length()));
                }
                super.println(s);
            }
        });
        return calls;
    }

    /** Waits until the simulated channel shows a dialog that is not the given one. */
    public static AlertDialog waitForDialog(AlertDialog previous) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the values into the dialog's text fields, in order (the simulated login: account, password, age). */
    public static void type(AlertDialog dialog, String... values) {
        List<EditText> fields = new ArrayList<>();
        editTexts(dialog.getWindow().getDecorView(), fields);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
    }

    private static void editTexts(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                editTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
