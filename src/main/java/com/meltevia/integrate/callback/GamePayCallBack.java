package com.meltevia.integrate.callback;

/**
 * 支付CallBack
 */
public interface GamePayCallBack {
	/** 支付成功，参数为订单号 JSON */
	void paySuccess(String orderIdJson);

	/** 支付失败 */
	void payFail(int payWay, int code, String msg, String orderId);

	/** 支付取消 */
	void payCancel();

	/** 支付取消，参数为订单号 JSON */
	void payCancel(String orderIdJson);
}
