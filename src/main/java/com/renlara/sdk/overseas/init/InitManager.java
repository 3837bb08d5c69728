/*
 * Contract for SDK initialization: an Activity-based init entry, a three-value state with a getter
 * and a setter, and access to the resulting config.
 */
package com.renlara.sdk.overseas.init;

import android.app.Activity;

import com.renlara.sdk.overseas.init.entity.ConfigEntity;

public interface InitManager {

    int INIT_NOT_STARTED = 0;
    int INIT_IN_PROGRESS = 1;
    int INIT_COMPLETED = 2;

    void init(Activity activity);

    void setInitState(int state);

    int getInitState();

    ConfigEntity getConfigEntity();

    boolean isInit();
}
