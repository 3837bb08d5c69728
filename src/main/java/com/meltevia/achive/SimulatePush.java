/*
 * Implements the push adapter by logging the arguments only, so no push registration takes place.
 */
package com.meltevia.achive;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketPushAdapter;
import com.renlara.sdk.common.util.LogUtils;

public class SimulatePush extends PocketPushAdapter {

    @Override
    public void setAutoInit(boolean autoInit) {

        LogUtils.i("simulate", "SimulatePush.setAutoInit----autoInit:" + autoInit);
    }

    @Override
    public void registerPush(Activity act, String info) {
        LogUtils.i("simulate", "模拟推送注册,openId :" + info);
    }

    @Override
    public void registerPush(Activity act, boolean isCanUse, String info) {
        // This overload logs the same text as the two-argument one and does not record isCanUse.
        LogUtils.i("simulate", "模拟推送注册,openId :" + info);
    }
}
