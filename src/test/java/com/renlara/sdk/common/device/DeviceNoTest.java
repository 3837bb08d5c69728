/*
 * Checks the device number: before privacy consent it is a random UUID stored in SharedPreferences
 * and the Google-id lookup is refused without caching anything; after consent, with the device's
 * advertising id marked invalid, the lookup succeeds and the device number becomes the ANDROID_ID
 * set at the start.
 */
package com.renlara.sdk.common.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.PrivacyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.UUID;

/**
 * The device number: a stored random UUID until privacy is agreed (no other id is read before);
 * afterwards, with an advertising id that the invalid-device list names, the ANDROID_ID resolved by
 * the Google-id lookup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceNoTest {

    @Test
    public void uuidBeforeConsentThenAndroidIdAfterLookup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before init, so the final equality shows this value is only used after consent.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f9a6c2e81b4d057");
        Road7CommonLib.init(app, true);

        String before = DeviceUtils.getDeviceNo();
        // Parsing and printing back gives the same string only for a UUID in canonical form.
        assertEquals(before, UUID.fromString(before).toString());
        assertEquals(before, app.getSharedPreferences("SDK.SpCache", Context.MODE_PRIVATE).getString("uuid", null));

        // Asked before consent: refused, and no device id is read or kept.
        int[] refused = {0};
        // The refusal arrives synchronously: the assertion right after reads it without waiting.
        DeviceManager.getInstance().getGoogleIdAsync(app, (c, message, time) -> refused[0] = c);
        assertEquals(-1, refused[0]);
        assertEquals(null, app.getSharedPreferences("Road7.DeviceIds", Context.MODE_PRIVATE).getString("androidAdIdCached", null));

        PrivacyUtils.onPrivacyAgreed();
        // Listing the device's own advertising id as invalid makes the lookup fall back to
        // ANDROID_ID.
        DeviceUtils.updateInvalidDeviceList(List.of(AdvertisingIdClient.getAdvertisingIdInfo(app).getId()));
        // Integer.MIN_VALUE marks the callback as not yet called.
        int[] code = {Integer.MIN_VALUE};
        DeviceManager.getInstance().getGoogleIdAsync(app, (c, message, time) -> code[0] = c);
        long end = System.currentTimeMillis() + 10_000;
        // Polls for up to 10 seconds, idling the main looper so a callback posted there can run.
        while (code[0] == Integer.MIN_VALUE && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(0, code[0]);
        assertEquals("3f9a6c2e81b4d057", DeviceUtils.getDeviceNo());
    }
}
