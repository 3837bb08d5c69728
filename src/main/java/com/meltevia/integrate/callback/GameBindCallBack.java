package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.BindInfoResult;

/**
 * 平台绑定CallBack
 */
public interface GameBindCallBack{
	
	/**
	 * 绑定成功
	 */
	void bindSuccess(BindInfoResult result);
	
	/**
	 * 绑定失败
	 * @param code 100成功，以下为失败
	 * @param subCode 子编码
	 * @param msg 失败信息
     */
	void bindFail(int code, int subCode, String msg);

}
