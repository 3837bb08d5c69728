package com.renlara.sdk.common.log.printer;

/**
 * One log line as handed to the printers; each printer drops it when mLogLevel < mFilterLogLevel.
 */
public class LogItem {
    public String mTag;
    public int mLogLevel;
    public int mFilterLogLevel;
    public String mMessage;
    /**
     * Preformatted time text; FilePrinter writes it first on the line.
     */
    public String mTime;
}
