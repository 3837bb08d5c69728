/*
 * Tracks live activities in a shared static stack, and counts started activities to tell whether
 * the app is in the foreground. Both are fed by lifecycle callbacks that register installs on the
 * Application, which must happen before any lookup. From then on, creating an activity pushes it,
 * and destroying one hides its soft keyboard and removes it. Start and stop events move the
 * counter. finishActivity, hasActivity and removeAllActivity walk that stack by class name or as a
 * whole.
 */
package com.renlara.sdk.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Stack;

public class ActivityStackUtils {

    /**
     * Holds activities in creation order; entries leave only through onActivityDestroyed,
     * removeActivity or removeAllActivity.
     */
    private static final Stack<Activity> ACTIVITIES = new Stack<Activity>();
    /**
     * Number of activities between onStart and onStop; 0 means none is visible.
     */
    private static int sActivityStartCount = 0;

    /**
     * Each call returns a new callbacks object, but all of them update the same static stack and
     * counter.
     */
    public static Application.ActivityLifecycleCallbacks getAppLifecycleCallback(){
        return new android.app.Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

                // The step from 0 to 1 marks the move to the foreground. Moving between the app's
                // own activities starts the next one before stopping the previous one, so the
                // count stays above 0.
                sActivityStartCount += 1;

                if(sActivityStartCount == 1){
                    LogUtils.e("后台切换到前台");


                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

                // Reaching 0 means the last visible activity stopped, so the app went to the
                // background.
                sActivityStartCount -= 1;
                if(sActivityStartCount == 0){
                    LogUtils.e("前台切换到后台");

                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
            }
        };
    }
    /**
     * Call once per process; a second registration would push every activity twice and
     * double-count starts and stops.
     */
    public static void register(Application context){

        context.registerActivityLifecycleCallbacks(getAppLifecycleCallback());
    }

    /**
     * Compares exact class names, so subclasses do not match. Every matching instance gets
     * finish() and leaves the stack later through onActivityDestroyed.
     */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : ACTIVITIES) {
            if (cls.getName().equals(activity.getClass().getName())) {
                activity.finish();
            }
        }
    }

    /**
     * The loop keeps the last match, which is the most recently created instance of that class.
     */
    public static boolean hasActivity(Class<?> cls){
        Activity activity = null;
        for (Activity activity1 : ACTIVITIES) {
            if (cls.getName().equals(activity1.getClass().getName())) {
                activity = activity1;
            }
        }

        if(activity != null){
            // Only an instance that is both destroyed and finishing counts as absent; one that is
            // merely finishing still yields true.
            if(activity.isDestroyed() && activity.isFinishing()){
                return false;
            }else{
                return true;
            }
        }else{

            return false;
        }
    }
    public static void addActivity(Activity activity){
        ACTIVITIES.add(activity);
    }

    public static void removeActivity(Activity activity){
        // Hides the keyboard while the activity's window still exists, before its reference is
        // dropped.
        hideSoftKeyBoard(activity);
        ACTIVITIES.remove(activity);
    }

    public static void removeAllActivity(Application application){
        for (Activity activity : ACTIVITIES) {
            hideSoftKeyBoard(activity);
            activity.finish();
        }
        // Cleared at once; the later onActivityDestroyed calls for these activities find nothing
        // to remove.
        ACTIVITIES.clear();
    }

    public static void quit(Application application){

        ActivityStackUtils.removeAllActivity(application);
    }

    /**
     * Reads the shared counter, so it stays false until register has run and an activity has
     * started.
     */
    public static Boolean isAppForeground() {

        return sActivityStartCount > 0;
    }

    private static void hideSoftKeyBoard(Activity activity) {
        View localView = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (localView != null) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
