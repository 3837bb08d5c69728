/*
 * Checks the privacy-policy screen shown before the game. Accepting stores consent in the
 * MSDK_POLICY_PREFERENCES shared preferences, shows the permission panel, asks for
 * READ_PHONE_STATE and RECORD_AUDIO, then starts AbsSDKActivity and finishes. Refusing finishes
 * with no consent and no next activity. With consent already stored and both permissions granted,
 * a new start goes straight to the game.
 */
package com.telvatia.policy;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.renlara.ddtankbr.gp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MSDKPolicyActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs create, start and resume, so the screen has already decided what to show when
     * this returns.
     */
    private MSDKPolicyActivity start() {
        return Robolectric.buildActivity(MSDKPolicyActivity.class).setup().get();
    }

    /**
     * Reads the flag the screen writes, defaulting to false when it was never stored.
     */
    private boolean accepted() {
        return app.getSharedPreferences("MSDK_POLICY_PREFERENCES", Context.MODE_PRIVATE).getBoolean("MSDK_POLICY_ALLOWED", false);
    }

    @Test
    public void acceptSavesConsentAsksForTheListedPermissionsThenOpensTheGame() {
        MSDKPolicyActivity a = start();
        TextView content = a.findViewById(R.id.msdk_policy_content_tv);
        assertTrue(content.getText().toString().contains("Privacy Policy"));

        a.findViewById(R.id.msdk_policy_confirm_btn).performClick();
        // Consent is saved on the first tap, before any permission is asked.
        assertTrue(accepted());
        assertEquals(View.VISIBLE, a.findViewById(R.id.msdk_perimission_layout).getVisibility());

        a.findViewById(R.id.msdk_permission_confirm_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // assertArrayEquals also fixes the order in which the two permissions are requested.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);

        // a refused permission does not block the game
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Even with RECORD_AUDIO denied in the result passed above, the game activity is started,
        // checked here by class name.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("org.cocos2dx.lua.AbsSDKActivity", next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refuseClosesWithoutConsentAndAnEarlierConsentSkipsThePolicy() {
        MSDKPolicyActivity a = start();
        a.findViewById(R.id.msdk_policy_reject_btn).performClick();
        assertFalse(accepted());
        assertTrue(a.isFinishing());
        // Refusing must not start the game.
        assertNull(shadowOf(a).getNextStartedActivity());

        // commit writes synchronously, so the next screen sees the stored consent.
        app.getSharedPreferences("MSDK_POLICY_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("MSDK_POLICY_ALLOWED", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        MSDKPolicyActivity again = start();
        // With consent stored and both permissions granted, a fresh start opens the game at once.
        assertEquals("org.cocos2dx.lua.AbsSDKActivity", shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
