/*
 * Result callback specialised so that its result data is a String.
 */
package com.renlara.sdk.overseas.callback;

import com.renlara.sdk.common.callback.ResultCallback;

public interface SocialCallback extends ResultCallback<String> {

}
