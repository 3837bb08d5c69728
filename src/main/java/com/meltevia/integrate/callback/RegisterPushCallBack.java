/*
 * Reports push registration failures only, each with a code and a message.
 */
package com.meltevia.integrate.callback;

/**
 * 注册推送CallBack，只回调失败
 */
public interface RegisterPushCallBack {
	void onFail(int code, String msg);
}
