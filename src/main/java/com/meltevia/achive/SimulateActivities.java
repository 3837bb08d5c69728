/*
 * Implements the activities adapter without any real activity service. Initialization only logs,
 * and each show call logs and then opens a one-button notice titled with the activity's name.
 */
package com.meltevia.achive;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketActivitiesAdapter;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.sdk.common.util.LogUtils;

public class SimulateActivities extends PocketActivitiesAdapter {

    @Override
    public void initActivitiesSDK(Activity act, SDKConfigData configData) {
        LogUtils.i("模拟活动组件初始化成功");
    }

    @Override
    public void showShareAndLikeActivities(Activity act, LoginResult info, RoleParams params) {
        LogUtils.i("模拟展示点赞分享活动");

        // The empty callback means tapping the button just closes the notice. The info and params
        // arguments are not read.
        DialogFactory.showDialog(act, "点赞分享活动", () -> {});
    }

    @Override
    public void showInvitationCodeActivities(Activity act, LoginResult info, RoleParams params) {
        LogUtils.i("模拟展示邀请码活动");

        DialogFactory.showDialog(act, "邀请码活动", () -> {});
    }
}
