/*
 * Callback reporting that initialization succeeded, or that it failed with an error code and
 * message.
 */
package com.renlara.sdk.overseas.init.callback;

public interface InitCallBack {

    void initSucceed();

    void initFailed(int errorCode, String errorMsg);
}
