package com.meltevia.integrate.callback;

/**
 * 截屏监听CallBack
 */
public interface ScreenShotCallBack {
	/** 截屏图片路径 */
	void getScreenShotPath(String path);
}
