/*
 * Lets an action through at most once per time window for each key. The last accepted time for
 * each key is kept in a static map that every caller shares.
 */
package com.renlara.sdk.common.util;

import java.util.HashMap;
import java.util.Map;

public class ThrottleUtils {

    private static final long DEFAULT_LIMIT = 1500;

    private static final Map<String, Long> sClickTimeMap = new HashMap<>();

    public static boolean check(String method, long limit) {
        final long current = System.currentTimeMillis();
        // An unseen key counts as last accepted at 0, so its first call passes. If a call was
        // accepted at time t and the limit is 1500, a call at t+1500 is rejected and one at t+1501
        // passes. A rejected call does not update the stored time.
        final long last = sClickTimeMap.containsKey(method) ? sClickTimeMap.get(method) : 0;
        final long duration = current - last;
        if (duration > 0 && duration > limit) {
            sClickTimeMap.put(method, current);
            return true;
        }
        return false;
    }

    public static boolean check(String method) {
        return check(method, DEFAULT_LIMIT);
    }

}
