package com.meltevia.integrate.api;

import android.app.Activity;

import com.meltevia.integrate.bean.PermissionInfo;
import com.meltevia.integrate.callback.AskPermissionCallBack;
import com.meltevia.integrate.callback.CheckPermissionCallBack;

/**
 * @Description: 权限模块 --- 接口
 */
public interface IPermission {
    /**
     * 检查权限
     *
     * @param activity 展示页面Activity
     * @param requestCode 请求码
     * @param permissions  权限组
     * @param back  检查回调
     */
    void checkPermission(Activity activity, int requestCode, String[] permissions, CheckPermissionCallBack back);

    /**
     * 动态申请权限
     *
     * @param activity     展示页面Activity
     * @param requestCode  请求码
     * @param permissions  权限组
     * @param back 申请回调
     */
    void requestPermission(Activity activity, int requestCode, String[] permissions, AskPermissionCallBack back);

    /**
     * 动态申请权限并UI描述
     *
     * @param activity 展示页面Activity
     * @param requestCode 请求码
     * @param permissionInfo 权限信息
     * @param back 申请回调
     */
    void requestPermissionWithUIDescription(Activity activity, int requestCode, PermissionInfo permissionInfo, AskPermissionCallBack back);

    /**
     * 打开设置界面
     *
     * @param activity     展示页面Activity
     * @param requestCode  请求码
     * @param permissions  权限组
     */
    void openPermissionsSetting(Activity activity, int requestCode, String[] permissions);

}
