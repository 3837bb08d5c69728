/*
 * Forwards each Activity and Application lifecycle callback from the adapter to the SimulateSDK
 * singleton. Where the SDK method takes an Activity, this class passes the inherited activity
 * field. The superclass runs first in onCreate and backPressed and last in onDestroy, and no other
 * override calls it. The Application is kept only so configuration changes can pass it on.
 */
package com.meltevia.achive;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltevia.integrate.adapter.ActivityListenerAdapter;

public class SimulateLifecycle extends ActivityListenerAdapter {

    /**
     * This field is set only in applicationInit, so a configuration change that arrives before
     * applicationInit passes null to the SDK.
     */
    private Application application;

    @Override
    public void onCreate(Activity act, Bundle savedInstanceState) {
        super.onCreate(act, savedInstanceState);

        SimulateSDK.getInstance().onCreate(act, savedInstanceState);
    }

    @Override
    public void onPause() {

        SimulateSDK.getInstance().onPause(activity);
    }

    @Override
    public void onResume() {
        SimulateSDK.getInstance().onResume(activity);
    }

    @Override
    public void onRestart() {

        SimulateSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onStart() {

        SimulateSDK.getInstance().onStart(activity);
    }

    @Override
    public void backPressed() {
        super.backPressed();

        SimulateSDK.getInstance().backPressed(activity);
    }

    @Override
    public void onNewIntent(Intent newIntent) {

        SimulateSDK.getInstance().onNewIntent(activity, newIntent);
    }

    @Override
    public void onStop() {

        SimulateSDK.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy() {

        SimulateSDK.getInstance().onDestroy(activity);
        // The SDK handles destruction first, and the superclass runs afterwards.
        super.onDestroy();
    }

    @Override
    public void activityAttachBaseContext(Context base) {

        // Only the base Context is forwarded here, and no Activity is passed.
        SimulateSDK.getInstance().activityAttachBaseContext(base);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        SimulateSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }


    ///////////////////////////////////////////////////// Application 生命周期 /////////////////////////////////////////////////////////////

    @Override
    public void applicationOnCreate(Application application) {


        SimulateSDK.getInstance().applicationOnCreate(application);
    }

    @Override
    public void beforeAttachBaseContext(Context base) {

        SimulateSDK.getInstance().beforeAttachBaseContext(base);
    }

    @Override
    public void applicationAttachBaseContext(Context base) {

        SimulateSDK.getInstance().applicationAttachBaseContext(base);
    }

    @Override
    public void launchActivityOnCreate(Activity activity, Bundle savedInstanceState) {

        // This uses the activity parameter, which shadows the inherited field in this method.
        SimulateSDK.getInstance().launchActivityOnCreate(activity, savedInstanceState);
    }

    @Override
    public void applicationInit(Application application) {

        this.application = application;

        // The Application is stored before forwarding so that later configuration changes can
        // reuse it.
        SimulateSDK.getInstance().applicationInit(application);
    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {


        SimulateSDK.getInstance().applicationOnConfigurationChanged(application, newConfig);
    }

    @Override
    public void activityOnConfigurationChanged(Configuration newConfig) {

        SimulateSDK.getInstance().activityOnConfigurationChanged(activity, newConfig);
    }
}
