package com.meltevia.integrate.callback;

/**
 * 切换账号（顶号）CallBack
 */
public interface SDKSwitchCallBack {
	/** 切换账号，参数表示是否需要重新登录 */
	void doSwitch(boolean isLoginAfterRestart);
}
