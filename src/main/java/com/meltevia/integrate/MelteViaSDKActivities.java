/*
 * Static entry points that pass an activity and role parameters straight to the ActivitiesAPI
 * singleton to show its share-and-like or invitation-code screens.
 */
package com.meltevia.integrate;

import android.app.Activity;

import com.meltevia.integrate.api.activities.ActivitiesAPI;
import com.meltevia.integrate.bean.RoleParams;

public class MelteViaSDKActivities {

    public static void showShareAndLikeActivities(Activity ac, RoleParams rp) {
        ActivitiesAPI.getInstance().showShareAndLikeActivities(ac,rp);
    }

    public static void showInvitationCodeActivities(Activity ac, RoleParams rp) {
        ActivitiesAPI.getInstance().showInvitationCodeActivities(ac,rp);
    }
}
