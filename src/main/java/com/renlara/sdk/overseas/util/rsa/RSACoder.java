package com.renlara.sdk.overseas.util.rsa;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

/**
 * Reversible encoding of the saved password (user_table): encode on write, decode on read.
 */
public class RSACoder {

    public static String encode(String data) {
        if (data == null) {
            // null encodes to "", which decode turns back into "", so a missing password reads as
            // empty.
            return "";
        }
        return Base64.encode(data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * @return the original text; "" for null, empty or unreadable input
     */
    public static String decode(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            return new String(Base64.decode(data), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
