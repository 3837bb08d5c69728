package com.renlara.sdk.data.tools;

/**
 * RData log levels, lowest first; SUPRESS silences everything but warnInProduction.
 */
public enum LogLevel {
    /**
     * Logger compares ordinals, so the order of these constants decides what gets filtered.
     */
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}
