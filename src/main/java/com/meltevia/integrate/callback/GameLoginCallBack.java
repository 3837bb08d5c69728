package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.LoginResult;

/**
 * 登录CallBack
 */
public interface GameLoginCallBack {
	/** 登录成功 */
	void loginSuccess(LoginResult result);

	/** 登录失败，type 为登录方式 */
	void loginFail(int type, int code, String msg);
}
