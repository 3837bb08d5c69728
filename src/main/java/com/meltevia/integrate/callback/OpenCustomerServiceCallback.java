/*
 * Reports a customer service result as a type, a code and a message.
 */
package com.meltevia.integrate.callback;

/**
 * 客服系统CallBack
 */
public interface OpenCustomerServiceCallback {
	void openCustomerServiceBack(int type, int code, String msg);
}
