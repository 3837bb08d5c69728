package com.meltevia.integrate.callback;

/**
 * 检查权限CallBack
 */
public interface CheckPermissionCallBack {
	/** "0" 已授权，"1" 未授权 */
	void result(String result);
}
