package com.meltevia.integrate.callback;

/**
 * 查询手机区号CallBack
 *
 */
public interface GameQueryRegionCallback {
	/**
	 *
	 * @param code 100成功，以下为失败
	 *             -1 其他未知错误，GameMsg中为详细描述信息
	 *             -4 特殊错误
	 *             -101 系统繁忙，请稍后重试
	 * @param result -1失败，其他为对应手机区号
	 */
	void onComplete(int code, String result);
}
