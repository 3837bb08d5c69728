/*
 * Runnable that computes a value from the stored Context and saves it into a static field of
 * another class.
 */
package com.netease.htprotect.u3007ou30070Ou30070O;

import android.content.Context;

final class Oo0 implements Runnable {
    final Context O8〇oO8〇88;

    Oo0(Context context) {
        this.O8〇oO8〇88 = context;
    }

    @Override
    public final void run() {
        u3007oO.〇Ooo = com.netease.htprotect.O8u3007oO8u300788.O8u3007oO8u300788.O8〇oO8〇88(O8〇oO8〇88);
        // This runs after the store and is skipped when the field is null.
        if (u3007oO.O8〇oO8〇88 != null)
            u3007oO.O8〇oO8〇88.countDown();
    }
}
