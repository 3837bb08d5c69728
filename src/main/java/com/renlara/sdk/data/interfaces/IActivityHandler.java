/*
 * An implementation takes one RDataConfig with a result callback, then events one at a time or as
 * a list, and follows the six activity lifecycle stages.
 */
package com.renlara.sdk.data.interfaces;

import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.RDataEvent;

import java.util.ArrayList;

/**
 * Receives init, events and the host activity's lifecycle.
 */
public interface IActivityHandler {

    void init(RDataConfig config, IResultCallBack resultCallBack);

    void trackEvent(RDataEvent data);

    void trackEvent(ArrayList<RDataEvent> dataList);

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
