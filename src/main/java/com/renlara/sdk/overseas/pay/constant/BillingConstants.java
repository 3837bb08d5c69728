/*
 * Shared constants for the billing flow: event names, state codes, parameter keys, retry flag
 * values and a method name. All are compile-time constants, so Java inlines them into callers, and
 * a changed value needs those callers recompiled.
 */
package com.renlara.sdk.overseas.pay.constant;

public class BillingConstants {

    public static final int ERR_CODE_252 = 252;

    /**
     * Event values are lowercase snake_case strings that do not always match the constant name;
     * EVENT_QUERY_PURCHASES_WHEN_CONSUME maps to the singular "query_purchase_when_consume".
     */
    public static final String EVENT_QUERY_PURCHASES_WHEN_PAY = "query_purchases_when_pay";
    public static final String EVENT_QUERY_PRODUCT_DETAILS = "query_product_details";
    public static final String EVENT_SHOW_PAYMENT_DIALOG = "show_payment_dialog";
    public static final String EVENT_LAUNCH_BILLING_FLOW = "launch_billing_flow";
    public static final String EVENT_CONSUME_WHEN_PAY = "consume_when_pay";
    public static final String EVENT_FINISH_PAY_CONSUME = "finish_pay_consume";
    public static final String EVENT_CONNECT_PAY_SERVICE = "connect_pay_service";
    public static final String EVENT_CONSUME_ASYNC = "consume_async";
    public static final String EVENT_SYNC_PURCHASES = "sync_purchases";
    public static final String EVENT_QUERY_PURCHASES_WHEN_CONSUME = "query_purchase_when_consume";
    public static final String EVENT_SDK_MAKE_ORDER = "overseas_sdk_make_order";
    public static final String EVENT_QUERY_PURCHASES_WHEN_NO_NEED_TO_RETRY = "query_purchase_when_no_need_to_retry";
    public static final String EVENT_GET_PAY_WINDOW = "get_pay_window";
    public static final String EVENT_SHOW_PRODUCT_LIST = "show_product_list";

    /**
     * State codes are not in lifecycle order: start is 2, after failed 0 and succeeded 1.
     */
    public static final int STATE_FAILED = 0;
    public static final int STATE_SUCCEED = 1;
    public static final int STATE_START = 2;

    public static final String PARAM_RETRY_FLAG = "retry_flag";
    public static final String PARAM_CLIENT_STATUS = "pay_client_status";
    public static final String PARAM_PAY_FAILED_DESC = "pay_failed_desc";
    public static final String PARAM_SHOULD_RETRY = "should_retry";

    /**
     * Retry flag values use 1 for yes and 0 for no.
     */
    public static final int RETRY_FLAG_Y = 1;
    public static final int RETRY_FLAG_N = 0;

    public static final String METHOD_NAME = "billing";

    /**
     * These keys have camelCase values, unlike the snake_case ones above; PARAM_MSG and
     * PARAM_MESSAGE are separate keys, "msg" and "message".
     */
    public static final String PARAM_CODE = "code";
    public static final String PARAM_MSG = "msg";
    public static final String PARAM_IS_SUCCESS = "isSuccess";
    public static final String PARAM_MESSAGE = "message";
    public static final String PARAM_HAS_OWNED = "hasOwned";
    public static final String PARAM_PRODUCTS = "products";

}
