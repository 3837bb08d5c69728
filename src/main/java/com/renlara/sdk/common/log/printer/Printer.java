package com.renlara.sdk.common.log.printer;

/**
 * One output of the logger (logcat, file...).
 */
public interface Printer {

    /**
     * Must apply the item's filter level itself; PrinterSet does not filter.
     */
    void println(LogItem logItem);
}
