/*
 * Reports a game-coin payment outcome: PayParams on success, or a result code and message on
 * failure.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.PayParams;

public interface GameCoinPaymentCallback {
	
	/**
	 * 支付成功
	 */
	public void onSucceed(PayParams info);
	
	/**
	 * 支付失败
	 */
	public void onFailed(int resultCode, String msg);

}
