package com.meltevia.integrate.callback;

/**
 * 退出游戏CallBack
 */
public interface GameExitCallBack {
	/** 确认退出 */
	void didExit();

	/** 取消退出 */
	void cancelExit();
}
