package com.meltevia.integrate.callback;

/**
 * 分享CallBack（保留，未回调）
 */
public interface GameShareCallBack {
}
