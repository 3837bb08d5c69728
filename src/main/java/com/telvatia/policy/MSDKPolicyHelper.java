/*
 * Static helpers for the policy screen code. They read the current activity's manifest meta-data,
 * start an activity by class name, load an asset into bytes, show a short toast, and check files
 * and requested permissions. Two meta-data flags steer behaviour: MSDK_POLICY_DEBUG turns on
 * MSDKPolicyLog.d output, and IS_MSDK_V5 picks the base directory that isFileExist searches.
 * Failures are logged and turned into default results, such as an empty Bundle, null bytes or
 * false, rather than thrown. Meta-data lookups need the passed Context to be an Activity.
 */
package com.telvatia.policy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MSDKPolicyHelper {
    /**
     * Log tag used by every log call in this helper and in MSDKPolicyLayout.
     */
    public static final String MSDK_POLICY_ACTIVITY_TAG = "MSDKPolicyActivity";

    /**
     * Meta-data key for a boolean; when the key is absent, isFileExist treats it as true and uses
     * the V5 path layout.
     */
    public static final String IS_MSDK_V5 = "IS_MSDK_V5";

    /**
     * Meta-data key for a boolean that enables MSDKPolicyLog.d output; an absent key means false.
     */
    public static final String MSDK_POLICY_DEBUG = "MSDK_POLICY_DEBUG";

    /**
     * Returns the meta-data entries declared for this activity in the manifest. A non-Activity
     * context fails the cast, and that exception, like a failed lookup, is logged and yields an
     * empty Bundle, so callers can call getBoolean on the result without a null check.
     */
    public static Bundle getMetaDataInActivity(Context pContext)
    {
        try
        {
            Activity mActivity = (Activity) pContext;
            ActivityInfo mActivityInfo = mActivity.getPackageManager().getActivityInfo(mActivity.getComponentName(),
                    PackageManager.GET_META_DATA);
            if (mActivityInfo.metaData != null)
            {
                return mActivityInfo.metaData;
            }

        }
        catch (Exception e)
        {
            // Logging with e here keeps this path from looping, since MSDKPolicyLog.d calls
            // isDebug, which calls back into this method.
            MSDKPolicyLog.e(pContext,MSDK_POLICY_ACTIVITY_TAG,e.getMessage());
        }

        return new Bundle();
    }

    /**
     * Builds a fresh explicit Intent for the named class and copies over only the extras of
     * pIntent, not its action or flags. An unknown class name or a failed start is logged at debug
     * level and otherwise ignored.
     */
    public static void gotoActivityByName(Context pContext, String pActivityName, Intent pIntent)
    {
        MSDKPolicyLog.d(pContext,MSDK_POLICY_ACTIVITY_TAG,"gotoActivityByName : " + pActivityName);
        try
        {
            Class clszz = Class.forName(pActivityName);
            Intent intent = new Intent(pContext, clszz);
            intent.putExtras(pIntent);
            pContext.startActivity(intent);
        }
        catch (Exception e)
        {
            MSDKPolicyLog.d(pContext,MSDK_POLICY_ACTIVITY_TAG,e.getMessage());
        }
    }

    /**
     * Sizes the array from available() and fills it with a single read call; returns null if the
     * asset cannot be opened.
     */
    public static byte[] readFileFromAssets(Context pContext, String pFileName)
    {
        InputStream inputStream = null;
        byte[] bytes = null;
        try
        {
            inputStream = pContext.getAssets().open(pFileName);
            bytes = new byte[inputStream.available()];
            int ret = inputStream.read(bytes);
            // A -1 result is only logged; the array is still returned as it is.
            if (-1 == ret)
            {
                MSDKPolicyLog.e(pContext,MSDK_POLICY_ACTIVITY_TAG,"read from asset error");
            }
        }
        catch (IOException e)
        {
            MSDKPolicyLog.e(pContext,MSDK_POLICY_ACTIVITY_TAG,e.getMessage());
            if (null != inputStream)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException pE)
                {
                    MSDKPolicyLog.e(pContext,MSDK_POLICY_ACTIVITY_TAG,e.getMessage());
                }
            }
        }
        return bytes;
    }


    /**
     * Uses the application context, so any Context works as the argument.
     */
    public static void showToast(Context pContext, String pString)
    {
        Toast.makeText(pContext.getApplicationContext(), pString, Toast.LENGTH_SHORT).show();
    }

    /**
     * True only when the activity's meta-data sets MSDK_POLICY_DEBUG to true; a missing key or a
     * failed lookup gives false.
     */
    public static boolean isDebug(Context pContext)
    {
        boolean isDebugMode = getMetaDataInActivity(pContext).getBoolean(MSDK_POLICY_DEBUG,false);
        return isDebugMode;
    }

    /**
     * A path that already names an existing file is used directly in either layout; otherwise it
     * is resolved against the directory chosen by IS_MSDK_V5.
     */
    public static boolean isFileExist(Context pContext,String pFilePath)
    {
        boolean isv5 = getMetaDataInActivity(pContext).getBoolean(IS_MSDK_V5,true);
        File file;
        if (isv5)
        {
            file = getAbsoluteFilePathV5(pContext,pFilePath);
        }
        else
        {
            file = getAbsoluteFilePathV3(pContext,pFilePath);
        }
        return file.exists();
    }

    /**
     * If pFilePath is not an existing file, it is treated as a database name and resolved by
     * getDatabasePath, so "policy.db" maps into the app's databases directory.
     */
    private static File getAbsoluteFilePathV3(Context pContext, String pFilePath)
    {
        File file = new File(pFilePath);
        if (file.isFile())
        {
            return file;
        }
        String filePath = pContext.getDatabasePath(pFilePath).toString();
        file = new File(filePath);
        return file;
    }

    /**
     * MSDK5.x的文件存放路径
     */
    private static File getAbsoluteFilePathV5(Context pContext, String pFilePath)
    {
        File file = new File(pFilePath);
        if (file.isFile())
        {
            return file;
        }
        // Plain string concatenation, so "a/b.txt" becomes filesDir/a/b.txt.
        String filePath = pContext.getFilesDir().toString() + File.separator + pFilePath;
        file = new File(filePath);
        return file;
    }

    /**
     * Checks what the app's own manifest requests, not what is granted at run time. The match is
     * exact, so a name like android.permission.CAMERA must be passed in full; lookup failures are
     * logged and give false.
     */
    public static boolean hasPermissionInManifest(Context pContext,String pPermission)
    {
        boolean isHasPermission = false;
        try
        {
            PackageInfo packageInfo = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(),PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests no permissions.
            if (null != packageInfo.requestedPermissions)
            {
                for (String requestedPermission : packageInfo.requestedPermissions)
                {
                    if (requestedPermission.equals(pPermission))
                    {
                        isHasPermission = true;
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            MSDKPolicyLog.e(pContext,MSDK_POLICY_ACTIVITY_TAG,e.getMessage());
        }
        return isHasPermission;
    }
}
