package com.meltevia.integrate.callback;

/**
 * 社会化分享CallBack
 */
public interface SocialCallBack {
	/** 成功，参数为分享类型 */
	void socialSuccess(int code);

	/** 失败 */
	void socialFail(int code, String msg);
}
