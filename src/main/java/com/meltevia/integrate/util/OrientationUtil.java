/*
 * Adjusts an activity's screen orientation and window chrome. setOrientation picks landscape or
 * portrait from the "splashDirection" SDK parameter. fullScreen hides the system bars and keeps
 * them hidden by reapplying the same settings whenever system UI visibility changes. The remaining
 * helpers set a fixed visibility mask or toggle the window's not-focusable flag.
 */
package com.meltevia.integrate.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meltevia.integrate.api.SDKMeltevia;

/**
 * 横竖屏设置 跟当前 屏幕 相关的业务逻辑
 */

public class OrientationUtil {

    public static void setOrientation(Activity activity) {
        // Only API level 26 gets SCREEN_ORIENTATION_BEHIND instead of a fixed orientation; every
        // other level, older or newer, follows the splashDirection parameter.
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
            if (isLandscape()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        }
    }

    private static boolean isLandscape(){
        // "0" means landscape and any other value means portrait; equals is called on the
        // parameter value, so that value must not be null.
        return SDKMeltevia.getInstance().getSDKParams().getValue("splashDirection").equals("0");
    }

    public static void hideNavigationBar(Activity activity) {
        // This mask replaces the decor view's whole visibility and drops any flags set before,
        // unlike fullScreenInternal, which merges into the current value.
        int flag = 0x00000002 | 0x00000004 | 0x00000100 | 0x00000200 | 0x00000400;

        flag = flag | 0x00001000;

        activity.getWindow().getDecorView().setSystemUiVisibility(flag);
    }
    /**
     * 全面屏适配方法
     *
     * @param window
     */
    public static void fullScreen(final Window window) {
        fullScreenInternal(window);
        // Reapplies the settings each time system UI visibility changes, e.g. when a swipe brings
        // the bars back; it replaces any listener already set on this decor view.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                fullScreenInternal(window);
            }
        });
    }
    public static void fullScreenInternal(Window window){
        // Each block is guarded by the API level where its setting first exists, so older devices
        // skip it.
        if (Build.VERSION.SDK_INT >= 28) {
            // 延伸到刘海区
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // 隐藏黑条
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = window.getDecorView();
        // ORing into the current value keeps flags set elsewhere while adding the full-screen
        // ones.
        int uiOptions = decorView.getSystemUiVisibility();
        uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.getDecorView().setSystemUiVisibility(uiOptions);

    }
    public static void focusNotAle(Window window) {
        // The mask limits the change to the not-focusable bit; clearFocusNotAle removes that same
        // bit, so the two calls work as a pair.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    public static void clearFocusNotAle(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

}
