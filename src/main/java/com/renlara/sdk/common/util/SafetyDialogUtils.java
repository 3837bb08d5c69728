/*
 * Shows and dismisses dialogs only while their host Activity is not finishing, and ignores any
 * exception thrown along the way.
 */
package com.renlara.sdk.common.util;

import android.app.Activity;
import android.app.Dialog;

/**
 * 安全的Dialog
 */
public class SafetyDialogUtils {

  /**
   * 安全显示Dialog
   *
   * @param activity 环境
   * @param dialog 待弹出的Dialog
   */
  public static void showDialogSafety(Activity activity, final Dialog dialog) {

    try {
      if (activity == null || activity.isFinishing()) {
        return;
      }
      // Skipping a dialog that is already showing avoids a second show call.
      if (dialog != null && !dialog.isShowing()) {
        dialog.show();
      }
    }
    catch (Exception e) {
    }
  }

  /**
   * 安全关闭Dialog
   *
   * @param activity 环境
   * @param dialog 待关闭的弹窗
   */
  public static void closeDialogSafety(Activity activity, final Dialog dialog) {

    try {
      // A dialog whose activity is null or finishing is left as it is.
      if (activity != null && !activity.isFinishing()) {
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
      }
    }
    catch (Exception e) {
    }
  }
}
