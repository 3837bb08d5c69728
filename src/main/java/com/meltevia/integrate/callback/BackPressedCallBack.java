package com.meltevia.integrate.callback;

/**
 * 返回键CallBack
 */
public interface BackPressedCallBack {
	/** 0 由游戏处理返回，1 退出游戏 */
	void backPressedCallback(int type);
}
