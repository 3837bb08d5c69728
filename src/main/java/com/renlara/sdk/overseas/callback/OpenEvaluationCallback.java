/*
 * Result callback specialised so that its result data is an Integer.
 */
package com.renlara.sdk.overseas.callback;

import com.renlara.sdk.common.callback.ResultCallback;

public interface OpenEvaluationCallback extends ResultCallback<Integer> {
}
