/*
 * Forwards share, praise, invite and social-plugin requests from one shared instance to an adapter
 * obtained from ComponentFactory. init must run before the forwarding methods. Until init has set
 * the adapter, or if the factory returned null, every call returns without doing anything.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.adapter.PocketShareAdapter;
import com.meltevia.integrate.bean.InviteParams;
import com.meltevia.integrate.bean.PraiseParams;
import com.meltevia.integrate.bean.ShareParams;
import com.meltevia.integrate.bean.SocialParams;

public class PocketShareComponent {

    /**
     * Stays null until init runs, and each forwarding method checks it before calling through.
     */
    private PocketShareAdapter shareComponent;
    private static PocketShareComponent instance;

    private PocketShareComponent() {

    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized PocketShareComponent getInstance() {
        if (instance == null) {
            instance = new PocketShareComponent();
        }
        return instance;
    }

    public void init(){
        // Each init call replaces the adapter with the factory's current result, and a result of
        // another type throws ClassCastException at this cast.
        shareComponent = (PocketShareAdapter)  ComponentFactory.getInstance().initComponent(2);
    }

    public void share(Activity context, ShareParams params) {
        if(shareComponent == null){
            return;
        }
        shareComponent.share(context, params);
    }

    public void praise(Activity context, PraiseParams params) {
        if(shareComponent == null){
            return;
        }
        shareComponent.praise(context, params);
    }

    public void invite(Activity context, InviteParams params){
        if(shareComponent == null){
            return;
        }
        shareComponent.invite(context, params);
    }

    public void socialPlugin(Activity context, SocialParams params){
        if(shareComponent == null){
            return;
        }
        shareComponent.socialPlugin(context, params);
    }

}
