package com.meltevia.integrate.callback;

/**
 * 完成订单CallBack（旧接口）
 */
public interface FinishOrderCallback {
	/** 订单已完成 */
	void finish();

	/** 完成订单失败 */
	void fail(int code);
}
