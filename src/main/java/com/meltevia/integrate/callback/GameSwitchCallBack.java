package com.meltevia.integrate.callback;

/**
 * 功能扩展开关查询CallBack
 */
public interface GameSwitchCallBack extends SDKSwitchCallBack {

}
