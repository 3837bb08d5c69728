/*
 * Loads the push config from plugin_push_config.xml, then obtains a PocketPushAdapter from
 * ComponentFactory with index 4. The auto-init and registration calls do nothing until that plugin
 * is present.
 */
package com.meltevia.integrate.component;

import android.app.Activity;
import android.content.Context;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.adapter.PocketPushAdapter;

public class PocketPushComponent {

    private static PocketPushComponent instance;
    private PocketPushAdapter pushComponent;

    private PocketPushComponent() {
    }

    public static PocketPushComponent getInstance() {
        if (instance == null) {
            instance = new PocketPushComponent();
        }
        return instance;
    }
    public void init(Context context)
    {
        //不要修改这个名字
        ComponentFactory.getInstance().loadComponentInfo(context, "plugin_push_config.xml");
        // Config is loaded before the component is created; each init call repeats both steps and
        // replaces the stored plugin.
        pushComponent = (PocketPushAdapter) ComponentFactory.getInstance().initComponent(4);
    }
    /**
     * 自动初始化
     */
    public void setAutoInit(boolean autoInit) {
        if (pushComponent == null){
            return;
        }
        pushComponent.setAutoInit(autoInit);
    }

    /**
     * 注册前台推送相关token与推送开关
     * @param context
     * @param tag 是否接收前台推送
     * @param userAccount 渠道userAccount（UserAccountId）
     */
    public void registerPush(Activity context, boolean tag, String userAccount) {
        // tag and userAccount reach the adapter unchanged; with no plugin, registration is skipped
        // without notice.
        if (pushComponent == null){
            return;
        }
        pushComponent.registerPush(context, tag, userAccount);
    }

}
