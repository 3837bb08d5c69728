/*
 * Exercises the share, screenshot, album, back key and config queries of MelteviaSDK on the
 * simulated channel that SimulatedChannelApp selects. Each test gets a fresh GameServer and an
 * activity booted by SdkHost.boot in setUp, and tearDown stops the server. No test calls init or
 * login, so the queries see the state before either has happened. Answers may arrive
 * asynchronously, so every check first pumps the main looper through SdkHost.waitFor.
 */
package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.callback.SocialCallBack;
import com.renlara.ddtankbr.gp.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.GameServer;

/**
 * Share, screenshot, back key and the config and data queries, as a host calls them, on the
 * simulated channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SimulatedChannelApp.class)
public class MelteviaSDKChannelTest {

    private GameServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = GameServer.start();
        activity = SdkHost.boot(server, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void socialPluginShowsSimulatedShare() throws Exception {
        List<String> results = new ArrayList<>();
        // The share parameters are parsed from JSON with code 4 and a URL. The simulated channel
        // shows them in an alert dialog. The final assertion shows that neither socialSuccess nor
        // socialFail is called at that point.
        MelteviaSDK.socialPlugin(activity, SocialParams.parse("{\"code\":4,\"url\":\"http://example.com/a\"}"),
                new SocialCallBack() {
                    @Override
                    public void socialSuccess(int code) {
                        results.add("success " + code);
                    }

                    @Override
                    public void socialFail(int code, String msg) {
                        results.add("fail " + code);
                    }
                });
        SdkHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("code:4/url:http://example.com/a"));
        assertTrue(results.isEmpty());
    }

    @Test
    public void screenShotAndAlbumReportPaths() throws Exception {
        List<String> results = new ArrayList<>();
        // The screenshot listener and the album save write to one list. The expected three entries
        // are the listener's path, then a true result and a false result for the same save, in
        // that order.
        MelteviaSDK.startScreenShotListen(path -> results.add("shot " + path));
        MelteviaSDK.saveGamePhotoToAlbum(activity, "Simulate/Screen/Success",
                (result, photoPath) -> results.add(result + " " + photoPath));
        SdkHost.waitFor(() -> results.size() == 3);
        assertEquals("shot Simulate/Screen/Success", results.get(0));
        // Each entry is the boolean result and photo path joined by a space; for example, true
        // with "saveGame/Success!!" gives "true saveGame/Success!!".
        assertEquals("true saveGame/Success!!", results.get(1));
        assertEquals("false saveGame/false!!", results.get(2));
    }

    @Test
    public void backKeyLeavesItToTheGame() throws Exception {
        List<Integer> results = new ArrayList<>();
        // The callback form leaves the back key to the game: it answers 0 and opens no dialog.
        MelteviaSDK.backPressed(results::add);
        SdkHost.waitFor(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(0), results.get(0));

        // The deprecated form asks in the SDK's own dialog; cancel closes it.
        MelteviaSDK.onBackPressed();
        SdkHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Exit game", ((TextView) dialog.findViewById(R.id.logout_title)).getText().toString());
        View cancel = dialog.findViewById(R.id.logout_back_cancel);
        // The cancel view is pressed by dispatching a down event and then an up event. The
        // assertion requires that this release closes the dialog.
        cancel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        cancel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void configAndDataQueries() throws Exception {
        // channelName comes from the SDK's fallback config, and gameUrl comes from
        // SdkHost.configure. The version is asserted as a fixed value.
        SDKConfigData data = MelteviaSDK.getData(activity);
        assertEquals("google", data.getValue("channelName"));
        assertEquals(server.url(), data.getValue("gameUrl"));
        assertEquals("2.28.0", data.getValue("sdkAbstractVersion"));
        // The config is serialised and reparsed, so appId is checked as a JSON integer even though
        // SdkHost passes it as the string "1001".
        JSONObject config = new JSONObject(MelteviaSDK.getConfigData(activity).toJsonString());
        assertEquals(Integer.parseInt(SdkHost.APP_ID), config.getInt("appId"));
        assertEquals("google", config.getString("channelName"));
        // On the simulated channel, logout is reported as supported and pay as unsupported.
        assertTrue(MelteviaSDK.isFunctionSupported("logout"));
        assertFalse(MelteviaSDK.isFunctionSupported("pay"));
        // With no privacy acceptance and no login, these queries return false and null.
        assertFalse(MelteviaSDK.isAgreedPrivacy());
        assertNull(MelteviaSDK.getLoginResult());
    }
}
