package com.meltevia.integrate.callback;

/**
 * Failure-only form of LoginExCallback, with the same -1/-2 code meanings.
 */
public interface LoginFailExCallback{

	
	/**
	 * 返回
	 * @param resultCode 失败错误码
	 * 					-1 登录用户中心异常
	 * 					-2 获取启动信息异常
	 * 
	 * @param msg 错误信息
	 */
	void loginExFail(int resultCode, String msg);

}
