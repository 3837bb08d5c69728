/*
 * Reports that real-name verification has finished, with a result code and a message.
 */
package com.meltevia.integrate.callback;

/**
 * 实名认证CallBack
 */
public interface VerifyCallback {
	void finish(int code, String msg);
}
