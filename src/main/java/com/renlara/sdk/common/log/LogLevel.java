/*
 * Defines integer log levels, with VERBOSE to ERROR as consecutive values between the ALL and NONE
 * bounds, and turns a level into a short tag.
 */
package com.renlara.sdk.common.log;

/**
 * As ints, ALL (0xfffffc00) is -1024 and NONE (0x400) is 1024, so they lie below and above the
 * named levels 2 to 6.
 */
public class LogLevel {
    /**
     * 显示所有日志
     */
    public static final int ALL = 0xfffffc00;

    /**
     * 显示从 VERBOSE 开始以上的日志
     */
    public static final int VERBOSE = 0x00000002;

    /**
     * 显示 DEBUG 及以上的日志
     */
    public static final int DEBUG = 0x00000003;

    /**
     * 显示 INFO 及以上的日志
     */
    public static final int INFO = 0x00000004;

    /**
     * 显示 WARN 及以上的日志
     */
    public static final int WARN = 0x00000005;

    /**
     * 显示 ERROR 及以上的日志
     */
    public static final int ERROR = 0x00000006;

    /**
     * 屏蔽所有日志
     */
    public static final int NONE = 0x00000400;

    public static String getShortLevelName(int logLevel) {
        String shortName;
        switch (logLevel) {
            case VERBOSE:
                shortName = "V";
                break;
            case DEBUG:
                shortName = "D";
                break;
            case INFO:
                shortName = "I";
                break;
            case WARN:
                shortName = "W";
                break;
            case ERROR:
                shortName = "E";
                break;
            default:
                // Unnamed values are tagged by their distance from the nearest end. ALL gives "V-"
                // + (2 - (-1024)) = "V-1026", and NONE gives "E+" + (1024 - 6) = "E+1018".
                if (logLevel < VERBOSE)
                    shortName = "V-" + (VERBOSE - logLevel);
                else
                    shortName = "E+" + (logLevel - ERROR);
        }

        return shortName;
    }
}
