/*
 * Package-private helper for the permission code. It walks a context's wrapper chain to reach an
 * Activity.
 */
package com.renlara.sdk.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

class Utils {

    private Utils() {
    }

    /**
     * The Activity behind a context, unwrapping ContextWrappers; null when there is none.
     */
    static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // A context that is not a wrapper has no base to follow, so the walk ends.
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper whose base is itself would loop forever, so the walk stops here.
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }
}
