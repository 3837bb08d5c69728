package com.renlara.ddtankbr.gp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (not a test: the test command doesn't run it; the README's start command does).
 * It starts the app the way Android does, from the manifest's launcher intent with the manifest's
 * application, prints what each screen shows, plays the user's and the game's part, and prints where
 * the app goes next.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        say("launcher intent: " + launch.getComponent().getClassName());

        Activity policy = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        say("screen shows:");
        printTexts(policy.getWindow().getDecorView());

        say("user taps 'Accept'");
        policy.findViewById(R.id.msdk_policy_confirm_btn).performClick();
        Intent next = shadowOf(policy).getNextStartedActivity();
        if (next == null) {
            say("the app asks for permissions:");
            printTexts(policy.findViewById(R.id.msdk_perimission_layout));
            say("user taps 'Continue', then allows every permission");
            policy.findViewById(R.id.msdk_permission_confirm_btn).performClick();
            shadowOf(app).grantPermissions(shadowOf(policy).getLastRequestedPermission().requestedPermissions);
            String[] asked = shadowOf(policy).getLastRequestedPermission().requestedPermissions;
            int[] granted = new int[asked.length];
            policy.onRequestPermissionsResult(shadowOf(policy).getLastRequestedPermission().requestCode, asked, granted);
            next = shadowOf(policy).getNextStartedActivity();
        }
        say("the app goes on to: " + (next == null ? "nothing" : next.getComponent().getClassName())
                + (policy.isFinishing() ? " (the policy screen closes)" : ""));
    }

    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            say("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText().toString().trim().replace("\n", "\n    "));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void say(String s) {
        System.out.println("[start] " + s);
    }
}
