/*
 * Implements IActivities so that each method only writes a fixed marker line to the Android log
 * under the tag "INTEGRATESDK" and does nothing else. Subclasses override the methods whose
 * feature they actually provide.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.meltevia.integrate.api.IActivities;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SDKConfigData;

/**
 * 活动系统空实现的 {@link IActivities}。
 */
public abstract class PocketActivitiesAdapter implements IActivities {

    @Override
    public void initActivitiesSDK(Activity activity, SDKConfigData sdkConfigData) {
        Log.i("INTEGRATESDK", "----initActivitiesSDK----");
    }

    @Override
    public void showShareAndLikeActivities(Activity activity, LoginResult loginResult, RoleParams roleParams) {
        Log.i("INTEGRATESDK", "----showShareAndLikeActivities----");
    }

    @Override
    public void showInvitationCodeActivities(Activity activity, LoginResult loginResult, RoleParams roleParams) {
        Log.i("INTEGRATESDK", "----showInvitationCodeActivities----");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The marker names this class, so a logged line shows that this base method ran rather
        // than an override.
        Log.i("INTEGRATESDK", "----PocketActivitiesAdapter.onActivityResult----");
    }
}
