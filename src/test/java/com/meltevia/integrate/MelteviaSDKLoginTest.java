/*
 * Checks login first before init, where it must fail, and then after SdkHost.init. After init, the
 * simulated channel's dialog collects account, password and age, and the abstract login on
 * GameServer produces the LoginResult. Successes and failures go to separate lists through one
 * callback. The failures list is checked again at the end to confirm that the second login added
 * no failure.
 */
package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.callback.GameLoginCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.GameServer;

/**
 * Login: the simulated channel's dialog, then the abstract login on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SimulatedChannelApp.class)
public class MelteviaSDKLoginTest {

    private GameServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showLoginThenAbstractLogin() throws Exception {
        server = GameServer.start();
        Activity activity = SdkHost.boot(server, null);
        List<LoginResult> logins = new ArrayList<>();
        List<String> failures = new ArrayList<>();
        GameLoginCallBack callBack = new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult result) {
                logins.add(result);
            }

            @Override
            public void loginFail(int type, int code, String msg) {
                failures.add(code + ":" + msg);
            }
        };

        // Before init the login is refused.
        MelteviaSDK.showLogin(activity, callBack);
        SdkHost.waitFor(() -> !failures.isEmpty());
        // Failures are recorded as "code:msg", so the code is the text before the first colon.
        assertEquals(111100, Integer.parseInt(failures.get(0).split(":")[0]));

        SdkHost.init(activity, server);
        MelteviaSDK.showLogin(activity, callBack);
        SdkHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(1)).setText("player1");
        ((EditText) dialog.findViewById(2)).setText("secret");
        ((EditText) dialog.findViewById(3)).setText("20");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        SdkHost.waitFor(() -> !logins.isEmpty());
        LoginResult result = logins.get(0);
        assertEquals("player1", result.getUserId());
        // The token must equal the one the server derives for "player1". The password typed in the
        // dialog reaches the server as thirdToken.
        assertEquals(server.abstractToken("player1"), result.getToken());
        assertTrue(MelteviaState.getInstance().isLogin());
        assertEquals("player1", MelteviaSDK.getLoginResult().getUserId());
        Map<String, String> request = server.requests(GameServer.ABS_LOGIN).get(0);
        assertEquals("secret", request.get("thirdToken"));
        // Still one: only the pre-init attempt failed.
        assertEquals(1, failures.size());
    }
}
