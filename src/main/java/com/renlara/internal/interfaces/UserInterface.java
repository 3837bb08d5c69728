package com.renlara.internal.interfaces;

import android.app.Activity;

import com.meltevia.integrate.bean.SDKConfigData;

/**
 * 用户相关接口
 *
 */
public interface UserInterface {

    /**
     * 初始化Sdk
     *
     * @param activity
     */
    void initSDK(Activity activity, SDKConfigData params);

    /**
     * 显示登录框
     *
     * @param activity
     */
    void showLogin(Activity activity, int initRole);

    /**
     * 静默登录
     */
    void silentLogin(Activity activity, int initRole);

    /**
     * 自动登录
     */
    void autoLogin(Activity activity);

    /**
     * 账号切换
     *
     * @param activity
     */
    void switchAccount(Activity activity, int initRole);

    /**
     * 绑定平台
     *
     * @param activity
     * @param bindType
     */
    void bindAccount(Activity activity, int bindType);

    /**
     * 获取绑定信息
     */
    void checkBindState(Activity activity);

    /**
     * 用户中心
     *
     * @param activity
     * @param params
     */
    void openPersonalCenter(Activity activity, String params);

    /**
     * 是否支持注销账号
     *
     * @param activity
     */
    void deleteAccountEnabled(Activity activity);

    /**
     * 注销账号
     *
     * @param activity
     */
    void deleteAccount(Activity activity);


}
