package com.renlara.internal.interfaces;

/**
 * 退出/返回键结果回调
 */
public interface BackCallBack {

    /**
     * @param code 0 时走默认返回处理，其它值退出游戏
     */
    void onResult(int code);
}
