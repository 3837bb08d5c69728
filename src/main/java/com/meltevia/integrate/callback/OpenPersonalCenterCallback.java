/*
 * Reports a personal centre result as a code and a message, with no type.
 */
package com.meltevia.integrate.callback;

/**
 * 个人中心CallBack
 */
public interface OpenPersonalCenterCallback {
	void openPersonalCenterBack(int code, String msg);
}
