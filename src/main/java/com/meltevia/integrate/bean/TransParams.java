package com.meltevia.integrate.bean;

/**
 * 游戏币转移参数. Passed through to the channel's translate; no channel here reads it.
 */
public class TransParams {
}
