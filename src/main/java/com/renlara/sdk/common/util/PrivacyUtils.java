/*
 * Records whether the user agreed to the privacy policy, caching the flag in memory and persisting
 * it through SpUtils.
 */
package com.renlara.sdk.common.util;

public class PrivacyUtils {

  private static boolean showPrivacy = false;

  public static final String SHOW_PRIVACY_POLICY_STATE = "SHOW_PRIVACY_POLICY_STATE";

  /**
   * 用户同意隐私协议，并持久化保存状态
   */
  public static void onPrivacyAgreed() {

    showPrivacy = true;
    SpUtils.putBoolean(SHOW_PRIVACY_POLICY_STATE, true);
  }

  /**
   * 获取是否同意隐私协议
   * @return 是否同意隐私协议
   */
  public static boolean isShowPrivacy() {
    // Once true, the flag is not re-read; while false, each call reads storage again.
    if (!showPrivacy) {
      showPrivacy = SpUtils.getBoolean(SHOW_PRIVACY_POLICY_STATE);
    }
    return showPrivacy;
  }
}
