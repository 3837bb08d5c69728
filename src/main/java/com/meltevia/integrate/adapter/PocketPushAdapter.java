/*
 * Implements IPush with all three methods empty, so the autoInit flag, the user alias and the
 * auto-register flag are ignored unless a subclass overrides them.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;

import com.meltevia.integrate.api.IPush;

/**
 * 推送功能空实现的 {@link IPush}。
 */
public abstract class PocketPushAdapter implements IPush {

    @Override
    public void setAutoInit(boolean autoInit) {
    }

    @Override
    public void registerPush(Activity activity, String userAlias) {
    }
    @Override
    public void registerPush(Activity activity, boolean autoRegisterMsg, String userAlias) {
    }
}
