/*
 * Implements ILogger by comparing the ordinal of the current LogLevel with each method's level,
 * then passing the formatted text to LogUtils under Constants.LOGTAG. Both fields are volatile, so
 * a setLogLevel call is seen by threads that are logging at the same time.
 */
package com.renlara.sdk.data.tools;

import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.interfaces.ILogger;

import java.util.Locale;

/**
 * Writes through LogUtils with tag RData, dropping messages below the set level (INFO at first).
 */
public class Logger implements ILogger {

    private volatile LogLevel logLevel = LogLevel.INFO;
    private volatile boolean isDebug = false;

    public Logger() {
    }

    @Override
    public void setLogLevel(LogLevel logLevel, boolean isDebug) {
        this.logLevel = logLevel;
        this.isDebug = isDebug;
    }

    @Override
    public void debug(String message, Object... parameters) {
        // Levels are compared by ordinal. For example, at level INFO (ordinal 2), debug is dropped
        // because 2 > 1, while info and error still pass.
        if (logLevel.ordinal() <= LogLevel.DEBUG.ordinal()) {
            LogUtils.d(Constants.LOGTAG, format(message, parameters));
        }
    }

    @Override
    public void info(String message, Object... parameters) {
        if (logLevel.ordinal() <= LogLevel.INFO.ordinal()) {
            LogUtils.i(Constants.LOGTAG, format(message, parameters));
        }
    }

    @Override
    public void error(String message, Object... parameters) {
        if (logLevel.ordinal() <= LogLevel.ERROR.ordinal()) {
            LogUtils.e(Constants.LOGTAG, format(message, parameters));
        }
    }

    @Override
    public void warnInProduction(String message, Object... parameters) {
        // When isDebug is false the warning always prints. In debug mode it prints only at level
        // WARN or lower.
        if (!isDebug || logLevel.ordinal() <= LogLevel.WARN.ordinal()) {
            LogUtils.w(Constants.LOGTAG, format(message, parameters));
        }
    }

    /**
     * Without parameters the message is returned unchanged, so a literal % needs no escaping. A
     * bad format string falls back to the raw message. Locale.US gives the same digits and decimal
     * point on every device.
     */
    private static String format(String message, Object... parameters) {
        if (parameters == null || parameters.length == 0) {
            return message;
        }
        try {
            return String.format(Locale.US, message, parameters);
        } catch (Exception e) {
            return message;
        }
    }
}
