/*
 * Callback receiving either a typed result or a failure code and message.
 */
package com.renlara.sdk.common.network;

public interface RequestCallBack<R> {

    /**
     * 获取成功的结果，在主线程中回调
     */
    public void onSuccess(R result);

    /**
     * 获取失败的结果
     */
    public void onFailure(int code, String message);
}
