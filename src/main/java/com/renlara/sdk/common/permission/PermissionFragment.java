/*
 * Runs one runtime-permission request through a view-less Fragment added to an Activity. launch
 * reserves an unused request code, stores it with the permissions in the arguments and attaches
 * the fragment. onResume starts the request once, and onRequestPermissionsResult checks the code,
 * frees it, removes the fragment and reports the outcome to the callback.
 */
package com.renlara.sdk.common.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class PermissionFragment extends Fragment {

    private static final String REQUEST_CODE = "request_code";
    private static final String REQUEST_PERMISSIONS = "request_permissions";

    /**
     * Codes held by pending fragments, shared by all instances; a code is added in launch and
     * removed only when its matching result arrives.
     */
    private static final List<Integer> REQUEST_CODE_ARRAY = new ArrayList<>();

    private PermissionCallback mCallBack;

    /**
     * Set by launch before attaching; a fragment resumed without it removes itself instead of
     * requesting.
     */
    private boolean mRequestFlag;
    /**
     * Keeps onResume from asking again when it runs more than once, e.g. when the fragment resumes
     * after the permission dialog closes.
     */
    private boolean mPermissionRequestStart;


    public static void launch(Activity activity, ArrayList<String> permissions, PermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle bundle = new Bundle();
        int requestCode;
        do {
            // Math.pow(2, 8) is 256.0, cast to 256, so codes range from 0 to 255; the loop redraws
            // until the code is not already in use.
            requestCode = new Random().nextInt((int) Math.pow(2, 8));
        } while (REQUEST_CODE_ARRAY.contains(requestCode));
        REQUEST_CODE_ARRAY.add(requestCode);
        bundle.putInt(REQUEST_CODE, requestCode);
        bundle.putStringArrayList(REQUEST_PERMISSIONS, permissions);
        fragment.setArguments(bundle);
        // Retaining the instance keeps the callback and flags across configuration changes, since
        // they are not in the arguments bundle.
        fragment.setRetainInstance(true);
        fragment.setRequestFlag(true);
        fragment.setCallback(callback);
        fragment.attachActivity(activity);
    }

    public void attachActivity(Activity activity) {
        // toString() serves as the fragment tag; commitAllowingStateLoss lets the add proceed even
        // after the activity has saved its state.
        activity.getFragmentManager().beginTransaction().add(this, this.toString()).commitAllowingStateLoss();
    }

    public void detachActivity(Activity activity) {
        activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public void setRequestFlag(boolean flag) {
        mRequestFlag = flag;
    }

    public void setCallback(PermissionCallback callback) {
        mCallBack = callback;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 是否直接申请权限
        if (!mRequestFlag) {
            detachActivity(getActivity());
            return;
        }

        // 是否已经申请了权限
        if (mPermissionRequestStart) {
            return;
        }

        mPermissionRequestStart = true;

        // 申请危险权限
        requestPermission();
    }



    private void requestPermission() {
        Bundle bundle = getArguments();
        Activity activity = getActivity();
        if (bundle == null || activity == null) {
            return;
        }

        int requestCode = bundle.getInt(REQUEST_CODE);
        List<String> allPermissions = bundle.getStringArrayList(REQUEST_PERMISSIONS);

        // From API 23 the system dialog is shown; below it the callback gets the full list as
        // granted at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissionArray = allPermissions.toArray(new String[allPermissions.size()]);
            requestPermissions(permissionArray, requestCode);
        } else {
            if (mCallBack != null) {
                mCallBack.onGranted(allPermissions);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A result arriving after destruction therefore reaches no callback.
        mCallBack = null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Bundle bundle = getArguments();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (bundle == null) {
            return;
        }
        // 判断请求码是否一致
        if (requestCode != bundle.getInt(REQUEST_CODE)) {
            return;
        }
        List<String> mDeniedPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                mDeniedPermissions.add(permissions[i]);
            }
        }

        // 从列表中移除请求码
        REQUEST_CODE_ARRAY.remove(Integer.valueOf(requestCode));

        // 解除 Fragment 附加到 Activity
        detachActivity(activity);

        // 检查回调是否为空
        if (mCallBack == null) {
            return;
        }

        // 如果没有拒绝的权限，就是授权成功，反之则是授权失败
        if (mDeniedPermissions.isEmpty()) {
            mCallBack.onGranted(Arrays.asList(permissions));
        } else {
            // 权限有误，判断用户是否勾选了不再询问选项
            boolean doNotAskAgain = false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : mDeniedPermissions) {
                    // Example: denied [CAMERA, LOCATION] where CAMERA can still show a rationale
                    // and LOCATION cannot gives false, then true, so the loop stops with
                    // doNotAskAgain true.
                    doNotAskAgain = !activity.shouldShowRequestPermissionRationale(permission);
                    // 只要有一个权限禁止询问就停止检查
                    if (doNotAskAgain) {
                        break;
                    }
                }
            }
            mCallBack.onDenied(mDeniedPermissions, doNotAskAgain);
        }
    }
}
