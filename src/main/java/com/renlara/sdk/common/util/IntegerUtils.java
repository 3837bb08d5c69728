package com.renlara.sdk.common.util;

/**
 * 整型工具类
 */
public class IntegerUtils {
  /**
   *
   * 整型转换
   * @param string 字符串
   * @param defaultValue 默认值
   * @return 返回 字符串转换整型数字
   */
  public static int parseInt(String string, int defaultValue) {

    // Any parse failure, including null or text outside the int range, returns defaultValue and
    // logs a warning.
    int value = 0;
    try {
      value = Integer.parseInt(string);
    }
    catch (Exception e) {
      LogUtils.w("IntegerUtils.parseInt error:" + e.getMessage());
      value = defaultValue;
    }
    return value;
  }
}
