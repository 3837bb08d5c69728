package com.meltevia.integrate.callback;

/**
 * 邀请CallBack（保留，未回调）
 */
public interface GameInviteCallBack {
}
