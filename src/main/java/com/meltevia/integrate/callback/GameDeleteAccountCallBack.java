package com.meltevia.integrate.callback;

/**
 * 非渠道独代注销账号CallBack
 *
 */
public interface GameDeleteAccountCallBack {

	/**
	 * 注销账号结果
	 * @param code 100为注销成功，以下为失败
	 *          -1 其他未知错误，GameMsg中为详细描述信息
	 *          -2/-102 未登录
	 *          -3/-13 接口暂未启用
	 *          -4 特殊错误
	 *          -6 注销账号绑定项审核拒绝
	 * @param msg 注销账号结果信息
	 */
	void deleteAccountResult(int code, String msg);
}
