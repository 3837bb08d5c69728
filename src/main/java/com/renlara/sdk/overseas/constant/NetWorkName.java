/*
 * Holds the parameter key strings used when building network requests, grouped into common request
 * fields, user fields, role fields and billing fields. The values are the exact names written into
 * request data. Changing a value changes what the receiving side reads, while renaming a field
 * only affects Java callers.
 */
package com.renlara.sdk.overseas.constant;

/**
 * @ClassName: NetWorkName
 * @Description: 在网络请求中用到的一些参数名称
 */
public class NetWorkName {
    public static final String VERSION = "version";
    public static final String SOURCE = "source";
    public static final String APPID = "appId";
    public static final String SIGN = "sign";
    public static final String CLIENTTIME = "clientTime";
    public static final String PACKAGEID = "packageId";
    public static final String PACKAGENAME = "packageName";
    public static final String NETWORK = "network";
    public static final String DEVICENO = "deviceNo";

    public static final String ISP = "isp";
    public static final String DEVICE = "device";
    public static final String MODEL = "model";

    public static final String OPERATOROS = "operatorOs";
    public static final String LANGUAGE = "language";
    public static final String SDKVERSION = "sdkVersion";

    public static final String EXINFO = "exInfo";

    /**
     * All lowercase, unlike the camelCase keys around it. Keep the spelling exactly as written.
     */
    public static final String SDK_DEVICE_HEADER = "sdkdeviceheader";

    public static final String REPORT = "report";

    /**
     * Top-level event key. It is separate from the role key TYPE, which is also just "type" in its
     * wire form.
     */
    public static final String EVENT_TYPE="eventType";

    /**
     * 用户信息相关
     */
    public static class User {
        public static final String NICKNAME = "nickName";
        public static final String USERID = "userId";
        public static final String USERNAME = "userName";
        public static final String USERTYPE = "userType";
        public static final String GAMEUSERID = "gameUserId";
        public static final String USERCHANNEL = "userChannel";
        public static final String ACCOUNTTYPE = "accountType";
        public static final String EMAIL = "email";
        public static final String PASSWORD = "password";
        public static final String THIRDTOKEN = "thirdToken";
        public static final String THIRDPARTYID = "thirdPartyId";

        public static final String SDK_LOGIN_TOKEN = "sdkLoginToken";

        public static final String TELEPHONE = "telephone";
        public static final String UNIONID = "unionId";
        /**
         * Has an underscore in its Java name, while the top-level CLIENTTIME has none. They are
         * two different keys, "clientDate" and "clientTime".
         */
        public static final String CLIENT_DATE="clientDate";
    }

    /**
     * 角色属性相关
     */
    public static class Role {
        public static final String ROLEID = "roleId";
        public static final String ROLENAME = "roleName";
        public static final String GAMEZONEID = "gameZoneId";
        /**
         * Plain "type" inside role data. Keep it apart from the top-level EVENT_TYPE key.
         */
        public static final String TYPE = "type";
        public static final String LEVEL = "level";
        public static final String VIPLEVEL = "vipLevel";
        public static final String ROLECREATETIME = "roleCreateTime";
    }

    /**
     * 计费点相关
     */
    public static class Billing {
        /**
         * Only billing key defined here. It names the game currency field of a billing item.
         */
        public static final String GAME_COIN = "gameCoin";
    }

}
