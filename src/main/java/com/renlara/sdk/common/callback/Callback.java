package com.renlara.sdk.common.callback;

/**
 * 泛型用于区分不同类型的回调
 */
@SuppressWarnings({"unused", "squid:S1610"})
public interface Callback<T> {


}
