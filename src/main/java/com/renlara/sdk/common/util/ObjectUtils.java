/*
 * Argument checks that throw R7Exception, and a close that swallows every Throwable; both are
 * static.
 */
package com.renlara.sdk.common.util;

import com.renlara.sdk.common.exception.R7Exception;

import java.io.Closeable;

public class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * Throws R7Exception naming the position of the first null argument.
     */
    public static void assertNotNull(Object... objects) {
        // A null varargs array, as from assertNotNull((Object[]) null), is reported without a
        // position.
        if (objects == null) {
            throw new R7Exception("argument is null");
        }
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] == null) {
                // Positions count from 0, so assertNotNull(a, null) throws "argument 1 is null".
                throw new R7Exception("argument " + i + " is null");
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }
}
