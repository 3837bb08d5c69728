// Stand-in for the Adjust SDK LogLevel.
package com.adjust.sdk;

public enum LogLevel {
    /**
     * Only VERBOSE exists here; the real enum has more levels.
     */
    VERBOSE
}
