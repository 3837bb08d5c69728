package com.meltevia.integrate.callback;

/**
 * 请求权限CallBack
 */
public interface AskPermissionCallBack {
	/** "0" 已授权，"1" 拒绝，"2" 拒绝且不再询问 */
	void result(String result);
}
