/*
 * Holds the scheme names and the relative endpoint paths the SDK calls, grouped by config, user,
 * account-binding and account-deletion services. Each path begins with a service prefix such as
 * config-sdk, user-sdk, extend-sdk or cancel-service. No host is included, so a base address and
 * scheme must be joined on before a request is sent.
 */
package com.renlara.sdk.overseas.constant;

public class Url {

    /**
     * Scheme names only, without "://". The joining code must add the separator.
     */
    public static final String HTTP = "http";
    public static final String HTTPS = "https";

    public static final String URL_EVENT_CONFIG = "config-sdk/road7/config/event/get";
    public static final String URL_INIT = "config-sdk/road7/config/init";
    public static final String URL_LOGIN = "user-sdk/road7/user/login";
    public static final String URL_ACTIVATION = "extend-sdk/road7/report/device/activation";

    // 绑定确认接口调用
    public static final String URL_BIND_QUERY_THIRD_PARTY = "user-sdk/road7/user/thirdparty/get";

    /**
     * From here the fields are not final, so they are ordinary static variables and can be
     * reassigned at runtime, unlike the final constants above.
     */
    public static String URL_REGISTER = "user-sdk/road7/user/register";
    public static String URL_AUTO_LOGIN = "user-sdk/road7/user/token/login";
    public static String URL_FORGET_PWD = "user-sdk/road7/user/password/forget";
    public static String URL_CHANGE_PWD = "user-sdk/road7/user/password/change";
    public static String URL_GET_VALIDATE = "user-sdk/road7/user/validatecode/get";
    public static String URL_BIND_THIRD_PARTY = "user-sdk/road7/user/thirdparty/bind/v2";

    // 游客登录
    public static final String URL_SILENT_LOGIN = "user-sdk/road7/user/visitor/register";

    // 绑定手机号调用
    public static final String URL_BIND_CONTACT = "user-sdk/road7/user/contact/bind";

    // 账号迁移
    public static final String URL_MIGRATION_ACCOUNT = "/user-sdk/road7/user/wan/migrate";

    /**
     * All account-deletion endpoints share the cancel-service prefix rather than user-sdk.
     */
    public static String URL_DELETE_ACCOUNT_PRE_CHECK = "cancel-service/road7/user/cancellation/account/precheck";
    public static String URL_DELETE_ACCOUNT_LINK_CONTENT = "cancel-service/road7/extend/cancel/account/get/content";
    public static String URL_DELETE_ACCOUNT_GET_VALIDATECODE = "cancel-service/road7/user/cancellation/account/validatecode/get";
    public static String URL_DELETE_ACCOUNT_CONFIRM = "cancel-service/road7/user/cancellation/account/execute";

    public static String URL_DELETE_ACCOUNT_SEND_EMAIL = "cancel-service/road7/user/cancellation/account/apply/email";
    public static String URL_DELETE_ACCOUNT_ACTIVATION = "cancel-service/road7/user/cancellation/account/reactivation";
    /**
     * Starts with a leading slash, like URL_MIGRATION_ACCOUNT and unlike the other deletion paths.
     */
    public static String URL_DELETE_ACCOUNT_SEND_ACTIVATE_EMAIL = "/cancel-service/road7/user/cancellation/account/activate/email";
}
