/*
 * Turns each call into a LogItem stamped with tag, level, current filter level and time, and hands
 * it to one PrinterSet wrapping every configured printer. Loggers are made through Builder, whose
 * build appends the Android printer last. The level methods differ only in the level constant they
 * pass, and the one-argument forms use the logger's own tag.
 */
package com.renlara.sdk.common.log;

import com.renlara.sdk.common.log.core.DefaultsFactory;
import com.renlara.sdk.common.log.printer.LogItem;
import com.renlara.sdk.common.log.printer.Printer;
import com.renlara.sdk.common.log.printer.impl.PrinterSet;
import com.renlara.sdk.common.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志打印器
 */
public class Logger {
    private int mFilterLogLevel;
    private final String mTag;
    private final List<Printer> mPrinters;
    /**
     * A PrinterSet over the same printer list, so every item reaches all printers through this one
     * object.
     */
    private final Printer mPrinter;

    public Logger(Builder builder) {
        mFilterLogLevel = builder.logLevel;
        mTag = builder.tag;
        mPrinters = builder.printers;
        mPrinter = new PrinterSet(builder.printers);
    }

    private void println(int logLevel, Object o) {
        println(mTag, logLevel, o);
    }

    private void println(String tag, int logLevel, Object o) {
        LogItem logItem = new LogItem();
        logItem.mTag = tag;
        logItem.mLogLevel = logLevel;
        // The filter level travels with each item, so a change made through setFilterLogLevel
        // affects only items created after it.
        logItem.mFilterLogLevel = mFilterLogLevel;
        // Concatenation turns a null message into the text "null" instead of failing.
        logItem.mMessage = o + "";
        logItem.mTime = DateUtils.getCurrentTime();

        mPrinter.println(logItem);
    }

    public void setFilterLogLevel(int level) {
        mFilterLogLevel = level;
    }

    public void v(Object o) {
        println(LogLevel.VERBOSE, o);
    }

    public void v(String tag, Object o) {
        println(tag, LogLevel.VERBOSE, o);
    }

    public void i(String msg) {
        println(LogLevel.INFO, msg);
    }

    public void i(String tag, String msg) {
        println(tag, LogLevel.INFO, msg);
    }

    public void d(String msg) {
        println(LogLevel.DEBUG, msg);
    }

    public void d(String tag, String msg) {
        println(tag, LogLevel.DEBUG, msg);
    }

    public void w(String msg) {
        println(LogLevel.WARN, msg);
    }

    public void w(String tag, String msg) {
        println(tag, LogLevel.WARN, msg);
    }

    public void e(String msg) {
        println(LogLevel.ERROR, msg);
    }

    public void e(String tag, String msg) {
        println(tag, LogLevel.ERROR, msg);
    }

    public static class Builder {
        private int logLevel = LogLevel.ALL;
        private String tag = "Road7SDK";
        private List<Printer> printers = new ArrayList<>();

        public Builder() {
        }

        /**
         * Reuses the logger's printer list object itself, so printers added here land in that same
         * list, which already holds the Android printer added by the earlier build.
         */
        public Builder(Logger logger) {
            tag = logger.mTag;
            logLevel = logger.mFilterLogLevel;
            printers = logger.mPrinters;
        }

        public Builder addPrinter(Printer printer) {
            printers.add(printer);
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }


        public Logger build() {
            // Each call adds another Android printer to the list, so calling build twice on one
            // builder leaves two in it.
            printers.add(DefaultsFactory.createAndroidPrinter());
            return new Logger(this);
        }
    }
}
