/*
 * Declares one entry point that opens customer service from the given entity and reports the
 * outcome to the callback.
 */
package com.renlara.sdk.overseas.customer;

import android.content.Context;

import com.renlara.sdk.overseas.callback.CustomerServiceCallback;
import com.renlara.sdk.overseas.entity.CustomerServiceEntity;

public interface CustomerManager {

    void openCustomerService(Context context, CustomerServiceEntity customerServiceEntity, CustomerServiceCallback customerServiceCallback);
}
