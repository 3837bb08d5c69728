/*
 * Source-only annotation holding the OK and ERROR result codes for customer-service callbacks.
 */
package com.renlara.sdk.overseas.customer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CustomerServiceResult {
    int OK = 0;
    int ERROR = 1;
}
