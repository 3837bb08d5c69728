/*
 * Forwards host activity and application lifecycle callbacks to Road7SDKPlatform, the data log
 * plugin and OverseasUserHelper, while many callbacks are empty hooks. onCreate stores the
 * activity that onRequestPermissionsResult and onActivityResult later pass on, so it has to run
 * before them. applicationOnCreate records privacy consent first, then initialises the plugin and
 * the user helper.
 */
package com.renlara.internal.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.meltevia.integrate.plugins.DataLogPlugin;
import com.renlara.internal.interfaces.BackCallBack;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.renlara.sdk.overseas.Road7SDKPlatform;

import java.lang.ref.WeakReference;

public class LifeCycleHelper {

    /**
     * Weak, so this singleton does not keep a finished activity reachable; get() returns null once
     * it is collected, and each onCreate replaces it.
     */
    private WeakReference<Activity> activityWeakReference;

    private static LifeCycleHelper instance;

    public static LifeCycleHelper getInstance() {
        if (instance == null) {
            synchronized (LifeCycleHelper.class) {
                instance = new LifeCycleHelper();
            }
        }
        return instance;
    }

    private LifeCycleHelper() {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        activityWeakReference = new WeakReference<>(activity);
    }

    public void onPause() {
        Road7SDKPlatform.onPause();
    }

    public void onStart() {

    }

    public void onRestart() {

    }

    public void onResume() {
        Road7SDKPlatform.onResume();
    }

    public void onNewIntent(Intent intent) {

    }

    public void onStop() {

    }

    public void onDestroy() {
        Road7SDKPlatform.onDestroy();
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        Road7SDKPlatform.onRequestPermissionsResult(activityWeakReference.get(),requestCode,permissions,grantResults);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Road7SDKPlatform.onActivityResult(activityWeakReference.get(),requestCode, resultCode, data);
    }

    /**
     * Consent is recorded before the plugin and the platform are initialised, since those follow
     * in this order.
     */
    public void applicationOnCreate(Application application) {
        PrivacyUtils.onPrivacyAgreed();
        DataLogPlugin.getInstance().init();
        OverseasUserHelper.getInstance().applicationOnCreate(application);
    }

    public void activityAttachBaseContext(Context newBase) {

    }

    public void applicationAttachBaseContext(Context base) {
    }

    /**
     * MultiDex.install makes classes in secondary dex files loadable, so it has to run before such
     * classes are used.
     */
    public void applicationInit(Application application) {
        MultiDex.install(application);
    }

    public void applicationOnConfigurationChanged(Configuration configuration) {

    }

    public void activityOnConfigurationChanged(Configuration configuration) {
    }


    /**
     * With an activity the callback gets 1 before the back press goes to the platform; without one
     * it gets 0. callback itself is dereferenced in both branches, so it cannot be null.
     */
    public void exit(Activity activity, BackCallBack callback) {
        Log.e("exit", "exit");
        if (activity != null) {
            callback.onResult(1);
            Road7SDKPlatform.onBackPressed(activity);
        } else {
            callback.onResult(0);
        }

    }
}
