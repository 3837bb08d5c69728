/*
 * Result callback handed to openCustomerService; success carries no data (Void).
 */
package com.renlara.sdk.overseas.callback;

import com.renlara.sdk.common.callback.ResultCallback;

public interface CustomerServiceCallback extends ResultCallback<Void> {
}
