package com.renlara.ddtankbr.gp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renlara.ddtankbr.gp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1056767;
  public static final String VERSION_NAME = "1.5.53";
}
