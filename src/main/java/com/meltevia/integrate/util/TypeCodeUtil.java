/*
 * Integer codes for error results, event messages, payment types, login types and share types. The
 * groups reuse small numbers: 0 starts the pay, login and share groups, 1 is both PAY_TYPE_GOOGLE
 * and SOCIAL_TYPE_CHAT, and 2 is both PAY_TYPE_THIRDWAY and SOCIAL_TYPE_BT_BUZZ. A value therefore
 * only has meaning together with the kind of call that carries it. Within each group, though,
 * every value is distinct.
 */
package com.meltevia.integrate.util;

/**
 * The event codes sit in blocks of ten by stage: update 1010 to 1014, login 1020 to 1026, role
 * 1040 to 1042, main screen 1050 and tutorial 1060 to 1061, with entry at 1000; coin lookup at 5
 * is the only one below 1000.
 */
public class TypeCodeUtil {


    /**
     * 未知错误
     */
    public  static final int ERROR_TYPE_UNKNOWN = 111101;

    /**
     * Most error codes fall in 111100 to 111105 and 111111 to 111113, but 110, 200, 100001,
     * 100002, 200001 and 4096 lie outside that range, so membership cannot be tested by range.
     */
    public static final int ERROR_TYPE_REQUEST_SDK_SERVER_FAIL = 111102;

    /**
     * 用户取消操作
     */
    public  static final int ERROR_TYPE_USER_CANCEL = 111103;

    /**
     * 初始化未完成
     */
    public static final int ERROR_TYPE_NOT_INIT = 111100;
    /**
     * 用户未登入
     */
    public static final int ERROR_TYPE_NOT_LOGIN = 111105;
    /**
     * 防沉迷错误 , 没有实名认证
     */
    public static final int ANTI_ADDICT_CODE = 111104;
    /**
     * 丢失参数 或者参数有误
     */
    public static final int ERROR_TYPE_ARGUMENT_ILLEGAL = 110;
    /**
     * This block starts after a gap following 111105, so a new code in this series must not reuse
     * a value from either block.
     */
    public static final int ERROR_TYPE_APP_NOT_INSTALL = 111111;
    public static final int ERROR_TYPE_GOOGLE_WRONG = 111112;
    public static final int ERROR_TYPE_FB_TOKEN_GET_WRONG = 111113;

    /**
     * -1 is the only negative code here, so it cannot collide with any other value in this class.
     */
    public  static final int ERROR_TYPE_TYPE_UNKNOWN = -1;

    /**
     * 成功
     */
    public  static final int ERROR_TYPE_SUCCESS = 200;

    /**
     * 支付失败
     */
    public  static final int ERROR_TYPE_PAY_COMSUME_FAIL = 200001;

    /**
     * 绑定账号
     */
    public static final int ERROR_TYPE_ALREADY_BIND = 100001;
    /**
     * 切换错误账号
     */
    public static final int ERROR_TYPE_SWITCH_WRONG_ACCOUNT = 100002;

    /**
     * 切换帐号不支持
     */
    public static final int SWITCH_ACCOUNT_UNSUPPORTED = 4096;



    //start 消息码
    /**
     * 入口方法响应
     */
    public  static final int EVENT_TYPE_ENTER_GAME = 1000;
    /**
     * 金币查询 相关的
     */
    public  static final int EVENT_TYPE_COIN_GET = 5;

    /**
     * 游戏解压缩参数返回
     */
    public static final int EVENT_TYPE_UPDATE_RESULT = 1012;

    /**
     * 游戏启动参数返回
     */
     public static final int EVENT_TYPE_START_UPDATE = 1013;

    /**
     * 游戏更新完成
     */
     public static final int EVENT_TYPE_UPDATE_FINISH = 1014;

