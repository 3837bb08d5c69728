package com.meltevia.integrate.bean;

/**
 * 游戏币转移成功结果. Handed to GameTransCallback.transSuccess; no channel here fills it.
 */
public class TransResult {
}
