/*
 * Implements IActivityListener with most lifecycle hooks left empty, so subclasses override only
 * what they need. onCreate stores the activity that the back-press dialog and checkPermission
 * later use, so those paths depend on onCreate having run first. The deprecated onBackPressed
 * builds a two-button exit dialog, while backPressed instead forwards to a callback registered
 * with SDKListenerManager. The permission methods wrap Road7Permission and report results through
 * SDKHelper as strings: "0" for granted, "1" for denied, and "2" for denied with do-not-ask-again.
 * onDestroy removes the mobile-signal and network-change listeners.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevia.integrate.api.IActivityListener;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.PermissionInfo;
import com.meltevia.integrate.choose.ChooseListener;
import com.meltevia.integrate.choose.ChooseView;
import com.meltevia.integrate.helper.SDKHelper;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.renlara.sdk.common.permission.PermissionCallback;
import com.renlara.sdk.common.permission.Road7Permission;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.MobileUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.common.util.ResourceUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 生命周期空实现的 {@link com.meltevia.integrate.api.IActivityListener}。
 */
public abstract class ActivityListenerAdapter implements IActivityListener {

    /**
     * Set only by onCreate and null before that. onBackPressed, onRequestPermissionsResult and
     * checkPermission all read it, not an activity passed to them.
     */
    protected Activity activity;

