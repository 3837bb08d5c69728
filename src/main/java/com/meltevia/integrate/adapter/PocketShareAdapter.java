/*
 * Gives share channels a base in which all four entry points do nothing, so a subclass overrides
 * only the calls its channel supports and the others quietly drop the request.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;

import com.meltevia.integrate.bean.InviteParams;
import com.meltevia.integrate.bean.PraiseParams;
import com.meltevia.integrate.bean.ShareParams;
import com.meltevia.integrate.bean.SocialParams;

/**
 * 分享功能空实现；渠道只重写自己支持的方法。
 */
public abstract class PocketShareAdapter {

    /**
     * No-op: channels without sharing never call back.
     */
    public void share(Activity activity, ShareParams params) {
    }

    /**
     * Praise and invite follow the same rule as share: a channel that does not override them fires
     * no callback.
     */
    public void praise(Activity activity, PraiseParams params) {
    }

    public void invite(Activity activity, InviteParams params) {
    }

    public void socialPlugin(Activity activity, SocialParams params) {
    }
}
