package com.renlara.sdk.common.log.strategy;

import java.io.File;

/**
 * Log files last modified longer ago than maxTimeMillis are deleted.
 */
public class FileLastModifiedCleanStrategy {

    private final long mMaxTimeMillis;

    public FileLastModifiedCleanStrategy(long maxTimeMillis) {
        this.mMaxTimeMillis = maxTimeMillis;
    }

    public boolean shouldClean(File file) {
        // lastModified() is 0 for a file it can't read, which counts as expired.
        return System.currentTimeMillis() - file.lastModified() > mMaxTimeMillis;
    }

    /**
     * Deletes the expired files directly inside logDir.
     */
    public void clean(File logDir) {
        File[] files = logDir.listFiles();
        // Null when logDir is missing or not a directory.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only plain files are checked; subdirectories stay.
            if (file.isFile() && shouldClean(file)) {
                file.delete();
            }
        }
    }
}
