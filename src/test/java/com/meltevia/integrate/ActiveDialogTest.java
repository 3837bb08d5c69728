package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.renlara.ddtankbr.gp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.GameServer;

/**
 * A login the server answers with 5005 waits on the activation prompt, which lets the login
 * through only when the server accepts the code; closing the prompt fails the login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SimulatedChannelApp.class)
public class ActiveDialogTest {

    /**
     * The activation prompt posts its code to this path. The test reads the requests recorded for
     * it.
     */
    private static final String ACTIVE_PATH = "/user-abstract/abstract/user/active";

    private GameServer server;

    @After
    public void tearDown() {
        // Runs even when the test fails, so the server does not outlive the test.
        server.stop();
    }

    @Test
    public void loginWaitsOnActivationCode() throws Exception {
        server = GameServer.start();
        Activity activity = SdkHost.boot(server, null);
        SdkHost.init(activity, server);
        List<LoginResult> logins = new ArrayList<>();
        List<Integer> fails = new ArrayList<>();
        // When the abstract login answers 5005, the SDK holds the login and shows the activation
        // prompt instead of answering the game.
        server.setCode(GameServer.ABS_LOGIN, 5005);
        MelteviaSDK.silentLogin(activity, 0, new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult result) {
                logins.add(result);
            }

            @Override
            public void loginFail(int type, int code, String msg) {
                fails.add(code);
            }
        });
        // Another dialog may be the latest at first, so the wait is for the one that has the
        // activate button.
        SdkHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_active) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // An empty code is refused at once.
        dialog.findViewById(R.id.btn_active).performClick();
        assertEquals("Please enter the activation code", ShadowToast.getTextOfLatestToast());
        // No request is sent for an empty code.
        assertTrue(server.requests(ACTIVE_PATH).isEmpty());

        // A code the server does not accept keeps the login waiting.
        ((EditText) dialog.findViewById(R.id.edt_active_code)).setText("CODE-1");
        dialog.findViewById(R.id.btn_active).performClick();
        SdkHost.waitFor(() -> "Invalid activation code".equals(ShadowToast.getTextOfLatestToast()));
        // The code is posted as the activeCode parameter.
        assertEquals("CODE-1", server.requests(ACTIVE_PATH).get(0).get("activeCode"));
        assertTrue(dialog.isShowing());
        assertTrue(logins.isEmpty());

        // Closing the prompt ends the login as a failure that the game hears of.
        dialog.cancel();
        // The failure arrives asynchronously with code 111101. No loginSuccess follows.
        SdkHost.waitFor(() -> !fails.isEmpty());
        assertEquals(111101, (int) fails.get(0));
        assertFalse(dialog.isShowing());
        assertTrue(logins.isEmpty());
    }
}
