/*
 * Relays application and activity lifecycle events, permission requests and instance-state calls
 * to an ActivityListenerAdapter plugin obtained from ComponentFactory with index 3. init must run
 * first: until it stores a non-null adapter, every relay method returns without effect. Events
 * that arrive earlier are dropped, not queued. One shared instance holds the adapter, so every
 * host activity and the application feed the same plugin.
 */
package com.meltevia.integrate.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.adapter.ActivityListenerAdapter;
import com.meltevia.integrate.bean.PermissionInfo;

public class PocketLifecycleComponent {

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static PocketLifecycleComponent instance;
    /**
     * Null if init has not run or the factory returned null; every method below checks it.
     */
    private ActivityListenerAdapter activityListenerAdapter;
    /**
     * Makes init ask the factory only once for this instance.
     */
    private boolean isLifecycleComponentInit = false;


    private PocketLifecycleComponent() {
    }

    public static PocketLifecycleComponent getInstance() {
        if (instance == null) {
            instance = new PocketLifecycleComponent();
        }
        return instance;
    }
    public void init()
    {
        // The flag is set before the factory call, so later init calls return here even when the
        // first call produced a null adapter; the load is never repeated.
        if(isLifecycleComponentInit)
        {
            return;
        }
        isLifecycleComponentInit = true;
        // The cast throws ClassCastException if index 3 yields another type; null passes through.
        activityListenerAdapter = (ActivityListenerAdapter) ComponentFactory.getInstance().initComponent(3);
    }


    /**
     * 创建activity时回调
     * @param activity 当前activity
     * @param savedInstanceState bundle内容
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The Activity and Bundle are passed unchanged, including the null Bundle Android gives on
        // a fresh start.
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.onCreate(activity, savedInstanceState);
    }

    /**
     * 暂停activity时回调
     */
    public void onPause() {
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.onPause();
    }

    /**
     *恢复activity时回调
     */
    public void onResume() {
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.onResume();
    }

    /**
     *重启activity时回调
     */
    public void onRestart() {
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.onRestart();
    }

    /**
     *启动activity时回调
     */
    public void onStart() {
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.onStart();
    }

    /**
     * Kept for callers of the deprecated hook. backPressed below forwards separately, to the
     * adapter's backPressed.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    public void onBackPressed() {
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.onBackPressed();
    }

    /**
     * Reaches a different adapter method than onBackPressed, so calling both sends two events.
     */
    public void backPressed() {
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.backPressed();
    }

    /**
     * 激活新的activity时回调
     * @param intent intent回调携带的参数
     */
    public void onNewIntent(Intent intent) {
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.onNewIntent(intent);
    }

    /**
     * 停止activity时回调
     */
    public void onStop() {
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.onStop();
    }

    /**
     * 销毁activity时回调
     */
    public void onDestroy() {
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.onDestroy();
    }

    /**
     * 生命周期回调
     * @param context
     */
    public void activityAttachBaseContext(Context context) {
        // Reaches the adapter only if init ran before the activity attached its base context.
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.activityAttachBaseContext(context);
    }

    /**
     * 发起activity进行回调传值时回调
     * @param requestCode 回调标识类型
     * @param resultCode result结果码
     * @param intent intent携带参数
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // requestCode and resultCode reach the adapter unchanged; any filtering by requestCode is
        // left to it.
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 申请权限结果回调
     * @param requestCode 权限申请结果码
     * @param permissions 权限申请描述信息
     * @param grantResults 权限申请结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The arrays are passed as the system delivered them, so grantResults[i] is the result for
        // permissions[i].
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 初始化sdk
     * @param application 当前应用的application
     */
    public void applicationOnCreate(Application application) {
        // This and the other application hooks also need init to have run first; an earlier call
        // is dropped.
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.applicationOnCreate(application);
    }

    /**
     * 初始化 支持MultiDex的场景
     * @param context 当前应用的application
     */
    public void beforeAttachBaseContext(Context context) {
        // Application.attachBaseContext runs before Application.onCreate, so init must already
        // have been called for this to reach the adapter.
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.beforeAttachBaseContext(context);
    }

    /**
     * 初始化 支持MultiDex的场景
     * @param context
     */
    public void applicationAttachBaseContext(Context context) {
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.applicationAttachBaseContext(context);
    }

    /**
     * 初始化sdk
     * @param application 当前application类
     */
    public void applicationInit(Application application) {
        // Separate from applicationOnCreate; each forwards to its own adapter method.
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.applicationInit(application);
    }

    /**
     * application配置改变时的回调
     * @param newConfig 新配置的内容
     */
    public void applicationOnConfigurationChanged(Configuration newConfig) {
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.applicationOnConfigurationChanged(newConfig);
    }

    /**
     * 结束当前application
     * @param application
     */
    public void applicationOnTerminate(Application application) {
        // Android calls Application.onTerminate only on emulators, so on devices this relay may
        // never run.
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.applicationOnTerminate(application);
    }

    /**
     * 启动页activity创建时回调
     */
    public void launchActivityOnCreate(Activity activity, Bundle savedInstanceState) {
        // Forwards to a different adapter method than onCreate; a launch activity that calls both
        // reports its creation twice.
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.launchActivityOnCreate(activity, savedInstanceState);
    }

    /**
     * activity配置改变时回调
     */
    public void activityOnConfigurationChanged(Configuration newConfig) {
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.activityOnConfigurationChanged(newConfig);
    }

    /**
     * 申请权限
     *
     * @param permissions 申请的权限字符串
     */
    public void requestPermission(Activity context,int requestCode, String[] permissions) {
        // When the adapter is missing the request is dropped, so no onRequestPermissionsResult
        // follows for this requestCode.
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.requestPermission(context, requestCode, permissions);
    }

    /**
     * 申请权限，调起权限说明弹窗
     *
     * @param permissionInfo 申请的权限描述信息
     */
    public void requestPermissionWithUIDescription(Activity context,int requestCode, PermissionInfo permissionInfo) {
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.requestPermissionWithUIDescription(context, requestCode, permissionInfo);
    }

    /**
     * 检测是否拥有权限
     * @param requestCode 申请权限的回调码
     * @param permissions 待检测的权限字符串
     */
    public void checkPermission(Activity context,int requestCode, String[] permissions) {
        // Returns nothing, so a result can reach the caller only through the adapter.
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.checkPermission(context, requestCode, permissions);
    }

    /**
     * 拉起权限设置页面
     * @param permissions 待检测的权限字符串
     */
    public void openPermissionsSetting(Activity context,int requestCode, String[] permissions) {
        // Same no-op when the adapter is absent as the other permission calls.
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.openPermissionsSetting(context, requestCode, permissions);
    }


    /**
     * onSaveInstanceState
     * @param bundle Bundle
     */
    public void onSaveInstanceState(Bundle bundle) {
        // Whatever the adapter writes into this Bundle is what Android later hands back through
        // onRestoreInstanceState.
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.onSaveInstanceState(bundle);
    }

    /**
     * 窗口焦点变化
     * @param b boolean
     */
    public void onWindowFocusChanged(boolean b) {
        // b is the new focus state, as passed by the host.
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.onWindowFocusChanged(b);
    }

    /**
     * 恢复上次的 存储实例状态
     * @param savedInstanceState savedInstanceState
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (activityListenerAdapter == null){
            return;
        }
        activityListenerAdapter.onRestoreInstanceState(savedInstanceState);
    }

}
