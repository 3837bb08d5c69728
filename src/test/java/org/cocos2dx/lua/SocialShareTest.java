/*
 * Drives AbsSDKActivity.socialPlugin with JSON requests whose code picks the share target. The
 * test starts from a missing target app, which only gets a toast tip, then installs packages so
 * the intents start. Results are delivered with receiveResult, and each one becomes a TYPE_SOCIAL
 * reply to Lua. Replies are counted from a baseline taken before the first real share, so
 * awaitReply(TYPE_SOCIAL, before + n) reads the n-th reply of this run in order. The chooser case
 * adds no reply, which is why the next failure reuses the index before + 4.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.widget.ShareDialog;
import com.renlara.sdk.overseas.user.AccountHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Lua's share: each target starts its intent or dialog, its result comes back through the game
 * activity's onActivityResult, and Lua gets success (state 0, the share code) or failure (state =
 * the share code, the failure detail); a target app that isn't installed gets its tip.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialShareTest {

    @Test
    public void sharesStartTheirTargetsAndLuaGetsTheResults() throws Exception {
        // setup runs the full lifecycle, so the activity is resumed before shares start.
        AbsSDKActivity game = Robolectric.buildActivity(AbsSDKActivity.class).setup().get();
        // With the Lua callback set, replies are recorded by AccountHost under TYPE_SOCIAL.
        game.setLuaCallback(AccountHost.LUA_FN);

        // WhatsApp missing: only the tip
        game.socialPlugin("{\"code\":19,\"url\":\"https://example.com/a\"}");
        // Idling runs the posted main-thread work, such as showing the toast or starting an
        // activity, before the checks.
        idle();
        assertEquals("WhatsApp is not installed on this device.", toastText());
        assertNull(shadowOf(game).getNextStartedActivity());

        install(game, "com.whatsapp");
        // This package is installed now because the code 7 shares below need it.
        install(game, "com.facebook.katana");
        // The count is taken after the tip case, so whatever that case recorded is not counted and
        // index before is the first share result.
        int before = AccountHost.replies(AbsSDKActivity.TYPE_SOCIAL).size();
        game.socialPlugin("{\"code\":19,\"url\":\"https://example.com/a\"}");
        idle();
        Intent whatsApp = shadowOf(game).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("https://example.com/a", whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        // RESULT_OK with no data intent is enough for a success reply.
        shadowOf(game).receiveResult(whatsApp, Activity.RESULT_OK, null);
        JSONObject success = AccountHost.awaitReply(AbsSDKActivity.TYPE_SOCIAL, before);
        assertEquals(0, success.getInt("state"));
        // On success msg1 carries the share code as a string, while state is 0.
        assertEquals("19", success.getString("msg1"));

        // Facebook link: the share dialog; the user cancels
        game.socialPlugin("{\"code\":7,\"url\":\"https://example.com/b\"}");
        idle();
        Intent dialog = shadowOf(game).getNextStartedActivity();
        assertEquals(ShareDialog.ACTION_SHARE, dialog.getAction());
        // A canceled dialog becomes a failure whose state is the share code and whose msg1 is JSON
        // with an errorCode.
        shadowOf(game).receiveResult(dialog, Activity.RESULT_CANCELED, null);
        JSONObject cancel = AccountHost.awaitReply(AbsSDKActivity.TYPE_SOCIAL, before + 1);
        assertEquals(7, cancel.getInt("state"));
        assertEquals(111103, new JSONObject(cancel.getString("msg1")).getInt("errorCode"));

        // ... and shares it the next time
        game.socialPlugin("{\"code\":7,\"url\":\"https://example.com/b\"}");
        idle();
        // The success intent from the callback manager carries a post id, and the reply index
        // moves to before + 2.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_OK,
                CallbackManagerImpl.testSuccessIntent("post-1"));
        assertEquals(0, AccountHost.awaitReply(AbsSDKActivity.TYPE_SOCIAL, before + 2).getInt("state"));

        // Facebook photo without a photo: a failure, not a success
        game.socialPlugin("{\"code\":6}");
        JSONObject failure = AccountHost.awaitReply(AbsSDKActivity.TYPE_SOCIAL, before + 3);
        assertEquals(6, failure.getInt("state"));
        assertEquals("photo path is null", failure.getString("msg1"));

        // System share: the chooser (the title) over a text send of the description; no result comes back from it
        game.socialPlugin("{\"code\":13,\"url\":\"https://example.com/c\",\"title\":\"Compartilhar\",\"desc\":\"Jogue comigo\"}");
        idle();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Compartilhar", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The typed getParcelableExtra overload returns the wrapped send intent as an Intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Jogue comigo", send.getStringExtra(Intent.EXTRA_TEXT));
        // The count stays at before + 4 after the chooser, showing that this share sends no reply;
        // so the next reply also has index before + 4.
        assertEquals(before + 4, AccountHost.replies(AbsSDKActivity.TYPE_SOCIAL).size());

        // Twitter link: a composer result without the posted flag is a failure
        install(game, "com.twitter.android");
        game.socialPlugin("{\"code\":17,\"url\":\"https://example.com/d\"}");
        idle();
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("tweetComposerResult", "{}"));
        JSONObject unread = AccountHost.awaitReply(AbsSDKActivity.TYPE_SOCIAL, before + 4);
        assertEquals(17, unread.getInt("state"));
        assertEquals(111111, new JSONObject(unread.getString("msg1")).getInt("errorCode"));
    }

    /**
     * Registering the package with the shadow package manager lets the activity's installed-app
     * checks find it.
     */
    private static void install(Activity activity, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // The text is read from the toast's view, and null means no toast has been shown yet.
        return toast == null ? null : findText(toast.getView());
    }

    /**
     * Searches depth-first and returns the first TextView's text in child order, or null when the
     * tree has none.
     */
    private static String findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
