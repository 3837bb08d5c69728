/*
 * Callback split into onSucceed with data and onFailed with code, message.
 */
package com.renlara.sdk.common.callback;

@SuppressWarnings("squid:S1610")
public interface InnerCallback<T> extends Callback<T>{

    void onSucceed(T data);

    void onFailed(int code, String message);
}
