package com.meltevia.integrate.floatview;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Window holder of the floating toolbar {@link FloatView}: created over an Activity, it adds the
 * view to that Activity's window and moves it while the user drags it.
 */
public class GameBar {

    /**
     * Main-thread handler on which FloatView schedules its delayed hide.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final FloatView floatView;
    private final CallBack callBack;

    public GameBar(Activity activity, CallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        windowManager = activity.getWindowManager();
        // TYPE_APPLICATION puts the bar on this Activity's window, so it needs no overlay
        // permission; FLAG_NOT_FOCUSABLE leaves key input to the game.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With START | TOP, params.x and params.y are offsets from the top-left corner.
        params.gravity = Gravity.START | Gravity.TOP;
        floatView = new FloatView(this, activity);
        windowManager.addView(floatView, params);
        floatView.startHide();
    }

    /**
     * Centres the bar on the touch point.
     */
    public void move(float rawX, float rawY) {
        // e.g. a 100 px wide bar touched at rawX 500 gets x 450.
        params.x = (int) (rawX - floatView.getWidth() / 2.0f);
        params.y = (int) (rawY - floatView.getHeight() / 2.0f);
        windowManager.updateViewLayout(floatView, params);
    }

    public int getDisplayWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void moveToLeft() {
        params.x = 0;
        windowManager.updateViewLayout(floatView, params);
    }

    public void moveToRight() {
        // e.g. a 1080 px display and a 100 px bar give x 980, flush with the right edge. Before
        // layout getWidth is 0.
        params.x = getDisplayWidth() - floatView.getWidth();
        windowManager.updateViewLayout(floatView, params);
    }

    public CallBack getCallBack() {
        return callBack;
    }

    /**
     * A tap on the bar (not a drag).
     */
    public interface CallBack {
        void onClick();
    }
}
