package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltevia.integrate.bean.SDKConfigData;

import org.cocos2dx.lua.AbsSDKActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash screen plays the images of assets/road7Splash, then opens the game's main class that
 * the config names.
 */
@RunWith(RobolectricTestRunner.class)
public class MelteViaSplashActivityTest {

    @Test
    public void playsItsImagesThenOpensTheGamesMainClass() {
        SDKConfigData config = MelteviaSDK.getData(RuntimeEnvironment.getApplication());
        // The splash opens whatever class this key names. AbsSDKActivity lets the started intent
        // be checked by name.
        config.put("gameMainClassName", AbsSDKActivity.class.getName());
        // With splashDirection "0" the splash requests sensor landscape, as asserted below.
        config.put("splashDirection", "0");

        // Robolectric runs the animation frames as they come, moving the clock: both images play
        // (about 2.3 s each) while the screen starts
        long start = SystemClock.uptimeMillis();
        MelteViaSplashActivity splash = Robolectric.buildActivity(MelteViaSplashActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, splash.getRequestedOrientation());
        // Two images at about 2300 ms each means at least 4600 ms of clock must pass during setup.
        assertTrue(SystemClock.uptimeMillis() - start >= 2 * 2300);
        ImageView image = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(image.getAnimation().hasEnded());
        // the game opens once the splash also has the window focus
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Focus is what triggers the start. After starting the game, the splash finishes itself.
        splash.onWindowFocusChanged(true);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AbsSDKActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
