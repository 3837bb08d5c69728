/*
 * Routes the activity-result callback of the framework's share lifecycle adapter into the
 * simulated channel, where SimulateSDK only logs the request code, result code and Intent.
 */
package com.meltevia.achive;

import android.app.Activity;
import android.content.Intent;

import com.meltevia.integrate.adapter.PocketShareLifecycleAdapter;

/*
 * 渠道适配时需要的 Activity 回调（如 onActivityResult）在此类中重写
 */
public class SimulateShareLifecycle extends PocketShareLifecycleAdapter {

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        // 模拟 sdk 定制 onActivityResult 逻辑
        SimulateSDK.getInstance().onActivityResult(context, requestCode, resultCode, data);
    }
}
