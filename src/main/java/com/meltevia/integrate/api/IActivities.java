package com.meltevia.integrate.api;

import android.app.Activity;
import android.content.Intent;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SDKConfigData;

/**
 * 活动模块接口
 */
public interface IActivities {
    /**
     * 初始化活动SDK
     * @param activity 启动页面Activity
     * @param sdkConfigData SDK 配置参数
     */
    void initActivitiesSDK(Activity activity, SDKConfigData sdkConfigData);

    /**
     * 显示分享与点赞界面
     * @param activity 显示界面Activity
     * @param loginResult 账户信息和临时Token
     * @param roleParams 角色信息
     */
    void showShareAndLikeActivities(Activity activity, LoginResult loginResult,RoleParams roleParams);

    /**
     * 显示填写邀请码界面
     * @param activity 显示界面Activity
     * @param loginResult 账户信息和临时Token
     * @param roleParams 角色信息
     */
    void showInvitationCodeActivities(Activity activity, LoginResult loginResult,RoleParams roleParams);

    /**
     * activity --- onActivityResult
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
