package com.renlara.plugin.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.meltevia.integrate.SdkHost;
import com.renlara.plugin.push.firebase.PushFirebaseMessagingService;
import com.renlara.sdk.common.util.SpUtils;

import org.cocos2dx.lua.AbsSDKActivity;
import org.cocos2dx.lua.LuaGame;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import server.GameServer;

/**
 * Push from Lua's registerPush: the notification permission, the FCM token and the register
 * request; then a message that arrives while the game asked for foreground notifications is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static final String REGISTER = "/client/abstract/sendMessage/register";

    /**
     * Kept as a field so tearDown can stop the server after the test, whether its assertions pass
     * or fail.
     */
    private GameServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registerSendsTheTokenAndAMessageIsShownInFront() throws Exception {
        server = GameServer.start();
        LuaGame lua = LuaGame.start(server, Map.of("pushId", "p9", "pushChannel", "0",
                "pushClientKey", "push-key", "pushAddress", server.url()));
        lua.init();
        AbsSDKActivity game = lua.activity;
        // Must come before registerPush, since the register request is expected to carry this
        // token.
        FirebaseMessaging.testSetToken("tk-1");

        game.registerPush(true, "open-1");
        // Waits for whichever comes first, a started permission activity or a register request;
        // the next line then expects the permission request.
        SdkHost.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null || !server.requests(REGISTER).isEmpty());
        // Android 13+: the notification permission is asked first
        Intent ask = shadowOf(game).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        // The grant goes into the shadow application before the result is delivered, and the
        // result carries names and results in the extras that ACTION_REQUEST_PERMISSIONS uses.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(game).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.POST_NOTIFICATIONS})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        SdkHost.waitFor(() -> !server.requests(REGISTER).isEmpty());
        // The first recorded register request, as a map of its fields.
        Map<String, String> register = server.requests(REGISTER).get(0);
        assertEquals("tk-1", register.get("pushToken"));
        assertEquals("p9", register.get("pushId"));
        assertEquals("open-1", register.get("openId"));
        // the device's advertising id goes with it, and the server takes the registration (the token is kept)
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(game).getId(), register.get("deviceNo"));
        // The kept value is the token followed by the openId: "tk-1" + "open-1" gives
        // "tk-1open-1".
        SdkHost.waitFor(() -> "tk-1open-1".equals(SpUtils.getString("TOKEN")));

        // Built and created through Robolectric so the service has a context for getSystemService
        // below.
        PushFirebaseMessagingService service = Robolectric.buildService(PushFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("m1", "notification",
                new RemoteMessage.Notification("Gift", "A gift is waiting", null)));
        // Idles the main looper so work posted by onMessageReceived is done before the
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Gift", shadowOf(shown.get(0)).getContentTitle());
        assertEquals(0xFFFF8F00, shown.get(0).color);
        assertTrue(shown.get(0).contentIntent != null);
    }
}
