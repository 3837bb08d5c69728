package com.meltevia.integrate.callback;

/**
 * 下单CallBack（保留，未回调）
 */
public interface MakeOrderCallBack {
}
