package com.meltevia.integrate;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * Test host application: runs the SDK's static application hooks in MelteViaApplication's order,
 * but lets ComponentFactory read its plugin XMLs from assets without them (the system's), so it
 * falls back to the simulated channel (com.meltevia.achive) although the build ships
 * plugin_config.xml for the real one.
 */
public class SimulatedChannelApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // Only this hook sees the system's assets. ComponentFactory therefore finds no plugin XML
        // and picks the simulated channel.
        MelteViaApplication.beforeAttachBaseContext(new ContextWrapper(base) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        // The remaining hooks get the real base context, in MelteViaApplication's order.
        super.attachBaseContext(base);
        MelteViaApplication.applicationInit(this);
        MelteViaApplication.applicationAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MelteViaApplication.applicationOnCreate(this);
    }
}
