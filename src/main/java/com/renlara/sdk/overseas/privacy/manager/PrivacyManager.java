/*
 * Contract for privacy consent: checkPrivacy resolves it through a result callback,
 * getPrivacyState reads it and setPrivacyState records it.
 */
package com.renlara.sdk.overseas.privacy.manager;

import android.app.Activity;

import com.renlara.sdk.common.callback.ResultCallback;

/**
 * <p>
 * 隐私协议管理器
 */
public interface PrivacyManager {

    /**
     * 检查隐私协议
     * @param activity
     * @param privacyResultCallback
     */
    public void checkPrivacy(Activity activity, ResultCallback<Boolean> privacyResultCallback);

    /**
     * 获取隐私协议的同意状态
     */
    public boolean getPrivacyState();

    /**
     * Takes no value; PrivacyManagerImpl records consent as given.
     */
    public void setPrivacyState();
}
