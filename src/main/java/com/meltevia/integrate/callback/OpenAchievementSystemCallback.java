/*
 * Reports an achievement system result as a type, a code and a message.
 */
package com.meltevia.integrate.callback;

/**
 * 成就系统CallBack
 */
public interface OpenAchievementSystemCallback {
	void openAchievementSystemBack(int type, int code, String msg);
}
