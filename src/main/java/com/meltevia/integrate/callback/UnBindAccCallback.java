/*
 * Reports an unbind: success returns a BindAccResult, and failure returns a type, a code and a
 * message.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.BindAccResult;

/**
 * 解绑账号CallBack
 */
public interface UnBindAccCallback {
	void unBindSuccess(BindAccResult result);

	void unBindFail(int type, int code, String msg);
}
