package com.meltevia.integrate.callback;

/**
 * 初始化CallBack
 */
public interface GameInitCallBack {
	/** 初始化成功 */
	void initSuccess();

	/** 初始化失败 */
	void initFail(int code, String msg);

	/** 渠道初始化透传信息 */
	void exInfoBack(String msg);

	/** 渠道本地商品信息 */
	void localGoodsCallback(String msg);
}
