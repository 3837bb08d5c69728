/*
 * Lazily created singleton that hands share-and-like and invitation-code screen requests to
 * PocketActivitiesComponent, posting each one to the given activity's UI thread. Unlike
 * IActivities, these calls take no LoginResult, only the activity and RoleParams.
 */
package com.meltevia.integrate.api.activities;

import android.app.Activity;

import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.component.PocketActivitiesComponent;

public class ActivitiesAPI {
    private static ActivitiesAPI instance = null;

    public static ActivitiesAPI getInstance() {
        if (instance == null) {
            instance = new ActivitiesAPI();
        }
        return instance;
    }

    private ActivitiesAPI() {
    }


    /**
     * 打开分享与点赞（在UI线程中执行）
     *
     * @param activity 发起打开的Activity
     * @param roleParams 角色信息
     *
     */
    public void showShareAndLikeActivities(final Activity activity, final RoleParams roleParams) {
        // runOnUiThread runs the lambda at once when already on the UI thread and queues it
        // otherwise; a null activity throws here because there is no null check.
        activity.runOnUiThread(() -> {
                    PocketActivitiesComponent.getInstance().showShareAndLikeActivities(activity, roleParams);
                }
        );
    }

    public void showInvitationCodeActivities(final Activity activity, final RoleParams roleParams) {
        activity.runOnUiThread(() -> {
                    PocketActivitiesComponent.getInstance().showInvitationCodeActivities(activity, roleParams);
                }
        );
    }
}
