package com.renlara.sdk.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Local-time strings used in logs and request fields.
 */
public class DateUtils {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /**
     * Today as yyyy-MM-dd (the daily log file name).
     */
    public static String getDay() {
        return getTimeStringFormat(new Date(), DAY_PATTERN);
    }

    /**
     * Now as yyyy-MM-dd HH:mm:ss.
     */
    public static String getCurrentTime() {
        return getTimeStringFormat(new Date(), TIME_PATTERN);
    }

    /**
     * Now as yyyy-MM-dd HH:mm:ss (the clientTime field).
     */
    public static String getCurrentTimeFormat() {
        return getTimeStringFormat(new Date(), TIME_PATTERN);
    }

    /**
     * The device time zone id, e.g. "America/Sao_Paulo".
     */
    public static String getTz() {
        // A zone id, not an offset; follows the device setting at call time.
        return TimeZone.getDefault().getID();
    }

    public static String getTimeStringFormat(Date date, String pattern) {
        // A new formatter per call because SimpleDateFormat is not thread-safe; Locale.US keeps
        // ASCII digits in any locale.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
