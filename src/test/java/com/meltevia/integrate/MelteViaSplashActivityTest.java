package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltevia.integrate.bean.SDKConfigData;

import org.cocos2dx.lua.AbsSDKActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The splash screen plays the images of assets/road7Splash, then opens the game's main class that
 * the config names.
 */
@RunWith(RobolectricTestRunner.class)
public class MelteViaSplashActivityTest {

    @Test
    public void playsItsImagesThenOpensTheGamesMainClass() {
        SDKConfigData config = MelteviaSDK.getData(RuntimeEnvironment.getApplication());
        config.put("gameMainClassName", AbsSDKActivity.class.getName());
        config.put("splashDirection", "0");

        ActivityController<MelteViaSplashActivity> controller =
                Robolectric.buildActivity(MelteViaSplashActivity.class).setup().windowFocusChanged(true);
        MelteViaSplashActivity splash = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, splash.getRequestedOrientation());
        ImageView image = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        Drawable first = image.getDrawable();
        assertTrue(first instanceof BitmapDrawable);

        // each image shows about 2.3 s; the game opens only after the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNotSame(first, image.getDrawable());
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AbsSDKActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
