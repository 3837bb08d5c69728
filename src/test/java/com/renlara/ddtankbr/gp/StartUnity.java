package com.renlara.ddtankbr.gp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.meltevia.Plugin.UnityPluginClass;
import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.SdkHost;
import com.meltevia.integrate.SimulatedChannelApp;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import server.GameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Unity host's example (not a test: the test command doesn't run it). It plays the Unity
 * game's part: a running activity as UnityPlayer.currentActivity, then the calls a C# script
 * makes on UnityPluginClass, printing each UnitySendMessage that comes back. The SDK runs on its
 * simulated channel against the server stand-in; the user's part in the channel's dialogs is
 * played too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SimulatedChannelApp.class)
public class StartUnity {

    /**
     * The name handed to GetInstance, as a C# script would pass the name of its receiving object.
     */
    private static final String GAME_OBJECT = "SDKManager";
    /**
     * Index of the next entry in UnityPlayer.getMessages() to print; only answers moves it, and it
     * always ends at the list's size.
     */
    private int printed;

    @Test
    public void run() throws Exception {
        GameServer server = GameServer.start();
        try {
            // The Unity activity; the bridge has no lifecycle calls, so the game's activity forwards them itself.
            Activity activity = SdkHost.boot(server, null);
            // Assigned before GetInstance so the booted activity is in place before the first
            // plugin call.
            UnityPlayer.currentActivity = activity;
            say("C#: UnityPluginClass.GetInstance(\"" + GAME_OBJECT + "\")");
            UnityPluginClass sdk = UnityPluginClass.GetInstance(GAME_OBJECT);

            say("C#: deleteAccountEnabled()   (before init)");
            sdk.deleteAccountEnabled();
            // Called before initSDK on purpose; one message is still expected.
            answers(1);

            say("C#: initSDK(\"" + server.url() + "\", \"" + SdkHost.APP_ID + "\", \"" + SdkHost.PACKAGE_ID + "\")");
            sdk.initSDK(server.url(), SdkHost.APP_ID, SdkHost.PACKAGE_ID);
            answers(1);

            say("C#: getData(\"channelName\"), getDataBackJson(\"channelName\"), getConfigData()");
            sdk.getData("channelName");
            sdk.getDataBackJson("channelName");
            sdk.getConfigData();
            // Three calls, three messages: one wait covers them all instead of a wait after each
            // call.
            answers(3);
            // isAgreedPrivacy returns its answer directly rather than as a message, so no answers
            // call follows.
            say("C#: isAgreedPrivacy() returns " + sdk.isAgreedPrivacy());

            say("C#: showLogin(0)");
            sdk.showLogin(0);
            say("  the channel asks for account, password and age; the user types player1 / secret / 20 and confirms");
            AlertDialog login = BridgeHost.login("player1", "secret", "20");
            answers(1);

            // Unlike the native host's two-argument pay, the role travels inside the order JSON
            // under roleParams, since this pay takes one string.
            String order = "{\"orderId\":\"game-order-1\",\"productId\":\"gems_60\",\"productName\":\"60 gems\","
                    + "\"money\":\"0.99\",\"count\":1,\"roleParams\":{\"serverId\":\"1\",\"serverName\":\"S1\","
                    + "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"10\"}}";
            say("C#: pay(" + order + ")");
            sdk.pay(order);
            AlertDialog pay = BridgeHost.waitForDialog(login);
            say("  the channel shows the payment; the user confirms");
            pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            answers(1);

            String share = "{\"title\":\"Come and play\",\"bitmapFileName\":\"r7_icon_notification\"}";
            say("C#: socialPlugin(" + share + ")");
            sdk.socialPlugin(share);
            AlertDialog shared = BridgeHost.waitForDialog(pay);
            say("  the channel shows the share; the user confirms (the simulated channel sends no result)");
            // No answers call here, because nothing comes back after the share is confirmed.
            shared.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            say("C#: registerPush(true, \"r1\")   (only a failure answers)");
            // No wait: only a failure would send a message, and such a message would then count
            // toward the next answers call.
            sdk.registerPush(true, "r1");

            say("C#: checkPermission(1, [RECORD_AUDIO]), requestPermission(2, [RECORD_AUDIO])");
            sdk.checkPermission(1, new String[]{Manifest.permission.RECORD_AUDIO});
            sdk.requestPermission(2, new String[]{Manifest.permission.RECORD_AUDIO});
            // The two permission calls together are awaited as one message before the user
            // answers.
            answers(1);
            say("  the user allows it (the activity forwards the result to the SDK)");
            // Grants the permission in the shadow first, then forwards the result with the request
            // code of the activity's last permission request, as the activity's own
            // onRequestPermissionsResult would.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            MelteviaSDK.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                    new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
            answers(1);

            say("C#: initAdsSDK(), loadRewardAd(\"{}\"), showRewardAd()");
            sdk.initAdsSDK();
            sdk.loadRewardAd("{}");
            sdk.showRewardAd();
            // Three calls, four messages expected in all.
            answers(4);

            say("C#: backPressed()");
            sdk.backPressed();
            answers(1);

            say("C#: logout()");
            sdk.logout();
            answers(1);
        } finally {
            server.stop();
        }
    }

    /** Waits for n more UnitySendMessage calls (at most 10 s) and prints every new one. */
    private void answers(int n) throws InterruptedException {
        // Counted from printed, not from the list's current size, so messages that arrived earlier
        // but were not printed yet count toward this wait; with printed at 5 and n at 3, it waits
        // until the list holds 8.
        int want = printed + n;
        try {
            SdkHost.waitFor(() -> UnityPlayer.getMessages().size() >= want);
        } finally {
            List<String[]> messages = UnityPlayer.getMessages();
            // Prints every new entry, which can be more than n when extra messages have arrived.
            for (; printed < messages.size(); printed++) {
                String[] m = messages.get(printed);
                say("  Unity <- " + m[0] + "." + m[1] + "(" + m[2] + ")");
            }
        }
    }


    private static void say(String s) {
        System.out.println("[unity] " + s);
    }
}
