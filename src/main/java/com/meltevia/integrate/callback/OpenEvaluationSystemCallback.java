/*
 * Reports an evaluation system result as a code and a message, with no type.
 */
package com.meltevia.integrate.callback;

/**
 * 评价系统CallBack
 */
public interface OpenEvaluationSystemCallback {
	void openEvaluationSystemBack(int code, String msg);
}
