/*
 * Relays the host activity's and application's lifecycle events from the integration layer to the
 * LifeCycleHelper singleton, one call per event. onCreate, the permission-result callback and
 * launchActivityOnCreate also run the base implementation, and the first two do so before
 * delegating. Back presses are routed through the helper's exit flow, whose callback either
 * restores the default back behaviour or ends the game.
 */
package com.renlara.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltevia.integrate.adapter.ActivityListenerAdapter;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.internal.helper.LifeCycleHelper;

public class PocketDLifecycle extends ActivityListenerAdapter {
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);

        LifeCycleHelper.getInstance().onCreate(activity, savedInstanceState);
    }

    /**
     * From here on, events go only to the helper; the base-class implementation is not invoked.
     */
    @Override
    public void onStart() {
        LifeCycleHelper.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        LifeCycleHelper.getInstance().onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        LifeCycleHelper.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        LifeCycleHelper.getInstance().onPause();
    }

    @Override
    public void onResume() {
        LifeCycleHelper.getInstance().onResume();
    }

    @Override
    public void onStop() {
        LifeCycleHelper.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        LifeCycleHelper.getInstance().onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LifeCycleHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LifeCycleHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void launchActivityOnCreate(Activity activity, Bundle savedInstanceState) {
        // Only the base implementation runs; the helper is not told that the launch activity was
        // created.
        super.launchActivityOnCreate(activity, savedInstanceState);
    }

    @Override
    public void applicationOnCreate(Application application) {
        // Application-level events, including attachBaseContext, are forwarded the same way; the
        // order in which they arrive is set by the caller, not by this class.
        LifeCycleHelper.getInstance().applicationOnCreate(application);
    }

    @Override
    public void applicationAttachBaseContext(Context context) {
        LifeCycleHelper.getInstance().applicationAttachBaseContext(context);
    }

    @Override
    public void activityAttachBaseContext(Context context) {
        LifeCycleHelper.getInstance().activityAttachBaseContext(context);
    }

    @Override
    public void applicationInit(Application application) {
        LifeCycleHelper.getInstance().applicationInit(application);
    }

    @Override
    public void applicationOnConfigurationChanged(Configuration config) {
        LifeCycleHelper.getInstance().applicationOnConfigurationChanged(config);
    }

    @Override
    public void activityOnConfigurationChanged(Configuration config) {
        LifeCycleHelper.getInstance().activityOnConfigurationChanged(config);
    }

    /**
     * Nothing is handled at once: the back action waits for the helper's exit callback, which
     * receives the activity field inherited from the base class.
     */
    @Override
    public void backPressed() {
        // Code 0 falls back to the default back handling; anything else exits the game.
        LifeCycleHelper.getInstance().exit(activity, code -> {
            if (code == 0) {
                superBackPressed();
            } else {
                SDKHelper.gameExit();
            }
        });
    }

    /**
     * Gives the lambda a named route to the base-class back handling, which runs only when the
     * helper reports code 0.
     */
    private void superBackPressed() {
        super.backPressed();
    }
}
