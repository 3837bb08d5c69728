package com.meltevia.achive;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketShareAdapter;
import com.meltevia.integrate.bean.SocialParams;

/**
 * Simulated share channel: shows the social params in a dialog.
 */
public class SimulateShare extends PocketShareAdapter {

    @Override
    public void socialPlugin(Activity activity, SocialParams params) {
        // Only socialPlugin is overridden; share, praise and invite keep the parent's no-ops.
        SimulateSDK.getInstance().socialPlugin(activity, params);
    }
}
