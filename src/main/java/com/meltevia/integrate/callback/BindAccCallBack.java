package com.meltevia.integrate.callback;

/**
 * 绑定账号CallBack（保留，未回调）
 */
public interface BindAccCallBack {
}
