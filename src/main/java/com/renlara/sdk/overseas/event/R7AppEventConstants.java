/*
 * Shared string keys and integer codes for the event layer. It holds role and payment keys for
 * bundles, the event names that BaseAdChannel.track switches on, REAL_EVENT_NAME for the
 * configured token, and event type codes.
 */
package com.renlara.sdk.overseas.event;

public class R7AppEventConstants {

    /**
     * 需要上报的角色信息key
     */
    public static final String USER_ID = "r7UserId";
    public static final String USER_NAME = "r7UserName";
    public static final String GAME_USER_ID = "gameUserId";
    public static final String APP_ID = "appId";
    public static final String DEVICE = "device";
    public static final String DEVICE_NO = "deviceNo";
    public static final String ROLE_ID = "roleId";
    public static final String ROLE_NAME = "roleName";
    public static final String GAME_ZONE_ID = "gameZoneId";
    /**
     * LEVEL and LEVEL_PREFIX are the same string "level", so an event named exactly level is
     * routed to levelUp by BaseAdChannel.track.
     */
    public static final String LEVEL = "level";
    public static final String VIP_LEVEL = "vipLevel";
    public static final String STATUS = "status";

    /**
     * android_client_userinfo_exception记录
     */
    public static final String USER_INFO_EXCEPTION = "android_client_userinfo_exception";
    public static final String UUID = "uuid";
    /**
     * 金额
     */
    public static final String MONEY = "money";
    /**
     * 货币类型
     */
    public static final String CURRENCY = "currency";
    /**
     * 等级前缀
     */
    public static final String LEVEL_PREFIX = "level";
    /**
     * 激活事件
     */
    public static final String ACTIVATION = "activation";
    public static final String ENTER_GAME = "enterGame";
    public static final String LOGIN = "login";
    public static final String PAY = "pay";
    public static final String REGISTER = "register";
    /**
     * No case in BaseAdChannel.track matches these two names or ACTIVATION, so they take its
     * default branch and reach the subclass under their configured token.
     */
    public static final String AGREEMENT_ACCEPT = "agreement_accept";
    public static final String AGREEMENT_REJECT = "agreement_reject";
    public static final String COMPLETED_TUTORIAL = "completedTutorial";
    public static final String LOADING = "loading";
    public static final String INIT_EVENT = "initEvent";
    public static final String UPGRADE = "upgrade";

    public static final String CREATE_ROLE = "createRole";
    public static final String GAME_ORDER_ID = "gameOrderId";
    public static final String TRANSACTION_ID = "transactionId";
    public static final String IS_SUCCESS = "isSuccess";
    /**
     * Bundle key that BaseAdChannel.track writes the configured token under and trackWithCustom
     * reads back. A caller's bundle entry with this key is overwritten when the event is
     * configured.
     */
    public static final String REAL_EVENT_NAME = "realEventName";


    /**
     * 事件类型定义
     */
    public static final int TYPE_CREATE_ROLE = 0;
    /**
     * The codes are not contiguous: no constant here has 6 or 8, and the list runs 0–5, 7, then
     * 9–11.
     */
    public static final int TYPE_ENTER_GAME = 1;
    public static final int TYPE_LEVEL_UP = 2;
    public static final int TYPE_LOGIN = 3;
    public static final int TYPE_PAY = 4;
    public static final int TYPE_REGISTER = 5;
    public static final int TYPE_COMPLETED_TUTORIAL = 7;
    public static final int TYPE_LOADING = 9;
    public static final int TYPE_INIT_EVENT = 10;
    public static final int TYPE_UPGRADE = 11;

}
