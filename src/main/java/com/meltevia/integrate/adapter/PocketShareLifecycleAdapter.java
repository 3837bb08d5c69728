/*
 * Base for share channels that need Activity results; the default ignores every request code, so a
 * subclass overrides it to handle its own codes.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享渠道所需的 Activity 回调空实现（如 onActivityResult）。
 */
public abstract class PocketShareLifecycleAdapter {

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }
}
