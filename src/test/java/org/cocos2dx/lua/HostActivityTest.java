/*
 * Drives the game activity's own code without the launcher: lifecycle forwarding, Lua's permission
 * calls and the back key. A single activity is built and its Lua callback is set, so replies can
 * be awaited by type and by index within that type. The steps must stay in this order, because
 * each awaitReply index counts the earlier replies of the same type. idle() runs the work posted
 * to the main looper before the shadows are read.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.renlara.sdk.overseas.user.AccountHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The game activity's own part: its lifecycle reaches the channel (the ad SDK's resume and pause),
 * Lua's permission check, request and settings page, and the back key with the SDK's exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {

    /**
     * The JSON Lua sends for a permission call: request code 3 and a list holding only the camera
     * permission.
     */
    private static final String CAMERA = "{\"requestCode\":3,\"permissionList\":[\"android.permission.CAMERA\"]}";

    @Test
    public void lifecyclePermissionsAndTheBackKey() throws Exception {
        ActivityController<AbsSDKActivity> controller = Robolectric.buildActivity(AbsSDKActivity.class).setup();
        AbsSDKActivity game = controller.get();
        // Sets the callback to AccountHost's function, which awaitReply waits on.
        game.setLuaCallback(AccountHost.LUA_FN);

        // Lifecycle forwarding: resume and pause reach Adjust through the channel
        controller.pause();
        // setup() already resumed the activity, so one pause leaves exactly onResume then onPause
        // recorded.
        assertEquals(List.of("onResume", "onPause"), Adjust.testLifecycleCalls());
        // The activity is resumed again so the steps that follow run on a resumed activity.
        controller.resume();

        // Permissions: check, request (denied, then granted), settings page
        game.checkPermission(CAMERA);
        // "1" here means not held; after the grant below, the same call answers "0".
        assertEquals("1", AccountHost.awaitReply(AbsSDKActivity.TYPE_CHECK_PERMISSION, 0).getString("msg1"));
        game.requestPermission(CAMERA);
        // The request is posted to the main looper, so the last requested permission exists only
        // after idling.
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // A rationale of true after a denial means, on Android, that the user may still be asked
        // again, so this reply is for an ordinary denial.
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // Robolectric does not deliver permission results, so the result is fed in by hand with
        // the request's own code and permissions.
        game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("1", AccountHost.awaitReply(AbsSDKActivity.TYPE_REQUEST_PERMISSION, 0).getString("msg1"));
        game.requestPermission(CAMERA);
        idle();
        asked = shadowOf(game).getLastRequestedPermission();
        // The grant is made on the application as well, so the later checkPermission also sees the
        // camera as held.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Index 1 is the second reply of the request type; index 0 was the denial.
        assertEquals("0", AccountHost.awaitReply(AbsSDKActivity.TYPE_REQUEST_PERMISSION, 1).getString("msg1"));
        game.checkPermission(CAMERA);
        assertEquals("0", AccountHost.awaitReply(AbsSDKActivity.TYPE_CHECK_PERMISSION, 1).getString("msg1"));
        game.openPermissionsSetting(CAMERA);
        idle();
        // The settings page must be the app details screen for this package, addressed as
        // "package:" plus the package name.
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + game.getPackageName()), settings.getData());

        // Back key: Lua is told the game is to exit (1), and the SDK's exit dialog asks first
        game.backPressed();
        assertEquals("1", AccountHost.awaitReply(AbsSDKActivity.TYPE_BACK_PRESS, 0).getString("msg1"));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(exit);
        // The dialog message is compared with the app's exit tip string, which tells the SDK's
        // dialog apart from any other.
        assertEquals(game.getString(com.renlara.ddtankbr.gp.R.string.txt_exit_tip),
                ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // cancel only: the confirm ends the process
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dismissal is posted, so the looper is idled before checking that the dialog closed and
        // the activity is not finishing.
        idle();
        assertFalse(exit.isShowing());
        assertFalse(game.isFinishing());
    }

    private static void idle() {
        // Runs every task queued on the main looper up to the current clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
