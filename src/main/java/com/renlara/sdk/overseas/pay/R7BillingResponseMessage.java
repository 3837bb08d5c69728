/*
 * Message strings paired with some of the response codes, as the adapter pairs OK with OK. Ten
 * messages exist; nine share a name with a code, but ITEM_UNAVAILABLE_WHEN_PURCHASE has no
 * same-named code.
 */
package com.renlara.sdk.overseas.pay;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface R7BillingResponseMessage {

    String OK = "OK";
    String USER_CANCELED = "Payment Cancel";
    String NEED_LOGIN = "login is required.";
    String ERROR = "Another undefined error occurred.";
    String SERVICE_CONNECT_FAILED = "服务连接失败";
    String PRODUCT_EMPTY = "The payment is successful, but the returned product list is empty";
    String PRODUCT_ID_ALREADY_OWNED = "This product has already been purchased and has not been consumed";
    String ITEM_UNAVAILABLE_WHEN_PURCHASE = "The product query is successful, but the product list is empty";
    String UNKNOWN = "Payment result is unknown";
    String ERROR_DATA_PARSING = "An error occurred in the response data parsing.";
}
