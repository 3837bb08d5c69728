/*
 * Writes log items to one file through a single daemon thread, so file I/O never runs on the
 * caller's thread and lines are appended in the order println was called. The builder's directory
 * and file name fix the target. An optional clean strategy is queued before any line, so expired
 * files are removed before the first write. Each write reopens the file in append mode and closes
 * it, creating the directory first when it is missing.
 */
package com.renlara.sdk.common.log.printer.impl;

import com.renlara.sdk.common.log.LogLevel;
import com.renlara.sdk.common.log.printer.LogItem;
import com.renlara.sdk.common.log.printer.Printer;
import com.renlara.sdk.common.log.strategy.FileLastModifiedCleanStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Appends "time level/tag: message" lines to logDir/logFileName on its own thread. Expired files
 * in logDir are cleaned once, when the printer is built.
 */
public class FilePrinter implements Printer {

    private final File mLogFile;
    /**
     * A daemon thread does not keep the process alive, so lines still queued when the process ends
     * are never written.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Road7-FilePrinter");
        thread.setDaemon(true);
        return thread;
    });

    private FilePrinter(Builder builder) {
        File logDir = new File(builder.logDir);
        mLogFile = new File(logDir, builder.logFileName);
        final FileLastModifiedCleanStrategy cleanStrategy = builder.cleanStrategy;
        if (cleanStrategy != null) {
            mExecutor.execute(() -> cleanStrategy.clean(logDir));
        }
    }

    @Override
    public void println(LogItem logItem) {
        if (logItem.mLogLevel < logItem.mFilterLogLevel) {
            return;
        }
        // The line is built on the caller's thread, so the worker only sees a finished string and
        // not the mutable LogItem, which may change afterwards.
        final String line = logItem.mTime + " " + LogLevel.getShortLevelName(logItem.mLogLevel)
                + "/" + logItem.mTag + ": " + logItem.mMessage + "\n";
        mExecutor.execute(() -> write(line));
    }

    private void write(String line) {
        try {
            File dir = mLogFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // Opening with append=true for each line holds no file handle between writes, so a
            // file deleted by cleaning or by hand is simply created again.
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(mLogFile, true), StandardCharsets.UTF_8)) {
                writer.write(line);
            }
        } catch (Throwable ignored) {
            // a log line that can't be written is dropped
        }
    }

    public static class Builder {
        private String logDir;
        private String logFileName;
        private FileLastModifiedCleanStrategy cleanStrategy;

        public Builder logDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public Builder logFileName(String logFileName) {
            this.logFileName = logFileName;
            return this;
        }

        public Builder cleanStrategy(FileLastModifiedCleanStrategy cleanStrategy) {
            this.cleanStrategy = cleanStrategy;
            return this;
        }

        public FilePrinter build() {
            return new FilePrinter(this);
        }
    }
}
