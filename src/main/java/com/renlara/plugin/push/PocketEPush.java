/*
 * Push adapter that forwards registration to PushHelper; the two-argument form registers with the
 * front push switch turned off.
 */
package com.renlara.plugin.push;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketPushAdapter;
import com.renlara.plugin.push.helper.PushHelper;

public class PocketEPush extends PocketPushAdapter {

    @Override
    public void registerPush(Activity activity, String openId) {
        // Defaults frontPushSwitch to false.
        registerPush(activity, false, openId);
    }

    @Override
    public void registerPush(Activity activity, boolean frontPushSwitch, String openId) {
        PushHelper.registerPush(activity, frontPushSwitch, openId);
    }


}