    /**
     * 检查更新
     */
    public static final int EVENT_TYPE_CHECK_UPDATE = 1010;
    /**
     * 游戏登入消息
     */
    public static final int EVENT_TYPE_SDK_LOGIN = 1020;
    /**
     * 游戏 token TUID UUID 回调
     */
    public static final int EVENT_TYPE_SDK_TOKEN_BACK = 1021;
    /**
     * 请求服列表
     */
    public static final int EVENT_TYPE_REQUEST_SERVER_LIST = 1022;
    /**
     * 展示服列表
     */
    public static final int EVENT_TYPE_BACK_SERVER_LIST = 1023;
    /**
     * 游戏Ui 界面按下登入按钮
     */
    public static final int EVENT_TYPE_PRESS_ENTER = 1024;
    /**
     * Token 二次校验 回调
     */
    public static final int EVENT_TYPE_CKECK_TOKEN = 1025;

    /**
     * 游戏登入结果回调
     */
    public static final int EVENT_TYPE_BACK_LOGIN_RESULT = 1026;

    /**
     * BACK_CREATE_ROLE
     */
    public static final int EVENT_TYPE_BACK_REGISTER_RESULT = 1041;

    /**
     * 开始新手引导
     */
    public static final int EVENT_TYPE_START_NEWER = 1060;
    /**
     * 完成新手引导
     */
    public static final int EVENT_TYPE_COMPLELET_NEWER = 1061;

    /**
     * 进入主界面
     */
    public static final int EVENT_TYPE_ENTER_MAIN = 1050;

    /**
     * 创建角色
     */
    public static final int EVENT_TYPE_CREATE_ROLE = 1040;
    /**
     * 角色升级
     */
    public  static final int EVENT_TYPE_ROLE_LEVEL_UP = 1042;
    //end




    /**
     * 支付方式为带第三方(qq微信等)
     */
    public  static final int PAY_TYPE_THIRDWAY = 2;

    /**
     * 支付类型-google支付
     */
    public  static final int PAY_TYPE_GOOGLE = 1;

    /**
     * 页面支付
     */
    public  static final int PAY_TYPE_SURFACE = 0;


    /**
     * 登入类型 - 页面登入
     */
    public  static final int LOGIN_TYPE_SURFACE = 0;

    /**
     * 登入类型 - 游客登入
     */
    public  static final int LOGIN_TYPE_GUESTURE = 11;

    /**
     * 登入类型
     */
    public  static final int LOGIN_TYPE_PLATFORM = 12;

    /**
     * 登入类型 - facebook
     */
    public  static final int LOGIN_TYPE_FACEBOOK = 13;

    /**
     * 登入类型 - beetalk
     */
    public  static final int LOGIN_TYPE_BEETALK = 14;


    /**
     * 分享 - 对话
     */
    public  static final int SOCIAL_TYPE_CHAT = 1;


    /**
     * 分享
     */
    public  static final int SOCIAL_TYPE_SURFACE = 0;


    /**
     * game - buzz
     */
    public  static final int SOCIAL_TYPE_BT_BUZZ = 2;


    /**
     * game - gas
     */
    public  static final int SOCIAL_TYPE_BT_GAS = 3;

    /**
     *   -- chat
     */
    public  static final int SOCIAL_TYPE_BTCHAT_GARENACHAT_FBMESSENGER = 4;

    /**
     *   - 页面
     */
    public  static final int SOCIAL_TYPE_BTBUZZ_FBWALL = 5;

    /**
     * fb wall 无登入
     */
    public  static final int SOCIAL_TYPE_FBWALL_NOLOGIN = 6;
    /**
     * fb wall 已经登入
     */
    public  static final int SOCIAL_TYPE_FBWALL_LOGIN = 7;

    /**
     * invite fb
     */
    public  static final int SOCIAL_TYPE_INVITE_FB = 8;
    /**
     * share fb BT
     */
    public  static final int SOCIAL_TYPE_SHARE_BT_FB = 9;
    /**
     * send Fb friends
     */
    public  static final int SOCIAL_TYPE_SEND_FB_FRIENDS = 10;
    /**
     * messenger send photo  fb
     */
    public  static final int SOCIAL_TYPE_SEND_PHOTO_MESSENGER = 11;

}
