package com.renlara.sdk.common.callback;

/**
 * 泛型用于区分不同类型的回调
 */
@SuppressWarnings({"unused", "squid:S1610"})
public interface ResultCallback<T> extends Callback<T> {

    /**
     * @param result 数据或错误信息
     */
    void onComplete(Result<T> result);


}
