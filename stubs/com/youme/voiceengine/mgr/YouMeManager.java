package com.youme.voiceengine.mgr;

import android.content.Context;

/**
 * Stand-in for the YouMe voice engine's YouMeManager, which binds the engine to the app. It keeps
 * the application context it is given; there is no native engine to load.
 */
public class YouMeManager {

    private static Context context;

    public static void Init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
