package com.renlara.sdk.common.util;

import android.content.Context;

import com.renlara.sdk.common.Road7CommonLib;

/**
 * App资源ID工具类
 */
public class ResourceUtils {
  /**
   * Returned when resolving an ID throws. Resources.getIdentifier itself returns 0 when no
   * resource matches, so callers need to check for both 0 and -1.
   */
  private static final int FAILED = -1;

  /**
   * 获取布局ID
   *
   * @param context 环境
   * @param name 布局名
   * @return 布局ID
   */
  public static int getLayoutId(Context context, String name) {

    return getIdentifier(context, name, "layout");
  }

  /**
   * 获取字符串ID
   *
   * @param context 环境
   * @param name 字符串名
   * @return 字符串ID
   */
  public static int getStringId(Context context, String name) {

    return getIdentifier(context, name, "string");
  }

  /**
   * 获取字符串
   *
   * @param context 环境
   * @param name 字符串名
   * @return 字符串数据
   */
  public static String getString(Context context, String name) {

    int id = ResourceUtils.getIdentifier(context, name, "string");

    // Only 0, meaning not found, is checked here; a -1 from a thrown error would reach getString
    // and throw.
    if (id == 0) {
      return "";
    }

    return context.getString(id);
  }

  /**
   * 获取drawable ID
   *
   * @param context 环境
   * @param name drawable 名
   * @return drawable ID
   */
  public static int getDrawableId(Context context, String name) {

    return getIdentifier(context, name, "drawable");
  }

  /**
   * 获取Mipmap ID
   *
   * @param context 环境
   * @param name Mipmap 名
   * @return Mipmap ID
   */
  public static int getMipmapId(Context context, String name) {

    return getIdentifier(context, name, "mipmap");
  }

  /**
   * 获取Style ID
   *
   * @param context 环境
   * @param name Style 名
   * @return Style ID
   */
  public static int getStyleId(Context context, String name) {

    return getIdentifier(context, name, "style");
  }

  /**
   * 获取ID
   *
   * @param context 环境
   * @param name id 名
   * @return id
   */
  public static int getId(Context context, String name) {

    return getIdentifier(context, name, "id");
  }

  /**
   * 获取颜色ID
   *
   * @param context 环境
   * @param name 颜色名
   * @return 颜色ID
   */
  public static int getColorId(Context context, String name) {

    return getIdentifier(context, name, "color");
  }

  /**
   * 获取尺寸ID
   *
   * @param context 环境
   * @param name 尺寸名
   * @return 尺寸资源标识
   */
  public static int getDimenId(Context context, String name) {

    return getIdentifier(context, name, "dimen");
  }

  /**
   * Returns 0 when the lookup threw or the name is not found.
   */
  public static int getDimensionPixelSize(String name){
    int resId = getDimenId(name);
    if (resId == FAILED || resId == 0){
      return 0;
    }
    return getContext().getResources().getDimensionPixelSize(resId);
  }

  /**
   * 获取anim ID
   *
   * @param context 环境
   * @param name anim名
   * @return anim ID
   */
  public static int getAnimId(Context context, String name) {
    return getIdentifier(context, name, "anim");
  }

  /**
   * 获取array ID
   *
   * @param context 环境
   * @param name 数组名
   * @return 数组资源ID
   */
  public static int getArrayId(Context context, String name) {
    return getIdentifier(context, name, "array");
  }

  /**
   * 获取 styleable ID
   *
   * @param context 环境
   * @param name styleable 名
   * @return styleable ID
   */
  public static int getStyleableId(Context context, String name) {
    return getIdentifier(context, name, "styleable");
  }

  /**
   * 获取 styleable 下的子控件资源ids
   *
   * @param context 环境
   * @param name 属性名
   * @return 子控件ID数组
   */
  public static int[] getStyleableArray(Context context, String name) {
    // Styleable arrays are fields of the app's R.styleable, not runtime resources; an unknown name
    // gives null.
    try {
      return (int[]) Class.forName(context.getPackageName() + ".R$styleable").getField(name).get(null);
    }
    catch (Throwable e) {
      e.printStackTrace();
      return null;
    }
  }

  private static int getIdentifier(Context context, String name, String defType) {
    int id = FAILED;
    try {
      id = context.getResources()
          .getIdentifier(name, defType, context.getPackageName());
    }
    catch (Throwable e) {
      e.printStackTrace();
      id = FAILED;
    }
    return id;
  }

  /**
   * All the overloads without a context use this library-wide context and fail if it is null.
   */
  private static Context getContext(){
    return Road7CommonLib.getContext();
  }

  /**
   * 获取布局ID
   *
   * @param name 布局名
   * @return 布局ID
   */
  public static int getLayoutId(String name) {

    return getLayoutId(getContext(), name);
  }

  /**
   * 获取字符串ID
   *
   * @param name 字符串名
   * @return 字符串ID
   */
  public static int getStringId(String name) {

    return getStringId(getContext(), name);
  }

  /**
   * 获取字符串
   *
   * @param name 字符串名
   * @return 字符串数据
   */
  public static String getString( String name) {

    return getString(getContext(), name);
  }

  /**
   * 获取drawable ID
   *
   * @param name drawable 名
   * @return drawable ID
   */
  public static int getDrawableId(String name) {

    return getDrawableId(getContext(), name);
  }

  /**
   * 获取Mipmap ID
   *
   * @param name Mipmap 名
   * @return Mipmap ID
   */
  public static int getMipmapId(String name) {

    return getMipmapId(getContext(), name);
  }

  /**
   * 获取Style ID
   *
   * @param name Style 名
   * @return Style ID
   */
  public static int getStyleId(String name) {

    return getStyleId(getContext(), name);
  }

  /**
   * 获取ID
   *
   * @param name id 名
   * @return id
   */
  public static int getId(String name) {

    return getId(getContext(), name);
  }

  /**
   * 获取颜色ID
   *
   * @param name 颜色名
   * @return 颜色ID
   */
  public static int getColorId(String name) {

    return getColorId(getContext(), name);
  }


  /**
   * 获取尺寸ID
   *
   * @param name 尺寸名
   * @return 尺寸资源标识
   */
  public static int getDimenId(String name) {

    return getDimenId(getContext(), name);
  }

  /**
   * 获取anim ID
   *
   * @param name anim名
   * @return anim ID
   */
  public static int getAnimId(String name) {
    return getAnimId(getContext(), name);
  }

  /**
   * 获取array ID
   *
   * @param name 数组名
   * @return 数组资源ID
   */
  public static int getArrayId(String name) {
    return getArrayId(getContext(), name);
  }

  /**
   * 获取 styleable ID
   *
   * @param name styleable 名
   * @return styleable ID
   */
  public static int getStyleableId(String name) {
    return getStyleableId(getContext(), name);
  }

  /**
   * 获取 styleable 下的子控件资源ids
   *
   * @param name 属性名
   * @return 子控件ID数组
   */
  public static int[] getStyleableArray(String name) {
    return getStyleableArray(getContext(), name);
  }
}
