/*
 * Builds the default logcat printer. Each LogItem below its own filter level is dropped, and the
 * rest go to Log.println with the item's level as the priority, which is why the two numbering
 * schemes must stay aligned.
 */
package com.renlara.sdk.common.log.core;

import android.util.Log;

import com.renlara.sdk.common.log.printer.LogItem;
import com.renlara.sdk.common.log.printer.Printer;

public class DefaultsFactory {

    private DefaultsFactory() {
    }

    /**
     * Prints to logcat; the LogLevel values 2..6 are android.util.Log's priorities.
     */
    public static Printer createAndroidPrinter() {
        return new Printer() {
            @Override
            public void println(LogItem logItem) {
                if (logItem.mLogLevel < logItem.mFilterLogLevel) {
                    return;
                }
                Log.println(logItem.mLogLevel, logItem.mTag, logItem.mMessage);
            }
        };
    }
}
