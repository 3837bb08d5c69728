/*
 * Gathers device facts, mostly by delegating to DeviceManager's singleton, plus screen, OS, model
 * and locale values read straight from the platform. Callers can merge extra key/values through
 * appendDevice. getDeviceInfo then combines those with DeviceManager's map and serialises the
 * result to JSON.
 */
package com.renlara.sdk.common.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.device.DeviceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceUtils {


  /**
   * Shared for the process lifetime; no code here removes entries.
   */
  private static final Map<String, Object> DEVICE_INFO_EXTRA_PARAMS = new HashMap<>();

  public static void appendDevice(Map<String, Object> deviceInfoParams) {

    // Later calls overwrite earlier values that have the same key.
    DEVICE_INFO_EXTRA_PARAMS.putAll(deviceInfoParams);
  }

  public static String getDeviceInfo() {

    // Not a copy: the device map is written into the shared static map. Its keys therefore
    // override appended ones with the same name and stay there for later calls.
    Map<String, Object> deviceInfoParams = DeviceUtils.DEVICE_INFO_EXTRA_PARAMS;
    deviceInfoParams.putAll(DeviceManager.getInstance().getDeviceMap());
    return JsonUtils.toJson(deviceInfoParams);
  }

  @Deprecated
  public static String getImei() {

    // Returns the same value as getDeviceNo.
    return DeviceManager.getInstance().getDeviceNo();
  }

  /**
   * 获取设备
   *
   * @return 设备号
   */
  public static String getDeviceNo() {

    return DeviceManager.getInstance().getDeviceNo();
  }

  /**
   * 同步无效设备列表
   *
   * @param newInvalidDevices 无效设备
   */
  public static void updateInvalidDeviceList(List<String> newInvalidDevices) {
    DeviceManager.getInstance().updateInvalidDeviceList(newInvalidDevices);
  }

  /**
   * 获取广告标识
   *
   * @return OAID
   */
  public static String getOAID() {

    return DeviceManager.getInstance().getOAID();
  }

  public static String getADID() {

    return DeviceManager.getInstance().getADID();
  }

  /**
   * 获取安卓ID
   *
   * @return 安卓ID
   */
  public static String getAndroidId() {

    return DeviceManager.getInstance().getAndroidId();
  }

  public static String getRealImei() {

    return DeviceManager.getInstance().getRealImei();
  }


  /**
   * 获取设备标识
   * @return uuid
   */
  public static String getUUID() {

    return DeviceManager.getInstance().getUUID();
  }

  public static String getLocalMacAddressFromIp() {

    // Delegates to DeviceManager's getMac; this method reads no IP itself.
    return DeviceManager.getInstance().getMac();
  }

  /**
   * 获取设备IP
   * @return IP
   */
  public static String getLocalIP() {

    return DeviceManager.getInstance().getIP();
  }

  /**
   * 获取分辨率
   * @return 分辨率
   */
  public static String getResolution() {

    Context context = Road7CommonLib.getContext();
    Point point = new Point();
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    // getRealSize reports the full display size without subtracting system bars, e.g. a 1080 by
    // 2340 panel gives "1080 X 2340".
    display.getRealSize(point);
    return point.x + " X " + point.y;
  }

  /**
   * 获取运营商系统
   * @return os
   */
  public static String getOperatorOs() {

    // Example: release "12" gives "android12". When HarmonyOSUtils detects its system, a comma
    // follows, then that OS's brand name and version.
    StringBuilder append = new StringBuilder("android").append(Build.VERSION.RELEASE);
    //鸿蒙系统
    if (HarmonyOSUtils.isHarmonyOS()) {
      append.append(",").append(HarmonyOSUtils.getOsBandName()).append(HarmonyOSUtils.getOsVersion());
    }
    return append.toString();
  }

  /**
   * 获取型号
   * @return 获取型号
   */
  public static String getModel() {

    return Build.MODEL;
  }

  /**
   * 获取品牌
   * @return 品牌
   */
  public static String getBrand() {

    return Build.BRAND;
  }

  /**
   * 获取厂商
   * @return 厂商
   */
  public static String getManufacturer() {

    return Build.MANUFACTURER;
  }

  /**
   * 获取当前国家
   * @return 当前国家
   */
  public static String getLocalCountry() {

    // Country code of the default locale; it is empty when the locale carries no country.
    return Locale.getDefault().getCountry();
  }


}
