package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.TransResult;

/**
 * 游戏转移CallBack
 */
public interface GameTransCallback {
	/**
	 * 转移成功
	 */
	void transSuccess(TransResult result);

	/**
	 * 转移失败
	 * @param code 100为转移成功，以下为失败
	 * 	            -1 其他未知错误，GameMsg中为详细描述信息
	 * 	            -2/-102 未登录
	 * 	            -3/-13 接口暂未启用
	 * 	            -4 特殊错误
	 * 	            -6 转移失败，过程中出现的外部异常
	 * 	            -7 转移失败，参数错误
	 * 	            -8/-301 游戏设备转移失败，包含详细信息
	 * 	            -9/-302 获取游戏最新存档信息失败
	 * @param msg 详细信息
     */
	void transFail(int code, String msg);
}
