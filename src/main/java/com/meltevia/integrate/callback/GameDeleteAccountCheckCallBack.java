package com.meltevia.integrate.callback;

/**
 * 非渠道独代注销前置检查CallBack
 *
 */
public interface GameDeleteAccountCheckCallBack {

	/**
	 * 判断是否允许注销账号
	 * @param code 100为检查通过，以下为失败
	 *          -1 其他未知错误，GameMsg中为详细描述信息
	 *          -2/-102 未登录
	 *          -3/-13 接口暂未启用
	 *          -4 特殊错误
	 * @param msg 注销账号审核信息
	 */
	void checkDeleteAccountResult(int code, String msg);
}
