/*
 * Ties the Android application lifecycle to the SDKMeltevia singleton. Each framework callback
 * calls its super method and then a static hook that forwards to the matching SDKMeltevia method.
 * The static hooks are public, so an app with its own Application class can call them from its own
 * callbacks in the same order.
 */
package com.meltevia.integrate;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.meltevia.integrate.api.SDKMeltevia;

public class MelteViaApplication extends Application {
    public MelteViaApplication() {
    }

    public void onCreate() {
        super.onCreate();
        applicationOnCreate(this);
    }

    protected void attachBaseContext(Context base) {
        // The before hook runs ahead of super.attachBaseContext, while applicationInit and the
        // attach hook run after it, once the base context is attached. applicationInit always
        // precedes applicationAttachBaseContext.
        beforeAttachBaseContext(base);
        super.attachBaseContext(base);
        applicationInit(this);
        applicationAttachBaseContext(base);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applicationOnConfigurationChanged(newConfig);
    }

    public void onTerminate() {
        super.onTerminate();
        applicationOnTerminate(this);
    }

    public static void applicationOnCreate(Application application) {
        SDKMeltevia.getInstance().applicationOnCreate(application);
    }

    public static void beforeAttachBaseContext(Context base) {
        SDKMeltevia.getInstance().beforeAttachBaseContext(base);
    }

    public static void applicationAttachBaseContext(Context base) {
        SDKMeltevia.getInstance().applicationAttachBaseContext(base);
    }

    public static void applicationInit(Application application) {
        SDKMeltevia.getInstance().applicationInit(application);
    }

    public static void applicationOnConfigurationChanged(Configuration newConfig) {
        SDKMeltevia.getInstance().applicationOnConfigurationChanged(newConfig);
    }

    public static void applicationOnTerminate(Application application) {
        SDKMeltevia.getInstance().applicationOnTerminate(application);
    }
}
