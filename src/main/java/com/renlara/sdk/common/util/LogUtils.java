/*
 * Routes every log call to the logger passed to init when there is one, and otherwise straight to
 * android.util.Log. The d, i, w and e overloads all go through print, while v takes its own path
 * and keeps its tag as given. Each call reads sLogger once into a local, so a concurrent init
 * cannot swap it between the null check and the call.
 */
package com.renlara.sdk.common.util;

import android.util.Log;

import com.renlara.sdk.common.constant.Constants;
import com.renlara.sdk.common.log.Logger;

/**
 * Static front for the library logger. Before init (or if the logger fails) it falls back to
 * android.util.Log with tag Road7SDK, and it never throws.
 */
public class LogUtils {

    /**
     * Volatile so that a logger set by init on one thread is seen by logging calls on other
     * threads; it stays null until init.
     */
    private static volatile Logger sLogger;

    private LogUtils() {
    }

    /**
     * Can be called again to replace the logger, or with null to go back to android.util.Log.
     */
    public static void init(Logger logger) {
        sLogger = logger;
    }

    /**
     * Unlike print, this passes the tag through unchanged even when it is null, and it hands msg
     * to the logger as an Object.
     */
    public static void v(String tag, Object msg) {
        Logger logger = sLogger;
        try {
            if (logger != null) {
                logger.v(tag, msg);
            } else {
                Log.v(tag, String.valueOf(msg));
            }
        } catch (Throwable ignored) {
        }
    }

    public static void d(String msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(String msg) {
        print(Log.INFO, null, msg);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void w(String msg) {
        print(Log.WARN, null, msg);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, null, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    /**
     * A null tag means the logger's own tag (Road7SDK by default).
     */
    private static void print(int level, String tag, String msg) {
        Logger logger = sLogger;
        try {
            if (logger == null) {
                // String.valueOf turns a null msg into the text "null" before android.util.Log
                // sees it.
                Log.println(level, tag == null ? Constants.DEFAULT_TAG : tag, String.valueOf(msg));
                return;
            }
            // The public methods only pass DEBUG, INFO, WARN and ERROR. Any other level, such as
            // Log.VERBOSE, would land in the default branch and go to the logger's error methods.
            switch (level) {
                case Log.DEBUG:
                    if (tag == null) logger.d(msg); else logger.d(tag, msg);
                    break;
                case Log.INFO:
                    if (tag == null) logger.i(msg); else logger.i(tag, msg);
                    break;
                case Log.WARN:
                    if (tag == null) logger.w(msg); else logger.w(tag, msg);
                    break;
                default:
                    if (tag == null) logger.e(msg); else logger.e(tag, msg);
                    break;
            }
        } catch (Throwable ignored) {
        }
    }
}
