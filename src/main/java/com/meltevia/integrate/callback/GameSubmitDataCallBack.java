/*
 * Reports how a role data submission ended: success, failure or cancel, with no further detail.
 */
package com.meltevia.integrate.callback;

/**
 * 上报角色数据CallBack
 */
public interface GameSubmitDataCallBack {
	void submitDataSuccess();

	void submitDataFail();

	void submitDataCancel();
}
