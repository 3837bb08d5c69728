package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.google.android.gms.games.PlayGames;
import com.google.android.play.core.review.ReviewManager;
import com.meltevia.integrate.SdkHost;
import com.renlara.ddtankbr.gp.R;
import com.renlara.sdk.overseas.customer.ui.CustomerServiceActivity;
import com.renlara.sdk.overseas.user.AccountHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.GameServer;

/**
 * The service pages Lua opens: customer service (the web page, and the URL form), the rating (store
 * page, or in-app review), achievements (Play Games), verify and the personal centre.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicePagesTest {

    /**
     * Shared role fields. They are spliced into each request's JSON after "type".
     */
    private static final String ROLE = "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\",\"serverId\":\"s1\"";

    private GameServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void servicePagesOpenAndAnswerTheGame() throws Exception {
        server = GameServer.start();
        // A null extra leaves only the default config.
        LuaGame lua = LuaGame.start(server, null);
        lua.init();
        // The guest login comes first, because the URL form's parameters carry this login's
        // session token.
        lua.guestLogin();
        AbsSDKActivity game = lua.activity;

        // Customer service, web page: the page of the server's cs_url in the SDK's web activity
        game.openCustomerService("{\"type\":\"0\"," + ROLE + "}");
        JSONObject web = AccountHost.awaitReply(AbsSDKActivity.TYPE_OPEN_CUSTOMER, 0);
        assertEquals(0, web.getInt("state"));
        // The web form answers Lua and also starts the customer-service activity.
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(CustomerServiceActivity.class.getName(), page.getComponent().getClassName());
        // The activity is built from the started intent, so its WebView loads the URL that was
        // passed.
        CustomerServiceActivity cs = Robolectric.buildActivity(CustomerServiceActivity.class, page).setup().get();
        WebView webView = cs.findViewById(R.id.web_customer_service);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(server.url() + "/cs/index.html"));

        // ... URL form: the official URL with the player's parameters, for the game to open
        game.openCustomerService("{\"type\":\"1\"," + ROLE + "}");
        JSONObject url = AccountHost.awaitReply(AbsSDKActivity.TYPE_OPEN_CUSTOMER, 1);
        JSONObject detail = new JSONObject(url.getString("msg1"));
        assertEquals(1, detail.getInt("type"));
        // The URL is passed as the failure message, so a mismatch shows it.
        assertTrue(detail.getString("errorMsg"), detail.getString("errorMsg").startsWith(server.url() + "/official.html"));
        // its parameters (Base64) carry the session token of the player's login
        String params = new String(java.util.Base64.getMimeDecoder().decode(
                detail.getString("errorMsg").substring((server.url() + "/official.html").length())));
        // accounts().get(0) is the guest from the login above.
        assertTrue(params, params.contains("\"sdkToken\":\"" + server.accounts().get(0).token + "\""));

        // Rating, type 1: with no store app, -1 at once; else the store page
        game.openEvaluationSystem("{\"type\":\"1\"}");
        // No app handles the store link yet. So the answer is -1 at once, and no activity starts.
        assertEquals(-1, AccountHost.awaitReply(AbsSDKActivity.TYPE_OPEN_EVALUATION, 0).getInt("state"));
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(market, store);
        game.openEvaluationSystem("{\"type\":\"1\"}");
        assertEquals(0, AccountHost.awaitReply(AbsSDKActivity.TYPE_OPEN_EVALUATION, 1).getInt("state"));
        assertEquals(market.getData(), shadowOf(game).getNextStartedActivity().getData());
        // ... other types: the in-app review, answered when the user leaves it
        game.openEvaluationSystem("{\"type\":\"2\"}");
        // The review flow launches off the main thread. Wait for it before closing it.
        SdkHost.waitFor(() -> ReviewManager.testLaunchedFlows() == 1);
        ReviewManager.testCloseReviewFlows();
        // The reply comes only after the flow is closed.
        assertEquals(0, AccountHost.awaitReply(AbsSDKActivity.TYPE_OPEN_EVALUATION, 2).getInt("state"));

        // Achievements: shown for a signed-in player; an unlock below 100 % is refused with 203
        PlayGames.testSetSignedIn(true);
        game.openAchievementSystem("{\"type\":\"1\"}");
        SdkHost.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        // The achievements screen is started for a result with request code 9003.
        assertEquals(9003, shadowOf(game).getNextStartedActivityForResult().requestCode);
        game.openAchievementSystem("{\"type\":\"2\",\"achievementId\":\"a1\",\"achievementFinishPercent\":\"50\"}");
        JSONObject refused = AccountHost.awaitReply(AbsSDKActivity.TYPE_OPEN_ACHIEVEMENT, 0);
        // A 50 % unlock is refused with 203, and the reply echoes type 2.
        assertEquals(203, refused.getInt("state"));
        assertEquals(2, new JSONObject(refused.getString("msg1")).getInt("type"));

        // Verify: the channel's fixed answer
        game.openVerify("{}");
        JSONObject verify = AccountHost.awaitReply(AbsSDKActivity.TYPE_OPEN_VERIFY, 0);
        assertEquals(200, verify.getInt("state"));
        assertEquals(18, new JSONObject(verify.getString("msg1")).getInt("age"));

        // Personal centre: the account screen opens
        int dialogs = ShadowDialog.getShownDialogs().size();
        game.openPersonalCenter("{}");
        // The dialog is shown through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
