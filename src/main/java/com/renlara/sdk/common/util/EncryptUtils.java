package com.renlara.sdk.common.util;

/**
 * MD5 as lowercase hex (same as CryptogramUtils.encryptMD5); null gives "".
 */
public class EncryptUtils {

    private EncryptUtils() {
    }

    public static String md5(String text) {
        // Delegates so both helpers always give identical hashes.
        return CryptogramUtils.encryptMD5(text);
    }
}
