/*
 * Reads whole files into strings and deletes files or directory trees. Failures become "" or false
 * instead of exceptions.
 */
package com.renlara.sdk.common.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileUtils {

    private FileUtils() {
    }

    public static String readFile(String path) {
        return readFile(path, "UTF-8");
    }

    /**
     * The whole file decoded with the charset; "" when it is absent or unreadable.
     */
    public static String readFile(String path, String charset) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        // A directory or a missing path returns "" before any stream is opened.
        if (!file.isFile()) {
            return "";
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            // Decoding runs once on the full buffer, so characters split across reads stay intact.
            // An unknown charset name throws here and yields "".
            return outputStream.toString(charset);
        } catch (Exception e) {
            LogUtils.e("readFile failed, " + path + ", " + e);
            return "";
        } finally {
            ObjectUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Deletes a file, or a directory with everything in it. True when nothing is left at path.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        // listFiles can return null for an unreadable directory; then only the directory's own
        // delete is tried.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Children go first because a non-empty directory can't be deleted. Their results are
        // ignored, so any child left behind makes this delete return false.
        return file.delete();
    }
}
