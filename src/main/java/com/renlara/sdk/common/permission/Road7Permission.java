/*
 * Public entry point for runtime permissions, with two paths. The static request methods drop
 * permissions already granted and hand the rest to PermissionRequestHandler, which relies on the
 * Activity forwarding results through onRequestPermissionsResult. The fluent path
 * with(...).permission(...).request(callback) collects unique permissions and launches a
 * PermissionFragment that receives results itself.
 */
package com.renlara.sdk.common.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.renlara.sdk.common.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Road7Permission {

    /**
     * Request code passed when opening the app settings screen.
     */
    private static final int REQUEST_CODE_SETTING = 1002;

    private final Context mContext;
    /**
     * Permissions gathered by the fluent permission calls, in first-added order without
     * duplicates.
     */
    private final ArrayList<String> mPermissions = new ArrayList<>();

    private Road7Permission(Context context) {
        mContext = context;
    }

    /**
     * 获取某个权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void request(Activity activity, String permission, PermissionCallback callback) {
        request(activity, new String[]{permission}, callback);
    }

    /**
     * 获取某些权限
     */
    public static void request(Activity activity, String[] permissions, PermissionCallback callback) {
        request(activity, Arrays.asList(permissions), callback);
    }

    /**
     * 获取某些权限
     */
    public static void request(Activity activity, List<String> permissionList, PermissionCallback callback) {

        // Below API 23 every permission counts as granted, so the callback reports success at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onGranted(permissionList);
            }
            return;
        }

        if (activity == null) {
            return;
        }

        // A null or empty list counts as granted, so onGranted receives that same list, which may
        // be null.
        if (permissionList == null || permissionList.isEmpty()) {
            if (callback != null) {
                callback.onGranted(permissionList);
            }
            return;
        }

        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissionList) {
            // 跳过已授予的权限
            if (isGranted(activity, permission)) {
                continue;
            }
            needRequestPermissionList.add(permission);
        }

        // 判断是否还有没有授予到的权限，如果没有，就直接回调成功
        if (needRequestPermissionList.isEmpty()) {
            if (callback != null) {
                callback.onGranted(permissionList);
            }
            return;
        }

        // Only ungranted permissions are requested, so this callback later hears about that
        // subset; e.g. [CAMERA, RECORD_AUDIO] with CAMERA granted yields a result for RECORD_AUDIO
        // alone.
        PermissionRequestHandler.launch(activity,needRequestPermissionList,callback);
    }

    /**
     * 检查某些权限
     */
    public static boolean checkPermission(Context context, String... permissions) {
        return isGranted(context, permissions);
    }

    /**
     * 检查某些权限
     */
    public static boolean isGranted(Context context, String... permissions) {
        // 在小于23的版本上就默认授予了所有权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Below API 23 even null or empty input returned true above; from 23 on such input returns
        // false.
        if (context == null || permissions == null || permissions.length == 0) {
            return false;
        }

        for (String permission : permissions) {
            // Every permission must be granted; the first one that is not ends the check with
            // false.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the details screen at this app's own entry.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivityForResult(intent, REQUEST_CODE_SETTING);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Activities using the static request methods must call this from their own
        // onRequestPermissionsResult, otherwise API 23+ callbacks never fire.
        PermissionRequestHandler.onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }


    public static Road7Permission with(Activity activity) {
        return new Road7Permission(activity);
    }

    /**
     * Both overloads only store the context; request later resolves it to an Activity through
     * Utils.findActivity.
     */
    public static Road7Permission with(Context context) {
        return new Road7Permission(context);
    }

    public Road7Permission permission(String... permissions) {
        permission(Arrays.asList(permissions));
        return this;
    }

    public Road7Permission permission(List<String> permissions) {
        for (String permission : permissions) {
            // Duplicates are skipped, so permission("A", "B").permission("A") leaves [A, B].
            if (mPermissions.contains(permission)) {
                continue;
            }
            mPermissions.add(permission);
        }
        return this;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void request(PermissionCallback callback) {
        if (mContext == null) {
            LogUtils.d("Context is null");
            return;
        }

        // Unlike the static path, a missing context, empty list or missing activity only logs and
        // never calls the callback.
        if (mPermissions.isEmpty()) {
            LogUtils.d("No permissions to request");
            return;
        }

        Activity activity = Utils.findActivity(mContext);
        if (activity == null) {
            LogUtils.d("No activity to request");
            return;
        }
        // No filtering of granted permissions happens on this path; every collected permission
        // goes to the fragment.
        PermissionFragment.launch(activity, mPermissions, callback);
    }
}
