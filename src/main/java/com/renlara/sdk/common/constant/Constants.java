/*
 * Shared constants: the default log tag, DEFAULT_SP_NAME, string keys named for device and network
 * identifiers, an Android prefix, the local config file name and the log subdirectory name.
 */
package com.renlara.sdk.common.constant;

@SuppressWarnings("unused")
public class Constants {

    public static final String DEFAULT_TAG = "Road7SDK";

    public static final String DEFAULT_SP_NAME = "SDK.SpCache";

    public static final String KEY_ANDROID_ID = "androidid";
    public static final String KEY_GOOGLE_ID = "googleId";
    public static final String KEY_DEVICE_NO = "deviceNo";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_IMSI = "imsi";
    public static final String KEY_MAC = "mac";
    public static final String KEY_OAID = "oaid";
    public static final String KEY_LOCAL_IP = "localIP";
    public static final String KEY_MAC_ADDRESS = "macAddress";
    // 用户代理
    public static final String KEY_UA = "ua";
    public static final String KEY_CLIENT_IP = "clientip";
    public static final String KEY_UUID = "uuid";

    public static final String PREFIX_ANDROID = "android";

    /**
     * Looked up in the external cache dir during init; when it exists, its JSON logLevel overrides
     * the configured one.
     */
    public static final String CONFIG_FILE_NAME ="r7sdk_common.json";

    /**
     * String-concatenated into the log directory path, so its text becomes the subdirectory name.
     */
    public static final Object LOG_DIR = "r7log";

}
