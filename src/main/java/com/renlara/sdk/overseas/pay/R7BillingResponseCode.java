/*
 * Integer result codes for billing callbacks, such as the OK that R7BillingClientAdapter reports.
 * Source retention means the annotation type itself is dropped after compilation, and only the
 * inlined constant values remain. The codes run from 1001 to 1030, plus DEFAULT at 1099. The
 * exceptions are OK at 0 and USER_CANCELED at 6, which lie outside that range.
 */
package com.renlara.sdk.overseas.pay;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface R7BillingResponseCode {
    int OK = 0;
    int SERVICE_TIMEOUT = 1001;
    int FEATURE_NOT_SUPPORTED = 1002;
    int SERVICE_DISCONNECTED = 1003;
    /**
     * USER_CANCELED is the only non-zero code below 1001, so a check such as code >= 1001 would
     * not count a cancel.
     */
    int USER_CANCELED = 6;
    int SERVICE_UNAVAILABLE = 1004;
    int BILLING_UNAVAILABLE = 1005;
    int ITEM_UNAVAILABLE = 1006;
    int DEVELOPER_ERROR = 1007;
    int ERROR = 1008;
    int ITEM_ALREADY_OWNED = 1009;
    int ITEM_NOT_OWNED = 1010;
    int NEED_UPDATE = 1011;
    int SECURITY_ERROR = 1012;
    int BLOCKED_APP = 1013;
    int NOT_SUPPORT_SANDBOX = 1014;
    int ERROR_DATA_PARSING = 1015;
    int ERROR_SIGNATURE_VERIFICATION = 1016;
    int ERROR_ILLEGAL_ARGUMENT = 1017;
    int ERROR_UNDEFINED_CODE = 1018;
    int ERROR_SIGNATURE_NOT_VALIDATION = 1019;
    int ERROR_UPDATE_OR_INSTALL = 1020;
    int RESULT_EMERGENCY_ERROR = 1021;
    int NEED_LOGIN = 1022;
    int FAIL = 1023;
    int MAKE_ORDER_FAILED = 1024;
    int PRODUCT_ID_ALREADY_OWNED = 1025;

    /**
     * 支付成功, 但返回商品列表为空
     */
    int PRODUCT_EMPTY = 1026;

    /**
     * 查询商品列表失败
     */
    int QUERY_SKU_FAILED = 1027;

    /**
     * 服务连接失败
     */
    int SERVICE_CONNECT_FAILED = 1028;
    int UNKNOWN = 1029;
    int NETWORK_ERROR = 1030;

    /**
     * 默认错误码
     */
    int DEFAULT = 1099;
}
