package com.meltevia.integrate.api;

import android.app.Activity;

/**
 * @Description: 推送模块通用接口
 */
public interface IPush {
    /**
     * 注册推送
     *
     * @param activity 展示页面Activity
     * @param roleId   角色Id
     */
    void registerPush(Activity activity, String roleId);

    /**
     * 注册推送
     *
     * @param activity 展示页面Activity
     * @param register 注册/取消 注册
     * @param roleId   绑定角色Id
     */
    void registerPush(Activity activity, boolean register, String roleId);

    /**
     * 设置透传消息自动弹框
     *
     * @param autoInit true:  透传消息自动弹框需要推送SDK自主拉起Activity(需要自主拉起的)
     *                 false:  自主拓展透传消息处理，控制打开哪个Activity(大部分被系统拉起)
     */
    void setAutoInit(boolean autoInit);
}
