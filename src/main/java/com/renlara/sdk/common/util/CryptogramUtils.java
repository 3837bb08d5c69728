package com.renlara.sdk.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 helpers for request signatures and file checks (lowercase hex).
 */
public class CryptogramUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private CryptogramUtils() {
    }

    /**
     * MD5 of the UTF-8 bytes as lowercase hex; null gives "".
     */
    public static String encryptMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // UTF-8 bytes, so non-ASCII text hashes the same on every device.
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LogUtils.e("encryptMD5 failed, " + e);
            return "";
        }
    }

    /**
     * MD5 of the file content as lowercase hex; null when the file can't be read.
     */
    public static String getFileMD5(File file) {
        // Directories and missing files give null, as do read errors below.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream inputStream = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            LogUtils.e("getFileMD5 failed, " + e);
            return null;
        } finally {
            ObjectUtils.closeQuietly(inputStream);
        }
    }

    /**
     * The values joined in ascending key order, with no keys or separators (null as "null"):
     * the text that is signed with md5(sortCode + key).
     */
    public static String sortCode(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        // Natural key order, case-sensitive with uppercase first; a null key throws. E.g. {b=2,
        // a=1, C=3} gives "312".
        TreeMap<String, Object> sorted = new TreeMap<>(params);
        for (Object value : sorted.values()) {
            builder.append(value);
        }
        return builder.toString();
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masked after shifting because bytes are signed; e.g. 0xA5 gives 'a' then '5'.
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
