package com.netease.htprotect.O8u3007oO8u300788;

import android.content.Context;

/**
 * Stand-in for a class inside NetEase's obfuscated anti-cheat SDK, written only from how the
 * fragment Oo0.java uses it (a static method taking a Context). Nothing is decoded; the vendor's
 * value cannot be had, so it answers null.
 */
public final class O8u3007oO8u300788 {
    public static Object O8〇oO8〇88(Context context) {
        return null;
    }
}
