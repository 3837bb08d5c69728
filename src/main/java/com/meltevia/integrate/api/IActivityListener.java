package com.meltevia.integrate.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltevia.integrate.bean.PermissionInfo;

/**
 * 生命周期监听接口 -- Activity
 */
public interface IActivityListener {
    /**
     * Entry point for the launch Activity's onCreate, kept apart from onCreate so a listener can
     * treat the first screen differently from later Activities.
     */
    void launchActivityOnCreate(Activity activity, Bundle savedInstanceState);
    void onRestoreInstanceState(Bundle savedInstanceState);
    void onSaveInstanceState(Bundle savedInstanceState);
    /**
     * Called from each Activity's onCreate; saved state is the Bundle the platform hands over,
     * null on a fresh start.
     */
    void onCreate(Activity activity, Bundle savedInstanceState);
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onRestart();
    void onNewIntent(Intent intent);
    /**
     * Focus changes arrive after onResume, so listeners should not assume the window is visible
     * when onResume fires.
     */
    void onWindowFocusChanged(boolean hasFocus);

    /**
     * onBackPressed() 方法作用的比较广因此在一些未明确区分地方需要弃用
     * 若需要处理返回键的点击事件，应使用backPressed()方法
     */
    @Deprecated
    void onBackPressed();
    /**
     * Use this for back-key handling instead of the deprecated onBackPressed, which also fires in
     * places that are not a plain back press.
     */
    void backPressed();
    /**
     * activity --- onActivityResult
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
    /**
     * application --- applicationOnConfigurationChanged
     */
    void applicationOnConfigurationChanged(Configuration config);
    /**
     * activity --- activityOnConfigurationChanged
     */
    void activityOnConfigurationChanged(Configuration config);

    /**
     * application --- beforeAttachBaseContext
     */
    void beforeAttachBaseContext(Context baseContext);
    /**
     * application --- applicationAttachBaseContext
     */
    void applicationAttachBaseContext(Context base);
    /**
     * activity --- activityAttachBaseContext
     */
    void activityAttachBaseContext(Context newBase);


    /**
     * application --- applicationInit
     */
    void applicationInit(Application application);
    /**
     * application --- applicationOnCreate
     */
    void applicationOnCreate(Application application);
    /**
     * application --- applicationOnTerminate
     */
    void applicationOnTerminate(Application application);
    //权限
    /**
     * 检查权限
     *
     * @param activity 启动页面Activity
     * @param requestCode 请求码
     * @param permissions  权限组
     */
    void checkPermission(Activity activity, int requestCode, String[] permissions);

    /**
     * 动态申请权限
     *
     * @param activity 启动页面Activity
     * @param requestCode 请求码
     * @param permissions  权限组
     */
    void requestPermission(Activity activity, int requestCode, String[] permissions);

    /**
     * 动态申请权限并UI描述
     *
     * @param activity 启动页面Activity
     * @param requestCode 请求码
     * @param permissionInfo 权限信息
     */
    void requestPermissionWithUIDescription(Activity activity, int requestCode, PermissionInfo permissionInfo);

    /**
     * 打开设置界面
     *
     * @param activity 启动页面Activity
     * @param requestCode  请求码
     * @param permissions  权限组
     */
    void openPermissionsSetting(Activity activity, int requestCode, String[] permissions);


    /**
     * 权限申请监听回调
     *
     * @param requestCode  请求码
     * @param permissions  权限组
     * @param grantResults 权限回调Code
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
