package com.meltevia.integrate.callback;

/**
 * 登出CallBack
 */
public interface GameLogoutCallBack {
	/** 登出成功 */
	void logoutSuccessCallback();
}
