/*
 * Forwards onActivityResult through one shared instance to an adapter fetched from
 * ComponentFactory. Results that arrive before init, or after the factory returned null, are
 * dropped.
 */
package com.meltevia.integrate.component;

import android.app.Activity;
import android.content.Intent;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.adapter.PocketShareLifecycleAdapter;

public class PocketShareLifecycleComponent {


    private PocketShareLifecycleAdapter pocketShareLifecycleAdapter;
    private static PocketShareLifecycleComponent instance;
    /**
     * Guards init so that each instance asks the factory at most once.
     */
    private boolean isShareLifecycleComponentInit = false;

    private PocketShareLifecycleComponent() {
    }

    public static PocketShareLifecycleComponent getInstance() {
        if (instance == null) {
            instance = new PocketShareLifecycleComponent();
        }
        return instance;
    }

    /**
     * 只初始化一次
     */
    public void init() {
        if (!isShareLifecycleComponentInit) {
            // The flag is set before the factory call, so a null result is never retried. A second
            // init call finds the flag true and leaves the adapter null.
            isShareLifecycleComponentInit = true;
            pocketShareLifecycleAdapter = (PocketShareLifecycleAdapter) ComponentFactory.getInstance().initComponent(5);
        }
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        if (pocketShareLifecycleAdapter == null) {
            return;
        }
        pocketShareLifecycleAdapter.onActivityResult(context, requestCode, resultCode, data);
    }

}
