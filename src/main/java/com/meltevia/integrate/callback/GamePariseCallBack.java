package com.meltevia.integrate.callback;

/**
 * 点赞CallBack（保留，未回调）
 */
public interface GamePariseCallBack {
}
