/*
 * Shared constants: numeric type codes, plugin configuration file names, two fixed app codes and a
 * log tag.
 */
package com.meltevia.integrate.util;

public class ConstantUtil {
    /**
     * The TYPE_ codes cover 0 to 11 with no value repeated, but they are not declared in numeric
     * order (7 sits second), so check by value before adding one.
     */
    public static final int TYPE_USER = 0;
    public static final int TYPE_VOICE = 7;
    public static final int TYPE_PAY = 1;
    public static final int TYPE_SHARE = 2;
    public static final int TYPE_LIFECYCLE = 3;
    public static final int TYPE_PUSH = 4;
    public static final int TYPE_SHARE_LIFECYCLE = 5;
    public static final int TYPE_SCREEN_SHOT = 6;
    public static final int TYPE_ADS = 8;
    public static final int TYPE_SPLASH = 9;
    public static final int TYPE_TALK = 10;
    public static final int TYPE_ACTIVITIES = 11;


    public static final String CONFIG_PLUGIN_NAME = "plugin_config.xml";
    public static final String PUSH_PLUGIN_NAME = "plugin_push_config.xml";
    public static final String ACTIVITIES_PLUGIN_NAME = "plugin_activities.xml";

    //请不要修改这两个VALUE
    public static final int APP_BAIDU = 1001;
    public static final int APP_UC = 1002;
    /**
     * Log tag that JsonUtil uses when it rejects a key.
     */
    public static final String TAG = "INTEGRATESDK";
}
