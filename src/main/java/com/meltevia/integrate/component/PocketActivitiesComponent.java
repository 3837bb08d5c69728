/*
 * Shows activity screens through an IActivities plugin that is loaded on first use, passing it the
 * stored login result and the caller's role data. Once the plugin is loaded, activity results are
 * forwarded to it. If loading yields null, each show call returns without effect and the next call
 * tries to load again.
 */
package com.meltevia.integrate.component;

import android.app.Activity;
import android.content.Intent;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.api.IActivities;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SDKConfigData;

/**
 * Lazily loads the activities plugin (component 11) from plugin_activities.xml. The config and
 * login state are read from SDKMeltevia and MelteviaState.
 */
public class PocketActivitiesComponent {

    /**
     * Read once, when the singleton is first created, so SDKMeltevia must already hold its params by
     * then.
     */
    private   final SDKConfigData sdkConfigData = SDKMeltevia.getInstance().getSDKParams();
    /**
     * Created on the first getInstance call; every caller shares it and its loaded plugin.
     */
    private static PocketActivitiesComponent instance;
    /**
     * Null until a show call loads it; onActivityResult drops results while it is null.
     */
    private IActivities activitiesComponent;

    private PocketActivitiesComponent() {
    }

    public static PocketActivitiesComponent getInstance() {
        if (instance == null) {
            instance = new PocketActivitiesComponent();
        }
        return instance;
    }

    /**
     * 显示分享点赞活动
     *
     * @param activity
     * @param param    用户角色相关信息
     */
    public void showShareAndLikeActivities(Activity activity, RoleParams param) {
        if (activitiesComponent == null){
            //不要修改这个名字
            ComponentFactory.getInstance().loadComponentInfo(activity,
                    "plugin_activities.xml");
            activitiesComponent = (IActivities) ComponentFactory.getInstance().initComponent(11);
        }
        if (activitiesComponent == null){
            return;
        }
        // Runs on every call, after loading if needed, so the plugin receives the config each time
        // this screen is shown.
        activitiesComponent.initActivitiesSDK(activity, sdkConfigData);
        // Read at each call rather than cached, so the latest stored login result is passed.
        LoginResult result = MelteviaState.getInstance().getResult();
        activitiesComponent.showShareAndLikeActivities(activity, result, param);
    }

    /**
     * 显示邀请码活动
     *
     * @param activity
     * @param param    用户角色相关信息
     */
    public void showInvitationCodeActivities(Activity activity, RoleParams param) {
        if (activitiesComponent == null){
            //不要修改这个名字
            ComponentFactory.getInstance().loadComponentInfo(activity,
                    "plugin_activities.xml");
            activitiesComponent = (IActivities) ComponentFactory.getInstance().initComponent(11);
            // On this path initActivitiesSDK runs only right after a fresh load. If the
            // share-and-like path loaded the plugin first, this path never initialises it again.
            if (activitiesComponent != null){
                activitiesComponent.initActivitiesSDK(activity, sdkConfigData);
            }
        }
        if (activitiesComponent == null){
            return;
        }
        LoginResult result = MelteviaState.getInstance().getResult();
        activitiesComponent.showInvitationCodeActivities(activity, result, param);
    }

    /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activitiesComponent == null){
            return;
        }
        activitiesComponent.onActivityResult(requestCode, resultCode, data);
    }

}
