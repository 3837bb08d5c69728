/*
 * Exercises two permission paths under Robolectric: Road7Permission.request, where the test plays
 * the host activity and passes the system result back by hand, and
 * PermissionUtils.requestPermission, which adds a fragment to the activity that takes its own
 * result. Answer stores whatever the callback delivers, so each test first requests, then reads
 * the pending request or fragment, then feeds a simulated result, and only then asserts.
 */
package com.renlara.sdk.common.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.renlara.sdk.common.util.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Road7PermissionTest {

    /**
     * Records the last granted or denied list; fields stay null until the matching callback fires.
     */
    static class Answer extends PermissionCallback {
        List<String> granted;
        List<String> denied;
        boolean neverAskAgain;

        @Override
        public void onGranted(List<String> grantedList) {
            granted = grantedList;
        }

        @Override
        public void onDenied(List<String> deniedList, boolean isNeverAskAgain) {
            denied = deniedList;
            neverAskAgain = isNeverAskAgain;
        }
    }

    @Test
    public void hostForwardedRequestAsksOnlyMissingAndReportsDenial() {
        // CAMERA is granted in advance, so of the two permissions only RECORD_AUDIO is expected in
        // the system request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer answer = new Answer();

        Road7Permission.request(activity, Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), answer);

        // The shadow keeps the request code; passing it back lets Road7Permission match the result
        // to the pending request.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        // No rationale is set on the shadow for RECORD_AUDIO, so a denial here is expected to be
        // reported with neverAskAgain true.
        Road7Permission.onRequestPermissionsResult(activity, asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO), answer.denied);
        assertTrue("no rationale to show means never ask again", answer.neverAskAgain);
    }

    @Test
    public void fragmentRequestHandlesItsOwnResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer answer = new Answer();

        PermissionUtils.requestPermission(activity, Manifest.permission.POST_NOTIFICATIONS, answer);
        // Idling the main looper lets the fragment transaction commit before the fragment manager
        // is searched.
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> fragments = new ArrayList<>(activity.getFragmentManager().getFragments());
        assertEquals(1, fragments.size());
        Fragment fragment = fragments.get(0);
        // The fragment's request code is read from its "request_code" argument so the simulated
        // result matches it.
        int requestCode = fragment.getArguments().getInt("request_code");
        fragment.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Idle again so the granted callback and the fragment's removal both run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(Manifest.permission.POST_NOTIFICATIONS), answer.granted);
        assertTrue("fragment removed", activity.getFragmentManager().getFragments().isEmpty());
    }
}