    @Override
    public void onCreate(Activity context, Bundle savedInstanceStateBundle) {
        this.activity = context;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    /**
     * Holds the most recently built dialog so the touch listeners created in onBackPressed can
     * dismiss it. Each back press replaces it.
     */
    ChooseView chooseView;

    @Deprecated
    @Override
    public void onBackPressed() {
        // A new ChooseView is created on every call instead of reusing the previous one, and the
        // field is pointed at the new one.
        chooseView = ChooseView.create(activity);
        chooseView.setChooseListener(new ChooseListener() {
            @Override
            public String onCreateItem(final Context context) {
                // Returns the same fixed string on every call, and onItemCount reports a single
                // item.
                return "pack_view";
            }

            @Override
            public int onItemCount() {
                return 1;
            }

            @Override
            public void onModifyItem(Context context, final View view, int position) {
                // 获取资源
                final LinearLayout weiXinLayout = view.findViewById(ResourceUtils.getId(context, "logout_back_config"));
                // The views are found by id names resolved at runtime through ResourceUtils, so
                // the view ChooseView supplies must contain all six of these ids.
                final LinearLayout AppleLayout = view.findViewById(ResourceUtils.getId(context, "logout_back_cancel"));
                TextView weiXinText = view.findViewById(ResourceUtils.getId(context, "logout_tips_config"));
                TextView AppleText = view.findViewById(ResourceUtils.getId(context, "logout_tips_cancel"));
                TextView TipsText = view.findViewById(ResourceUtils.getId(context, "logout_txt"));
                TextView logoutTitle = view.findViewById(ResourceUtils.getId(context, "logout_title"));
                // 给窗口赋值
                weiXinLayout.setBackgroundResource(ResourceUtils.getDrawableId(context, "weixin_btn"));
                weiXinText.setText(ResourceUtils.getStringId(context, "back_config"));
                AppleLayout.setBackgroundResource(ResourceUtils.getDrawableId(context, "qq_btn"));
                AppleText.setText(ResourceUtils.getStringId(context, "back_cancel"));
                TipsText.setText(ResourceUtils.getStringId(context, "back_content"));
                logoutTitle.setText(ResourceUtils.getStringId(context, "back_title"));
                // 点击事件
                weiXinLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Pressing halves the alpha as feedback. Releasing restores it and
                        // performs the action. Cancel only restores it, so a gesture that is
                        // cancelled triggers nothing.
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            // 模拟按下效果
                            view.setAlpha(0.5f);
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            view.setAlpha(1.0f);
                            chooseView.dismiss();
                            // The exit sequence is: dismiss the dialog, call the SDK's exit with a
                            // null second argument, finish the activity, then kill the process.
                            // The SDK exit therefore runs before the process ends.
                            SDKMeltevia.getInstance().exit(activity, null);

                            // kill掉整个应用的进程并且退出
                            activity.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                            view.setAlpha(1.0f);
                        }
                        // Returning true consumes the gesture. Android requires this on
                        // ACTION_DOWN for the later ACTION_UP to reach this listener.
                        return true;
                    }
                });

                AppleLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            // 模拟按下效果
                            view.setAlpha(0.5f);
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            // The second button only closes the dialog and leaves the app running.
                            view.setAlpha(1.0f);
                            chooseView.dismiss();
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                            view.setAlpha(1.0f);
                        }
                        return true;
                    }
                });
            }

            @Override
            public void onItemClick(Context context, int position) {

            }
        });
        // Item clicks are disabled, so onItemClick stays empty and the touch listeners on the two
        // buttons are the only actions.
        chooseView.setItemClickEnable(false);
        chooseView.show();
    }

    @Override
    public void backPressed() {
        // If no callback is registered, a back press does nothing here; otherwise it reports the
        // fixed code 0.
        if (SDKListenerManager.getInstance().getBackPressedCallback() != null) {
            SDKListenerManager.getInstance().getBackPressedCallback().backPressedCallback(0);
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        MobileUtils.unregisterMobileSignalListener();
        NetWorkUtils.removeNetworkChangeListener();
    }

    @Override
    public void activityAttachBaseContext(Context newBase) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to Road7Permission together with the activity saved by
        // onCreate.
        Road7Permission.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void applicationOnCreate(Application application) {
    }

    @Override
    public void beforeAttachBaseContext(Context base) {
    }

    @Override
    public void applicationAttachBaseContext(Context base) {
    }

    @Override
    public void launchActivityOnCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void applicationInit(Application application) {
    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void activityOnConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void applicationOnTerminate(Application application) {
    }

    @Override
    public void checkPermission(Activity context, int requestCode, String[] reqPermissions) {
        // Checks against the activity saved by onCreate, not the context argument, and requestCode
        // is unused. The result goes to checkPermissionCallback rather than askPermissionCallback:
        // "0" if Road7Permission reports the permissions as held, "1" otherwise.
        boolean hasPermission = Road7Permission.checkPermission(activity, reqPermissions);
        LogUtils.d("checkPermission , permissions： " + Arrays.toString(reqPermissions) + "," + hasPermission);
        final String result = hasPermission ? "0" : "1";
        SDKHelper.checkPermissionCallback(result);
    }

    @Override
    public void requestPermission(final Activity context, int requestCode, String[] reqPermissions) {
        LogUtils.d("requestPermission , permissions： " + Arrays.toString(reqPermissions));
        // onGranted sends "0". onDenied sends "2" when do-not-ask-again is set and "1" otherwise.
        // requestCode is not used.
        Road7Permission.request(context, Arrays.asList(reqPermissions), new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                LogUtils.d("requestPermission onGranted, " + permissions);
                SDKHelper.askPermissionCallback("0");
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                LogUtils.d("requestPermission onGranted, " + permissions + ", doNotAskAgain: " + doNotAskAgain);
                String result = doNotAskAgain ? "2" : "1";
                SDKHelper.askPermissionCallback(result);
            }
        });
    }

    @Override
    public void requestPermissionWithUIDescription(final Activity context, int requestCode,
                                                   PermissionInfo permissionInfo) {
        // Shows the rationale first. OK continues into requestPermission with the same arguments,
        // whose callbacks then report the result; Cancel reports "1" without asking the system.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(permissionInfo.getTitle());
        builder.setMessage(permissionInfo.getMessage());

        builder.setPositiveButton("OK", (dialog, which) -> {
            requestPermission(context, requestCode, permissionInfo.getReqPermissions());
        });

        builder.setNegativeButton("Cancel", (dialog, which) -> {
            SDKHelper.askPermissionCallback("1");
        });

        // Dismissing the dialog outside both buttons reports "1", the same as Cancel.
        builder.setOnCancelListener(dialog -> SDKHelper.askPermissionCallback("1"));
        builder.show();
    }

    @Override
    public void openPermissionsSetting(Activity context, int requestCode, String[] reqPermissions) {
        // Only opens the settings screen. requestCode and reqPermissions are ignored, and no
        // result is reported through SDKHelper.
        Road7Permission.openPermissionSettings(context);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }
}
