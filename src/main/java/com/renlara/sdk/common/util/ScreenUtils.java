/*
 * Puts an Android window into immersive full-screen mode and converts between dp and px using the
 * display density. fullScreen applies the window settings once through fullScreenInternal. It then
 * registers a system UI visibility listener on the decor view that applies them again whenever the
 * bars change, so bars shown by the user are hidden again. The focus helpers only set or clear
 * FLAG_NOT_FOCUSABLE, and the conversions read the density from the context's resources.
 */
package com.renlara.sdk.common.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * Any Throwable is swallowed, so a failure leaves the window partly set up with no error
     * reported. A null window returns before the listener is added.
     */
    public static void fullScreen(final Window window) {
        try {
            fullScreenInternal(window);

            if (window == null) {
                return;
            }
            // The decor view holds one visibility listener, so this replaces any earlier one.
            // Reapplying the flags restores immersive mode after a swipe brings the bars back.
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    fullScreenInternal(window);

                }
            });
        } catch (Throwable throwable) {
        }
    }

    /**
     * The hide flags are ORed into the decor view's current visibility, so bits already set are
     * kept. The cutout mode is applied only on API 28 and later, and the transparent bars only on
     * API 21 and later.
     */
    public static void fullScreenInternal(Window window) {
        if (window == null) {
            return;
        }
        // 内容延伸到异形切割区域.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        // 状态栏和导航栏透明.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        // 隐藏状态栏.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View decorView = window.getDecorView();

        //隐藏状态栏、导航栏, 沉浸式粘性模式.
        int visibility = decorView.getSystemUiVisibility();
        visibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        visibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        visibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.getDecorView().setSystemUiVisibility(visibility);
    }

    public static void focusNotAle(Window window) {
        // The mask and the value are the same flag, so only that bit is set and the other window
        // flags are left as they are. A null window throws NullPointerException.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void clearFocusNotAle(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static int dp2px(Context context, float dpValue) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The cast truncates toward zero. At density 2.75, 10 dp gives 27.5, which becomes 27 px.
        // Every call also writes a debug log line.
        final int pxValue = (int) (dpValue * displayMetrics.density);
        LogUtils.d("dp2px, dp: " + dpValue + ", px: " + pxValue);
        return pxValue;
    }

    public static float px2dp(Context context, float pxValue) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The result is not rounded. At density 2.0, 27 px gives 13.5 dp.
        final float dpValue = pxValue / displayMetrics.density;
        LogUtils.d("px2dp, px: " + pxValue + ", dp: " + dpValue);
        return dpValue;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

}
