/*
 * Base activity whose window has no title bar and is kept in full-screen mode.
 */
package com.renlara.sdk.overseas.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.renlara.sdk.common.util.ScreenUtils;

public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before any content is set, so subclasses set their layout only after
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScreenUtils.fullScreen(getWindow());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ScreenUtils.fullScreen(getWindow());
        }
    }
}
