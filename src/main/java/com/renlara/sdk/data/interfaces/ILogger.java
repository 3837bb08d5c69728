package com.renlara.sdk.data.interfaces;

import com.renlara.sdk.data.tools.LogLevel;

/**
 * RData's logger; messages are format strings when arguments are given.
 */
public interface ILogger {

    /**
     * In Logger, isDebug only affects warnInProduction.
     */
    void setLogLevel(LogLevel logLevel, boolean isDebug);

    void debug(String message, Object... parameters);

    void info(String message, Object... parameters);

    void error(String message, Object... parameters);

    /**
     * A warning that is shown in production too, whatever the level.
     */
    void warnInProduction(String message, Object... parameters);
}
