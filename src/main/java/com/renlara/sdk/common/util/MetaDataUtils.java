/*
 * Reads string meta-data declared in the manifest, either for the whole application or for one
 * activity, and returns "" when the lookup throws.
 */
package com.renlara.sdk.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataUtils {
  /**
   * 获取application下meta配置
   *
   * @param context 环境
   * @param key key值
   * @return application下meta对应的value
   */
  public static String getMateDataValue(Application context, String key) {

    // Stays "" if anything throws, including when there is no meta-data block and metaData is
    // null. A missing key in an existing block yields null instead.
    String result = "";
    try {
      ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
          PackageManager.GET_META_DATA);
      result = appInfo.metaData.getString(key);
    }
    catch (Throwable e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 获取activity下meta配置
   *
   * @param activity 环境
   * @param key key值
   * @return activity下meta对应的value
   */
  public static String getMateDataValue(Activity activity, String key) {

    String result = "";
    try {
      // Reads the activity's own component entry, so application-level meta-data is not seen here.
      ActivityInfo appInfo = activity.getPackageManager()
          .getActivityInfo(activity.getComponentName(),
          PackageManager.GET_META_DATA);
      result = appInfo.metaData.getString(key);
    }
    catch (Throwable e) {
      e.printStackTrace();
    }
    return result;
  }
}
