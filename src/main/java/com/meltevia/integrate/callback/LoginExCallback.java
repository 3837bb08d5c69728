package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.LoginResult;

/**
 * Extended login result. On success you get a LoginResult; on failure, -1 means the user-centre
 * login failed and -2 means fetching startup info failed.
 */
public interface LoginExCallback{

	/**
	 * 返回成功
	 */
	void loginExSuccess(LoginResult result);
	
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
