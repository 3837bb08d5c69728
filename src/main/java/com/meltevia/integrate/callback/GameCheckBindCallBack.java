package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.BindInfoResult;

import java.util.List;

/**
 * 平台检测绑定状态CallBack
 */
public interface GameCheckBindCallBack{

	/**
	 * 检测绑定成功
	 */
	void checkBindSuccess(List<BindInfoResult> checkResult);

	/**
	 * 检测绑定失败
	 */
	void checkBindFail(int code, String msg);

}
