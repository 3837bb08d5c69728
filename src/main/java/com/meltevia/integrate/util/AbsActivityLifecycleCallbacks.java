/*
 * Detects when the app as a whole moves between foreground and background by counting started
 * activities, and reports each change as a tracking event. onActivityStarted and onActivityStopped
 * adjust one counter, and only its 0-to-1 and 1-to-0 changes call onActivityLifecycleEvent, which
 * builds a process record and hands it to LogPoints. The other callbacks do nothing.
 */
package com.meltevia.integrate.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.analysis.process.event.StartUpProcessEvent;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.event.base.EventSource;

public class AbsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities currently between onStart and onStop; it belongs to this instance, so
     * each registered instance keeps its own count.
     */
    private int sActivityStartCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++sActivityStartCount;
        // Only the first start after a count of zero counts as entering the foreground, e.g. A
        // starts (1, event), B starts (2, no event).
        if(sActivityStartCount == 1){
            Log.i("MelteviaSDK", "abs后台切换到前台");
            onActivityLifecycleEvent(1);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        --sActivityStartCount;
        // Back at zero means no activity is started, so the app is reported as backgrounded;
        // continuing the example, A stops (1) and then B stops (0, event).
        if(sActivityStartCount == 0){
            Log.i("MelteviaSDK", "abs前台切换到后台");
            onActivityLifecycleEvent(0);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    // state: 1 = foreground, otherwise background
    private void onActivityLifecycleEvent(int state){
        // Any state other than 1 is treated as background, giving id "abstract_app_background"
        // with code 2; the foreground case uses code 1.
        ProcessBean processBean;
        if (state == 1) {
            processBean = new ProcessBean("abstract_app_foreground", "应用切换到前台", 1);
        } else {
            processBean = new ProcessBean("abstract_app_background", "应用切换到后台", 2);
        }

        // The event carries the ABSTRACT source, a null third argument and the shared success
        // extras before it goes to LogPoints.
        StartUpProcessEvent processEvent = new StartUpProcessEvent(EventSource.ABSTRACT, processBean, null, Constants.getSuccessExtraMap());
        LogPoints.trackDataEvent(processEvent);
    }
}
