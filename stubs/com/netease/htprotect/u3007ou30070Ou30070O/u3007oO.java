package com.netease.htprotect.u3007ou30070Ou30070O;

import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for a holder class inside NetEase's obfuscated anti-cheat SDK, written only from how the
 * fragment Oo0.java uses it (a value slot and a latch that may be null). Nothing is decoded.
 */
final class u3007oO {
    static volatile Object 〇Ooo;
    static volatile CountDownLatch O8〇oO8〇88;
}
