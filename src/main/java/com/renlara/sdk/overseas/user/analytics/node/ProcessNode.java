/*
 * Defines a fixed catalog of analytics checkpoints for startup and sign-in, each a
 * ProcessNodeWrapper built from an integer code, an ASCII event key and a non-ASCII label.
 * ProtocolNode holds the init and privacy-agreement steps, coded 14000 to 15000, and LoginNode
 * holds every sign-in path, coded 29000 to 33000. Callers pass a node's integer code to
 * isProtocolNode or isLoginNode to learn its group, and both tests read their bounds from the
 * first and last constant of a group instead of hard-coded numbers. The wrappers are built when
 * each nested class is first initialized, which any first access to one of its fields triggers,
 * including the accesses inside those two tests.
 */
package com.renlara.sdk.overseas.user.analytics.node;

import com.renlara.sdk.overseas.user.analytics.wrapper.ProcessNodeWrapper;

/**
 * Holds no instance state: every member is static, so the class works as a namespace plus two
 * range tests. Inside each group the codes rise with gaps between them, for example 14000, 14100,
 * 14130, and a code landing in such a gap still passes the group's range test.
 */
public class ProcessNode {

    /* ***************************************************************************
     * 初始化流程节点
     **************************************************************************** */
    public static class ProtocolNode{

        /**
         * Inclusive lower bound for isProtocolNode, which reads this constant's getProcessNode()
         * on every call. Lowering its code widens the protocol range, and a new protocol node
         * coded below it would not be recognised as protocol.
         */
        public static ProcessNodeWrapper  PROCESS_ROAD7_INIT_START = ProcessNodeWrapper.newInstance(
                14000,
                "road_overseas_init_start",
                "road_\u6d77\u5916_\u521d\u59cb\u5316_\u5f00\u59cb"
        );

        //start
        public static ProcessNodeWrapper PROCESS_ROAD7_PRIVACY_START = ProcessNodeWrapper.newInstance(
                14100,
                "road_overseas_privacy_start",
                "road_\u6d77\u5916_\u9690\u79c1\u534f\u8bae_\u5f00\u59cb"
        );

        //点击
        public static ProcessNodeWrapper PROCESS_ROAD7_PRIVACY_CLICK_AGREE = ProcessNodeWrapper.newInstance(
                14130,
                "road_overseas_privacy_click_agree",
                "road_海外_隐私协议_用户点击同意"
        );

        //点击
        public static ProcessNodeWrapper PROCESS_ROAD7_PRIVACY_CLICK_UN_AGREE = ProcessNodeWrapper.newInstance(
                14160,
                "road_overseas_privacy_click_un_agree",
                "road_海外_隐私协议_用户点击不同意"
        );

        //end
        public static ProcessNodeWrapper PROCESS_ROAD7_PRIVACY_END = ProcessNodeWrapper.newInstance(
                14200,
                "road_overseas_privacy_end",
                "road_\u6d77\u5916_\u9690\u79c1\u534f\u8bae_\u7ed3\u675f"
        );


        /**
         * Inclusive upper bound of the protocol range at 15000, so 15000 itself counts as protocol
         * while 15001 does not. The privacy nodes at 14100 to 14200 sit between this and the start
         * node, and a protocol node coded above 15000 would fall outside isProtocolNode unless
         * this code were raised as well.
         */
        public static ProcessNodeWrapper PROCESS_ROAD7_INIT_END = ProcessNodeWrapper.newInstance(
                15000,
                "road_overseas_init_end",
                "road_\u6d77\u5916_\u521d\u59cb\u5316_\u7ed3\u675f");

    }

    /**
     * Each sign-in path owns a block of codes between 29000 and 29985, and LOGIN_END at 33000
     * closes the range, so 29986 to 32999 are unused yet still accepted by isLoginNode. Field
     * order does not follow code order: the silent block at 29120 is declared before the main page
     * at 29100, so nothing should sort codes by declaration.
     */
    public static class LoginNode{
        /**
         * Inclusive lower bound of the login range and the only node here built with
         * newRequiredInstance instead of newInstance. Whatever that factory adds, isLoginNode
         * reads only getProcessNode() from it, and its code 29000 is below the lowest other login
         * code, 29100.
         */
        public static ProcessNodeWrapper LOGIN_START = ProcessNodeWrapper.newRequiredInstance(
                29000,
                "road_overseaslogin_start",
                "road_\u6d77\u5916_\u767b\u5f55_\u5f00\u59cb"
        );

        /* ***************************************************************************
             * 静默
             **************************************************************************** */
        public static ProcessNodeWrapper SILENT_LOGIN_START = ProcessNodeWrapper.newInstance(
                29120,
                "road_overseas_silent_login_start",
                "road_\u6d77\u5916_\u9759\u9ed8\u767b\u5f55_\u5f00\u59cb"
        );

        //静默
        public static ProcessNodeWrapper SILENT_LOGIN_ING_SHOW_LOGIN_SUCCESS = ProcessNodeWrapper.newInstance(
                29121,
                "road_overseas_silent_login_show_login_success",
                "road_\u6d77\u5916_\u9759\u9ed8\u767b\u5f55_\u767b\u5f55\u4e2d_\u767b\u5f55\u6210\u529f\u63d0\u793a\u6846\u5c55\u793a"
        );

        /**
         * The silent block uses 29120, 29121, 29122 and then 29130 for its end, so 29123 to 29129
         * are free for further silent steps without leaving the block; this close node pairs with
         * the show node at 29121.
         */
        public static ProcessNodeWrapper SILENT_LOGIN_ING_CLOSE_LOGIN_SUCCESS = ProcessNodeWrapper.newInstance(
                29122,
                "road_overseas_silent_login_close_login_success",
                "road_\u6d77\u5916_\u9759\u9ed8\u767b\u5f55_\u767b\u5f55\u4e2d_\u767b\u5f55\u6210\u529f\u63d0\u793a\u6846\u5173\u95ed"
        );


        /**
         * Ends the silent block at 29130. The silent path has no back node, unlike the auto,
         * guest, Facebook, Google, registration and custom blocks, which each add one five codes
         * above their end.
         */
        public static ProcessNodeWrapper SILENT_LOGIN_END = ProcessNodeWrapper.newInstance(
                29130,
                "road_overseas_silent_login_end",
                "road_\u6d77\u5916_\u9759\u9ed8\u767b\u5f55_\u7ed3\u675f"
        );



        /* ***************************************************************************
         * 主入口
         **************************************************************************** */
        //展示
        public static ProcessNodeWrapper LOGIN_PAGE_SHOW = ProcessNodeWrapper.newInstance(
                29100,
                "road_overseas_loginpage_show",
                "road_\u6d77\u5916_\u4e3b\u767b\u5f55\u9875_\u5c55\u793a");

        /**
         * The main page nodes take consecutive codes from 29100 to 29110 and this one is 29101. No
         * code is shared by two constants in this file, so a new main page node needs a free one
         * such as 29111 to 29119.
         */
        public static ProcessNodeWrapper LOGIN_PAGE_GET_LOGIN_LIST = ProcessNodeWrapper.newInstance(
                29101,
                "road_overseas_login_page_get_login_list",
                "road_\u6d77\u5916_\u4e3b\u767b\u5f55\u9875_\u672c\u5730\u767b\u5f55\u6e20\u9053\u957f\u5ea6+\u5bf9\u5e94\u6e20\u9053\u4fe1\u606f\u4e0a\u62a5"
        );

        /**
         * Code 29102 follows the local-list node at 29101; the two keys differ only in get versus
         * filter, and the range tests look only at the integer code, never at the key text.
         */
        public static ProcessNodeWrapper LOGIN_PAGE_FILTER_LOGIN_LIST = ProcessNodeWrapper.newInstance(
                29102,
                "road_overseas_login_page_filter_login_list",
                "road_\u6d77\u5916_\u4e3b\u767b\u5f55\u9875_\u6e20\u9053\u8fc7\u6ee4\u540e\u4fe1\u606f\u4e0a\u62a5"
        );

        /**
         * Code 29103 completes the get, filter and bind run of 29101 to 29103, just before the
         * show-method node at 29104.
         */
        public static ProcessNodeWrapper LOGIN_PAGE_BIND_LOGIN_LIST = ProcessNodeWrapper.newInstance(
                29103,
                "road_overseas_login_page_bind_login_list",
                "road_\u6d77\u5916_\u4e3b\u767b\u5f55\u9875_list\u7ed1\u5b9a\u6210\u529f\uff0c\u4e0a\u62a5\u7ed1\u5b9a\u6e20\u9053"
        );

        //展示
        public static ProcessNodeWrapper LOGIN_PAGE_SHOW_METHOD = ProcessNodeWrapper.newInstance(
                29104,
                "road_overseas_login_page_show_method",
                "road_\u6d77\u5916_\u4e3b\u767b\u5f55\u9875_\u5c55\u793a\u3010show\u65b9\u6cd5\u3011"
        );

        //点击
        public static ProcessNodeWrapper LOGIN_PAGE_CLICK_ROAD7 = ProcessNodeWrapper.newInstance(
                29105,
                "road_overseas_login_page_click_road7",
                "road_\u6d77\u5916_\u4e3b\u767b\u5f55\u9875_7road\u6309\u94ae\u70b9\u51fb\u5f00\u59cb"
        );

        /**
         * The four click nodes of the main page take 29105 to 29108 in the order ROAD7, Facebook,
         * Google, guest; this is 29106.
         */
        public static ProcessNodeWrapper LOGIN_PAGE_CLICK_FACEBOOK = ProcessNodeWrapper.newInstance(
                29106,
                "road_overseas_login_page_click_facebook",
                "road_\u6d77\u5916_\u4e3b\u767b\u5f55\u9875_fb\u6309\u94ae\u70b9\u51fb\u5f00\u59cb"
        );

        /**
         * Google click at 29107; the Google flow's own nodes sit far higher, from 29700, so click
         * codes and flow codes stay in separate blocks of the same login range.
         */
        public static ProcessNodeWrapper LOGIN_PAGE_CLICK_GOOGLE = ProcessNodeWrapper.newInstance(
                29107,
                "road_overseas_login_page_click_google",
                "road_\u6d77\u5916_\u4e3b\u767b\u5f55\u9875_gg\u6309\u94ae\u70b9\u51fb\u5f00\u59cb"
        );

        /**
         * Guest click at 29108; the guest flow block itself starts at 29291 with the local-guest
         * lookup and runs to 29385.
         */
        public static ProcessNodeWrapper LOGIN_PAGE_CLICK_GUEST = ProcessNodeWrapper.newInstance(
                29108,
                "road_overseas_login_page_click_guest",
                "road_\u6d77\u5916_\u4e3b\u767b\u5f55\u9875_guest\u6309\u94ae\u70b9\u51fb\u5f00\u59cb"
        );

        /**
         * Code 29109 sits between the click nodes and the dismiss node at 29110, which is the
         * highest main page code.
         */
        public static ProcessNodeWrapper LOGIN_PAGE_ACCOUNT_TYPE = ProcessNodeWrapper.newInstance(
                29109,
                "road_overseas_login_page_account_type",
                "road_\u6d77\u5916_\u4e3b\u767b\u5f55\u9875_accountType\u7c7b\u578b\u6620\u5c04\u7ed3\u675f\u7ed3\u679c"
        );

        //关闭
        public static ProcessNodeWrapper LOGIN_PAGE_DISMISS_METHOD = ProcessNodeWrapper.newInstance(
                29110,
                "road_overseas_login_page_dismiss_method",
                "road_\u6d77\u5916_\u4e3b\u767b\u5f55\u9875_\u5173\u95ed\u3010dismiss\u65b9\u6cd5\u3011"
        );

        /* ***************************************************************************
         * 自动登录
         **************************************************************************** */
        //自动登录中
        public static ProcessNodeWrapper AUTO_LOGIN_ING_READY = ProcessNodeWrapper.newInstance(
                29190,
                "road_overseas_auto_login_ing_ready",
                "road_\u6d77\u5916_\u81ea\u52a8\u767b\u5f55\u4e2d_\u5f39\u7a97\u51c6\u5907\u5c55\u793a"
        );

        /**
         * The auto-login in-progress nodes 29190 to 29193 are coded below AUTO_LOGIN_START at
         * 29200, so code that orders nodes by number should not assume a flow's start node carries
         * that flow's smallest code.
         */
        public static ProcessNodeWrapper AUTO_LOGIN_ING_PAGE_INIT = ProcessNodeWrapper.newInstance(
                29191,
                "road_overseas_auto_login_ing_page_init",
                "road_\u6d77\u5916_\u81ea\u52a8\u767b\u5f55\u4e2d_\u9875\u9762\u5c55\u793a"
        );

        /**
         * Code 29192, between page init at 29191 and login start at 29193 in the in-progress run.
         */
        public static ProcessNodeWrapper AUTO_LOGIN_ING_SHOW_METHOD = ProcessNodeWrapper.newInstance(
                29192,
                "road_overseas_auto_login_ing_show_method",
                "road_\u6d77\u5916_\u81ea\u52a8\u767b\u5f55\u4e2d_\u5c55\u793a\uff08show\uff09"
        );

        /**
         * Last of the in-progress run at 29193. Its key reads start_login, as does the guest one,
         * while the Facebook, Google, registration and custom counterparts read login_start, so
         * keys cannot be matched across flows by one text pattern.
         */
        public static ProcessNodeWrapper AUTO_LOGIN_ING_LOGIN_START = ProcessNodeWrapper.newInstance(
                29193,
                "road_overseas_auto_login_ing_start_login",
                "road_\u6d77\u5916_\u81ea\u52a8\u767b\u5f55\u4e2d_\u8c03\u7528\u767b\u5f55\u63a5\u53e3\u5f00\u59cb"
        );

        //start
        public static ProcessNodeWrapper AUTO_LOGIN_START = ProcessNodeWrapper.newInstance(
                29200,
                "road_overseas_autologin_start",
                "road_\u6d77\u5916_\u81ea\u52a8\u767b\u5f55_\u5f00\u59cb"
        );

        //点击
        public static ProcessNodeWrapper AUTO_LOGIN_ING_CLICK_SWITCH = ProcessNodeWrapper.newInstance(
                29201,
                "road_overseas_auto_login_ing_click_switch",
                "road_\u6d77\u5916_\u81ea\u52a8\u767b\u5f55_\u70b9\u51fb\u5207\u6362\u8d26\u53f7"
        );

        //展示
        public static ProcessNodeWrapper AUTO_LOGIN_ING_SHOW_LOGIN_SUCCESS = ProcessNodeWrapper.newInstance(
                29202,
                "road_overseas_auto_login_show_login_success",
                "road_\u6d77\u5916_\u81ea\u52a8\u767b\u5f55\u4e2d_\u767b\u5f55\u6210\u529f\u63d0\u793a\u6846\u5c55\u793a"
        );

        /**
         * Success prompt nodes come as a show and close pair, here 29202 and 29203; the same pair
         * recurs as 29302/29303, 29572/29573, 29772/29773, 29872/29873 and 29972/29973 in the
         * other flows.
         */
        public static ProcessNodeWrapper AUTO_LOGIN_ING_CLOSE_LOGIN_SUCCESS = ProcessNodeWrapper.newInstance(
                29203,
                "road_overseas_auto_login_close_login_success",
                "road_\u6d77\u5916_\u81ea\u52a8\u767b\u5f55\u4e2d_\u767b\u5f55\u6210\u529f\u63d0\u793a\u6846\u5173\u95ed"
        );

        //关闭
        public static ProcessNodeWrapper AUTO_LOGIN_ING_DISMISS_METHOD = ProcessNodeWrapper.newInstance(
                29204,
                "road_overseas_auto_login_ing_dismiss_method",
                "road_\u6d77\u5916_\u81ea\u52a8\u767b\u5f55\u4e2d_\u5173\u95ed(dismiss)"
        );

        //end
        public static ProcessNodeWrapper AUTO_LOGIN_END = ProcessNodeWrapper.newInstance(
                29280,
                "road_overseas_autologin_end",
                "road_\u6d77\u5916_\u81ea\u52a8\u767b\u5f55_\u7ed3\u675f"
        );
        /**
         * Back node at 29285, five above the end node 29280. The guest, Facebook, Google,
         * registration and custom blocks keep the same end-plus-five layout at 29380/29385,
         * 29580/29585, 29780/29785, 29880/29885 and 29980/29985.
         */
        public static ProcessNodeWrapper AUTO_LOGIN_ING_BACK = ProcessNodeWrapper.newInstance(
                29285,
                "road_overseas_auto_login_ing_back",
                "road_\u6d77\u5916_\u81ea\u52a8\u767b\u5f55\u4e2d_\u767b\u5f55\u5931\u8d25\u8fd4\u56de\u4e3b\u767b\u5f55\u9875\u9762(back)"
        );


        /* ***************************************************************************
         * 游客登录
         **************************************************************************** */

        public static ProcessNodeWrapper  GUEST_LOGIN_GET_LOCAL_GUEST = ProcessNodeWrapper.newInstance(
                29291,
                "road_overseas_guest_login_get_local_guest",
                "road_\u6d77\u5916_\u6e38\u5ba2\u767b\u5f55_\u83b7\u53d6\u6e38\u5ba2\u5386\u53f2\u8d26\u53f7\u7ed3\u679c"
        );
        //登录中
        public static ProcessNodeWrapper GUEST_LOGIN_ING_READY = ProcessNodeWrapper.newInstance(
                29292,
                "road_overseas_guest_login_ing_ready",
                "road_\u6d77\u5916_\u6e38\u5ba2\u767b\u5f55\u4e2d_\u5f39\u7a97\u51c6\u5907\u5c55\u793a"
        );

        /**
         * Guest in-progress nodes run 29292 to 29295, below GUEST_LOGIN_START at 29300, mirroring
         * the auto-login run; this one is 29293.
         */
        public static ProcessNodeWrapper GUEST_LOGIN_ING_PAGE_INIT = ProcessNodeWrapper.newInstance(
                29293,
                "road_overseas_guest_login_ing_page_init",
                "road_\u6d77\u5916_\u6e38\u5ba2\u767b\u5f55\u4e2d_\u9875\u9762\u5c55\u793a"
        );

        /**
         * Code 29294, between guest page init at 29293 and guest login start at 29295.
         */
        public static ProcessNodeWrapper GUEST_LOGIN_ING_SHOW_METHOD = ProcessNodeWrapper.newInstance(
                29294,
                "road_overseas_guest_login_ing_show_method",
                "road_\u6d77\u5916_\u6e38\u5ba2\u767b\u5f55\u4e2d_\u5c55\u793a\uff08show\uff09"
        );

        /**
         * Highest code of the guest in-progress run at 29295, five below the guest start node,
         * which leaves 29296 to 29299 free.
         */
        public static ProcessNodeWrapper GUEST_LOGIN_ING_LOGIN_START = ProcessNodeWrapper.newInstance(
                29295,
                "road_overseas_guest_login_ing_start_login",
                "road_\u6d77\u5916_\u6e38\u5ba2\u767b\u5f55\u4e2d_\u8c03\u7528\u767b\u5f55\u63a5\u53e3\u5f00\u59cb"
        );

        //start
        public static ProcessNodeWrapper GUEST_LOGIN_START = ProcessNodeWrapper.newInstance(
                29300,
                "road_overseas_guestlogin_start",
                "road_\u6d77\u5916_\u6e38\u5ba2\u767b\u5f55_\u5f00\u59cb"
        );

        //点击
        public static ProcessNodeWrapper GUEST_LOGIN_ING_CLICK_SWITCH = ProcessNodeWrapper.newInstance(
                29301,
                "road_overseas_guest_login_ing_click_switch",
                "road_\u6d77\u5916_\u6e38\u5ba2\u767b\u5f55\u4e2d_\u70b9\u51fb\u5207\u6362\u8d26\u53f7"
        );

        //展示
        public static ProcessNodeWrapper GUEST_LOGIN_ING_SHOW_LOGIN_SUCCESS = ProcessNodeWrapper.newInstance(
                29302,
                "road_overseas_guest_login_show_login_success",
                "road_\u6d77\u5916_\u6e38\u5ba2\u767b\u5f55\u4e2d_\u767b\u5f55\u6210\u529f\u63d0\u793a\u6846\u5c55\u793a"
        );

        /**
         * Guest success prompt close at 29303, paired with the show node at 29302 and followed by
         * dismiss at 29304.
         */
        public static ProcessNodeWrapper GUEST_LOGIN_ING_CLOSE_LOGIN_SUCCESS = ProcessNodeWrapper.newInstance(
                29303,
                "road_overseas_guest_login_close_login_success",
                "road_\u6d77\u5916_\u6e38\u5ba2\u767b\u5f55\u4e2d_\u767b\u5f55\u6210\u529f\u63d0\u793a\u6846\u5173\u95ed"
        );



        //关闭
        public static ProcessNodeWrapper GUEST_LOGIN_ING_DISMISS_METHOD = ProcessNodeWrapper.newInstance(
                29304,
                "road_overseas_guest_login_ing_dismiss_method",
                "road_\u6d77\u5916_\u6e38\u5ba2\u767b\u5f55\u4e2d_\u5173\u95ed(dismiss)"
        );

        //end
        public static ProcessNodeWrapper GUEST_LOGIN_END = ProcessNodeWrapper.newInstance(
                29380,
                "road_overseas_guestlogin_end",
                "road_\u6d77\u5916_\u6e38\u5ba2\u767b\u5f55_\u7ed3\u675f"
        );
        /**
         * Highest guest code at 29385; the next used code above it is the Facebook auth start at
         * 29500, so 29386 to 29499 are free but still pass isLoginNode.
         */
        public static ProcessNodeWrapper GUEST_LOGIN_ING_BACK = ProcessNodeWrapper.newInstance(
                29385,
                "road_overseas_guest_login_ing_back",
                "road_\u6d77\u5916_\u6e38\u5ba2\u767b\u5f55\u4e2d_\u767b\u5f55\u5931\u8d25\u8fd4\u56de\u4e3b\u767b\u5f55\u9875\u9762(back)"
        );

        /* ***************************************************************************
         * facebook 登录
         **************************************************************************** */
        //鉴权
        public static ProcessNodeWrapper FACEBOOK_AUTH_START = ProcessNodeWrapper.newInstance(
                29500,
                "road_overseas_facebooklogin_init_start",
                "road_\u6d77\u5916_facebook_\u9274\u6743_\u5f00\u59cb"
        );

        /**
         * Facebook auth nodes run 29500 to 29507 with the auth end at 29510; the start and end
         * keys use the compact facebooklogin_init form while the steps between use facebook_auth.
         */
        public static ProcessNodeWrapper FACEBOOK_AUTH_INIT_END = ProcessNodeWrapper.newInstance(
                29501,
                "road_overseas_facebook_auth_init_end",
                "road_\u6d77\u5916_facebook_\u9274\u6743_\u521d\u59cb\u5316\u7ed3\u675f"
        );

        /**
         * Code 29502, the third Facebook auth step, after auth start at 29500 and init end at
         * 29501.
         */
        public static ProcessNodeWrapper FACEBOOK_AUTH_ING_GET_TOKEN = ProcessNodeWrapper.newInstance(
                29502,
                "road_overseas_facebook_auth_ing_get_token",
                "road_\u6d77\u5916_facebook_\u9274\u6743\u4e2d_\u83b7\u53d6Token"
        );

        /**
         * Code 29503 follows the token step at 29502 in the Facebook auth sequence.
         */
        public static ProcessNodeWrapper FACEBOOK_AUTH_ING_GET_FB_DATA = ProcessNodeWrapper.newInstance(
                29503,
                "road_overseas_facebook_auth_ing_get_fb_data",
                "road_\u6d77\u5916_facebook_\u9274\u6743\u4e2d_\u6536\u5230facebook\u8fd4\u56de\u6570\u636e"
        );

        /**
         * Opens the user-information sub-sequence at 29504, which runs through callback, parse and
         * end to 29507.
         */
        public static ProcessNodeWrapper FACEBOOK_AUTH_ING_GET_USER_START = ProcessNodeWrapper.newInstance(
                29504,
                "road_overseas_facebook_auth_ing_get_user_start",
                "road_\u6d77\u5916_facebook_\u9274\u6743\u4e2d_\u83b7\u53d6\u7528\u6237\u76f8\u5173\u4fe1\u606f\u5f00\u59cb"
                );

        /**
         * Code 29505, between the user-information start at 29504 and the parse node at 29506.
         */
        public static ProcessNodeWrapper FACEBOOK_AUTH_ING_GET_USER_CALLBACK = ProcessNodeWrapper.newInstance(
                29505,
                "road_overseas_facebook_auth_ing_get_user_callback",
                "road_\u6d77\u5916_facebook_\u9274\u6743\u4e2d_\u83b7\u53d6\u7528\u6237\u76f8\u5173\u4fe1\u606f\u56de\u8c03"
        );

        /**
         * Code 29506; the sub-sequence closes at 29507, leaving 29508 and 29509 free before the
         * auth end node.
         */
        public static ProcessNodeWrapper FACEBOOK_AUTH_ING_PARSE_USER_CALLBACK = ProcessNodeWrapper.newInstance(
                29506,
                "road_overseas_facebook_auth_ing_parse_user_callback",
                "road_\u6d77\u5916_facebook_\u9274\u6743\u4e2d_\u83b7\u53d6\u7528\u6237\u76f8\u5173\u4fe1\u606f\u56de\u8c03\u7ed3\u679c\u89e3\u6790"
        );

        /**
         * Last of the user-information sub-sequence at 29507, three below FACEBOOK_AUTH_END at
         * 29510.
         */
        public static ProcessNodeWrapper FACEBOOK_AUTH_ING_GET_USER_END = ProcessNodeWrapper.newInstance(
                29507,
                "road_overseas_facebook_auth_ing_get_user_end",
                "road_\u6d77\u5916_facebook_\u9274\u6743\u4e2d_\u83b7\u53d6\u7528\u6237\u76f8\u5173\u4fe1\u606f\u7ed3\u675f"
        );




        /**
         * Auth end at 29510; the Facebook login in-progress nodes then start at 29520, so 29511 to
         * 29519 are free.
         */
        public static ProcessNodeWrapper FACEBOOK_AUTH_END = ProcessNodeWrapper.newInstance(
                29510,
                "road_overseas_facebooklogin_init_end",
                "road_\u6d77\u5916_facebook_\u9274\u6743_\u7ed3\u675f"
        );

        //facebook登录中
        public static ProcessNodeWrapper FACEBOOK_LOGIN_ING_READY = ProcessNodeWrapper.newInstance(
                29520,
                "road_overseas_facebook_login_ing_ready",
                "road_\u6d77\u5916_facebook_\u767b\u5f55\u4e2d_\u5f39\u7a97\u51c6\u5907\u5c55\u793a"
        );

        /**
         * Facebook in-progress nodes run 29520 to 29523, all below FACEBOOK_LOGIN_START at 29570;
         * this one is 29521.
         */
        public static ProcessNodeWrapper FACEBOOK_LOGIN_ING_PAGE_INIT = ProcessNodeWrapper.newInstance(
                29521,
                "road_overseas_facebook_login_ing_page_init",
                "road_\u6d77\u5916_facebook_\u767b\u5f55\u4e2d_\u9875\u9762\u5c55\u793a"
        );

        /**
         * Code 29522, between Facebook page init at 29521 and the login-start node at 29523.
         */
        public static ProcessNodeWrapper FACEBOOK_LOGIN_ING_SHOW_METHOD = ProcessNodeWrapper.newInstance(
                29522,
                "road_overseas_facebook_login_ing_show_method",
                "road_\u6d77\u5916_facebook_\u767b\u5f55\u4e2d_\u5c55\u793a\uff08show\uff09"
        );

        /**
         * Code 29523 ends the Facebook in-progress run, leaving 29524 to 29569 free before the
         * Facebook start node.
         */
        public static ProcessNodeWrapper FACEBOOK_LOGIN_ING_LOGIN_START = ProcessNodeWrapper.newInstance(
                29523,
                "road_overseas_facebook_login_ing_login_start",
                "road_\u6d77\u5916_facebook_\u767b\u5f55\u4e2d_\u8c03\u7528\u767b\u5f55\u63a5\u53e3\u5f00\u59cb"
        );

        //start
        public static ProcessNodeWrapper FACEBOOK_LOGIN_START = ProcessNodeWrapper.newInstance(
                29570,
                "road_overseas_facebooklogin_start",
                "road_\u6d77\u5916_facebook\u767b\u5f55_\u5f00\u59cb"
        );

        //点击
        public static ProcessNodeWrapper FACEBOOK_LOGIN_ING_CLICK_SWITCH = ProcessNodeWrapper.newInstance(
                29571,
                "road_overseas_facebook_login_ing_click_switch",
                "road_\u6d77\u5916_facebook_\u767b\u5f55\u4e2d_\u70b9\u51fb\u5207\u6362\u8d26\u53f7"
        );

        //展示
        public static ProcessNodeWrapper FACEBOOK_LOGIN_ING_SHOW_LOGIN_SUCCESS = ProcessNodeWrapper.newInstance(
                29572,
                "road_overseas_facebook_login_ing_show_login_success",
                "road_\u6d77\u5916_facebook_\u767b\u5f55\u4e2d_\u767b\u5f55\u6210\u529f\u63d0\u793a\u6846\u5c55\u793a"
        );


        /**
         * Facebook success prompt close at 29573, paired with show at 29572 and followed by
         * dismiss at 29574.
         */
        public static ProcessNodeWrapper FACEBOOK_LOGIN_ING_CLOSE_LOGIN_SUCCESS = ProcessNodeWrapper.newInstance(
                29573,
                "road_overseas_facebook_login_ing_close_login_success",
                "road_\u6d77\u5916_facebook_\u767b\u5f55\u4e2d_\u767b\u5f55\u6210\u529f\u63d0\u793a\u6846\u5173\u95ed"
        );


        //关闭
        public static ProcessNodeWrapper FACEBOOK_LOGIN_ING_DISMISS_METHOD = ProcessNodeWrapper.newInstance(
                29574,
                "road_overseas_facebook_login_ing_dismiss_method",
                "road_\u6d77\u5916_facebook_\u767b\u5f55\u4e2d_\u5173\u95ed(dismiss)"
        );

        //end
        public static ProcessNodeWrapper FACEBOOK_LOGIN_END = ProcessNodeWrapper.newInstance(
                29580,
                "road_overseas_facebooklogin_end",
                "road_\u6d77\u5916_facebook\u767b\u5f55_\u7ed3\u675f"
        );
        /**
         * Highest Facebook code at 29585; the Google block begins at 29700.
         */
        public static ProcessNodeWrapper FACEBOOK_LOGIN_ING_BACK = ProcessNodeWrapper.newInstance(
                29585,
                "road_overseas_facebook_login_ing_back",
                "road_\u6d77\u5916_facebook_\u767b\u5f55\u4e2d_\u767b\u5f55\u5931\u8d25\u8fd4\u56de\u4e3b\u767b\u5f55\u9875\u9762(back)"
        );


        /* ***************************************************************************
         * google 登录
         **************************************************************************** */
        //鉴权
        public static ProcessNodeWrapper GOOGLE_AUTH_START = ProcessNodeWrapper.newInstance(
                29700,
                "road_overseas_googlelogin_init_start",
                "road_\u6d77\u5916_google_\u9274\u6743_\u5f00\u59cb"
        );

        /**
         * Google auth nodes run 29700 to 29706 with the auth end at 29710; like Facebook, the
         * start and end keys use the compact googlelogin_init form.
         */
        public static ProcessNodeWrapper GOOGLE_AUTH_INIT_END = ProcessNodeWrapper.newInstance(
                29701,
                "road_overseas_google_auth_init_end",
                "road_\u6d77\u5916_google_\u9274\u6743_\u521d\u59cb\u5316\u7ed3\u675f"
        );

        /**
         * Code 29702, between Google init end at 29701 and the returned-data node at 29703.
         */
        public static ProcessNodeWrapper GOOGLE_AUTH_IS_AVAILABLE = ProcessNodeWrapper.newInstance(
                29702,
                "road_overseas_google_auth_is_available",
                "road_\u6d77\u5916_google_\u9274\u6743_\u6846\u67b6\u662f\u5426\u53ef\u7528"
        );

        /**
         * Code 29703 follows the availability check at 29702 in the Google auth sequence.
         */
        public static ProcessNodeWrapper GOOGLE_AUTH_ING_GET_BACK_DATA = ProcessNodeWrapper.newInstance(
                29703,
                "road_overseas_google_auth_ing_get_back_data",
                "road_\u6d77\u5916_google_\u9274\u6743\u4e2d_\u6536\u5230google\u8fd4\u56de\u6570\u636e"
        );

        /**
         * Opens the Google user-information sub-sequence at 29704, which has three nodes, start,
         * result and end, where Facebook has four.
         */
        public static ProcessNodeWrapper GOOGLE_AUTH_ING_GET_USER_START = ProcessNodeWrapper.newInstance(
                29704,
                "road_overseas_google_auth_ing_get_user_start",
                "road_\u6d77\u5916_google_\u9274\u6743\u4e2d_\u83b7\u53d6\u7528\u6237\u76f8\u5173\u4fe1\u606f\u5f00\u59cb"
        );

        /**
         * Code 29705, between the user-information start at 29704 and its end at 29706.
         */
        public static ProcessNodeWrapper GOOGLE_AUTH_ING_GET_USER_RESULT = ProcessNodeWrapper.newInstance(
                29705,
                "road_overseas_google_auth_ing_get_user_result",
                "road_\u6d77\u5916_google_\u9274\u6743\u4e2d_\u83b7\u53d6\u7528\u6237\u76f8\u5173\u4fe1\u606f\u7ed3\u679c"
        );


        /**
         * Last Google user-information node at 29706, four below GOOGLE_AUTH_END at 29710.
         */
        public static ProcessNodeWrapper GOOGLE_AUTH_ING_GET_USER_END = ProcessNodeWrapper.newInstance(
                29706,
                "road_overseas_google_auth_ing_get_user_end",
                "road_\u6d77\u5916_google_\u9274\u6743\u4e2d_\u83b7\u53d6\u7528\u6237\u76f8\u5173\u4fe1\u606f\u7ed3\u675f"
        );


        /**
         * Google auth end at 29710; unlike Facebook, whose in-progress run starts ten codes after
         * its auth end, the Google ready node follows directly at 29711.
         */
        public static ProcessNodeWrapper GOOGLE_AUTH_END = ProcessNodeWrapper.newInstance(
                29710,
                "road_overseas_googlelogin_init_end",
                "road_\u6d77\u5916_google_\u9274\u6743_\u7ed3\u675f"
        );



        /**
         * Google in-progress nodes run 29711 to 29714, all below GOOGLE_LOGIN_START at 29770; this
         * first one is 29711.
         */
        public static ProcessNodeWrapper GOOGLE_LOGIN_ING_READY = ProcessNodeWrapper.newInstance(
                29711,
                "road_overseas_google_login_ing_ready",
                "road_\u6d77\u5916_google_\u767b\u5f55\u4e2d_\u5f39\u7a97\u51c6\u5907\u5c55\u793a"
        );

        /**
         * Code 29712, between the Google ready node at 29711 and the show node at 29713.
         */
        public static ProcessNodeWrapper GOOGLE_LOGIN_ING_PAGE_INIT = ProcessNodeWrapper.newInstance(
                29712,
                "road_overseas_google_login_ing_page_init",
                "road_\u6d77\u5916_google_\u767b\u5f55\u4e2d_\u9875\u9762\u5c55\u793a"
        );

        /**
         * Code 29713, second to last in the Google in-progress run.
         */
        public static ProcessNodeWrapper GOOGLE_LOGIN_ING_SHOW_METHOD = ProcessNodeWrapper.newInstance(
                29713,
                "road_overseas_google_login_ing_show_method",
                "road_\u6d77\u5916_google_\u767b\u5f55\u4e2d_\u5c55\u793a\uff08show\uff09"
        );

        /**
         * Code 29714 ends the Google in-progress run, leaving 29715 to 29769 free before the start
         * node.
         */
        public static ProcessNodeWrapper GOOGLE_LOGIN_ING_LOGIN_START = ProcessNodeWrapper.newInstance(
                29714,
                "road_overseas_google_login_ing_login_start",
                "road_\u6d77\u5916_google_\u767b\u5f55\u4e2d_\u8c03\u7528\u767b\u5f55\u63a5\u53e3\u5f00\u59cb"
        );

        //start
        public static ProcessNodeWrapper GOOGLE_LOGIN_START = ProcessNodeWrapper.newInstance(
                29770,
                "road_overseas_googlelogin_start",
                "road_\u6d77\u5916_google\u767b\u5f55_\u5f00\u59cb"
        );
        //点击
        public static ProcessNodeWrapper GOOGLE_LOGIN_ING_CLICK_SWITCH = ProcessNodeWrapper.newInstance(
                29771,
                "road_overseas_google_login_ing_click_switch",
                "road_\u6d77\u5916_google_\u767b\u5f55\u4e2d_\u70b9\u51fb\u5207\u6362\u8d26\u53f7"
        );

        //展示
        public static ProcessNodeWrapper GOOGLE_LOGIN_ING_SHOW_LOGIN_SUCCESS = ProcessNodeWrapper.newInstance(
                29772,
                "road_overseas_google_login_ing_show_login_success",
                "road_\u6d77\u5916_google_\u767b\u5f55\u4e2d_\u767b\u5f55\u6210\u529f\u63d0\u793a\u6846\u5c55\u793a"
        );

        /**
         * Google success prompt close at 29773, paired with show at 29772 and followed by dismiss
         * at 29774.
         */
        public static ProcessNodeWrapper GOOGLE_LOGIN_ING_CLOSE_LOGIN_SUCCESS = ProcessNodeWrapper.newInstance(
                29773,
                "road_overseas_google_login_ing_close_login_sucess",
                "road_\u6d77\u5916_google_\u767b\u5f55\u4e2d_\u767b\u5f55\u6210\u529f\u63d0\u793a\u6846\u5173\u95ed"
        );

        //关闭
        public static ProcessNodeWrapper GOOGLE_LOGIN_ING_DISMISS_METHOD = ProcessNodeWrapper.newInstance(
                29774,
                "road_overseas_google_login_ing_dismiss_method",
                "road_\u6d77\u5916_google_\u767b\u5f55\u4e2d_\u5173\u95ed(dismiss)"
        );

        //end
        public static ProcessNodeWrapper GOOGLE_LOGIN_END = ProcessNodeWrapper.newInstance(
                29780,
                "road_overseas_googlelogin_end",
                "road_\u6d77\u5916_google\u767b\u5f55_\u7ed3\u675f"
        );

        /**
         * Highest Google code at 29785; the registration block begins at 29800.
         */
        public static ProcessNodeWrapper GOOGLE_LOGIN_ING_BACK = ProcessNodeWrapper.newInstance(
                29785,
                "road_overseas_google_login_ing_back",
                "road_\u6d77\u5916_google_\u767b\u5f55\u4e2d_\u767b\u5f55\u5931\u8d25\u8fd4\u56de\u4e3b\u767b\u5f55\u9875\u9762(back)"
        );


        /* ***************************************************************************
         * 注册流程
         **************************************************************************** */
        //展示
        public static ProcessNodeWrapper CUSTOM_REGISTER_SHOW = ProcessNodeWrapper.newInstance(
                29800,
                "road_overseas_customregisterpage_show",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c\u9875_\u5c55\u793a"
        );
        /**
         * Registration page nodes start at 29800 (page shown) and this is 29801, followed by the
         * show-method node at 29802.
         */
        public static ProcessNodeWrapper CUSTOM_REGISTER_INIT_END = ProcessNodeWrapper.newInstance(
                29801,
                "road_overseas_custom_register_init_end",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u754c\u9762\u52a0\u8f7d\u5b8c\u6210"
        );
        /**
         * Code 29802; the input nodes then jump to 29810 and 29820, keeping the older ten-step
         * spacing.
         */
        public static ProcessNodeWrapper CUSTOM_REGISTER_SHOW_METHOD = ProcessNodeWrapper.newInstance(
                29802,
                "road_overseas_custom_register_show_method",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u5c55\u793a(show)"
        );
        //账号输入
        public static ProcessNodeWrapper CUSTOM_REGISTER_ACCOUNT_ENTER = ProcessNodeWrapper.newInstance(
                29810,
                "road_overseas_customregister_account_enter",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u8d26\u53f7_\u8f93\u5165"
        );
        //密码输入
        public static ProcessNodeWrapper CUSTOM_REGISTER_PWD_ENTER = ProcessNodeWrapper.newInstance(
                29820,
                "road_overseas_customregister_password_enter",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u5bc6\u7801_\u8f93\u5165"
        );

        //二次密码输入
        public static ProcessNodeWrapper CUSTOM_REGISTER_PWD_AGAIN_ENTER = ProcessNodeWrapper.newInstance(
                29850,
                "road_customregister_password_again_enter",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u4e8c\u6b21\u5bc6\u7801_\u8f93\u5165"
        );

        /**
         * Code 29851, directly after the second password input at 29850; the registration page
         * nodes run densely from here to 29854.
         */
        public static ProcessNodeWrapper CUSTOM_REGISTER_CLICK_BACK = ProcessNodeWrapper.newInstance(
                29851,
                "road_overseas_custom_register_click_back",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u70b9\u51fb\u8fd4\u56de\u6309\u94ae"
                );

        /**
         * Code 29852, between the back click at 29851 and the check node at 29853.
         */
        public static ProcessNodeWrapper CUSTOM_REGISTER_CLICK_REGISTER = ProcessNodeWrapper.newInstance(
                29852,
                "road_overseas_custom_register_click_register",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u70b9\u51fb\u6ce8\u518c\u6309\u94ae"
        );

        /**
         * Code 29853; dismiss follows at 29854 and the in-progress nodes begin at 29855 with no
         * gap.
         */
        public static ProcessNodeWrapper CUSTOM_REGISTER_CHECK_AP = ProcessNodeWrapper.newInstance(
                29853,
                "road_overseas_custom_register_check_ap",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u6ce8\u518c\u6309\u94ae\u6821\u9a8c"
                );


        //关闭
        public static ProcessNodeWrapper CUSTOM_REGISTER_DISMISS_METHOD = ProcessNodeWrapper.newInstance(
                29854,
                "road_overseas_custom_register_dismiss_method",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u5173\u95ed(dismiss)"
        );

        //中间页
        public static ProcessNodeWrapper CUSTOM_REGISTER_ING_READY = ProcessNodeWrapper.newInstance(
                29855,
                "road_overseas_custom_register_ing_ready",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u767b\u5f55\u4e2d_\u5f39\u7a97\u51c6\u5907\u5c55\u793a"
        );

        /**
         * Registration in-progress nodes run 29855 to 29858, below CUSTOM_REGISTER_START at 29870;
         * this one is 29856.
         */
        public static ProcessNodeWrapper CUSTOM_REGISTER_ING_PAGE_INIT = ProcessNodeWrapper.newInstance(
                29856,
                "road_overseas_custom_register_ing_page_init",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u767b\u5f55\u4e2d_\u9875\u9762\u5c55\u793a"
        );

        /**
         * Code 29857, between registration page init at 29856 and the login-start node at 29858.
         */
        public static ProcessNodeWrapper CUSTOM_REGISTER_ING_SHOW_METHOD = ProcessNodeWrapper.newInstance(
                29857,
                "road_overseas_custom_register_ing_show_method",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u767b\u5f55\u4e2d_\u5c55\u793a\uff08show\uff09"
        );

        /**
         * Code 29858 ends the registration in-progress run, leaving 29859 to 29869 free before the
         * start node.
         */
        public static ProcessNodeWrapper CUSTOM_REGISTER_ING_LOGIN_START = ProcessNodeWrapper.newInstance(
                29858,
                "road_overseas_custom_register_ing_login_start",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u767b\u5f55\u4e2d_\u8c03\u7528\u767b\u5f55\u63a5\u53e3\u5f00\u59cb"
        );


        //start
        public static ProcessNodeWrapper CUSTOM_REGISTER_START = ProcessNodeWrapper.newInstance(
                29870,
                "road_overseas_customregister_start",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u5f00\u59cb"
        );

        //点击
        public static ProcessNodeWrapper CUSTOM_REGISTER_ING_CLICK_SWITCH = ProcessNodeWrapper.newInstance(
                29871,
                "road_overseas_custom_register_ing_click_switch",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u767b\u5f55\u4e2d_\u70b9\u51fb\u5207\u6362\u8d26\u53f7"
        );

        //展示
        public static ProcessNodeWrapper CUSTOM_REGISTER_ING_SHOW_LOGIN_SUCCESS = ProcessNodeWrapper.newInstance(
                29872,
                "road_overseas_custom_register_ing_show_login_success",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u767b\u5f55\u4e2d_\u767b\u5f55\u6210\u529f\u63d0\u793a\u6846\u5c55\u793a"
        );




        /**
         * Registration success prompt close at 29873, paired with show at 29872 and followed by
         * dismiss at 29874.
         */
        public static ProcessNodeWrapper CUSTOM_REGISTER_ING_CLOSE_LOGIN_SUCCESS = ProcessNodeWrapper.newInstance(
                29873,
                "road_overseas_custom_register_ing_close_login_success",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u767b\u5f55\u4e2d_\u767b\u5f55\u6210\u529f\u63d0\u793a\u6846\u5173\u95ed"
        );




        //关闭
        public static ProcessNodeWrapper CUSTOM_REGISTER_ING_DISMISS_METHOD = ProcessNodeWrapper.newInstance(
                29874,
                "road_overseas_custom_register_ing_dismiss_method",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u767b\u5f55\u4e2d_\u5173\u95ed(dismiss)"
        );

        //end
        public static ProcessNodeWrapper CUSTOM_REGISTER_END = ProcessNodeWrapper.newInstance(
                29880,
                "road_overseas_customregister_end",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u7ed3\u675f"
        );
        /**
         * Highest registration code at 29885; the custom block starts just above at 29890 with the
         * local-user lookup.
         */
        public static ProcessNodeWrapper CUSTOM_REGISTER_ING_BACK = ProcessNodeWrapper.newInstance(
                29885,
                "road_overseas_custom_register_ing_back",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u6ce8\u518c_\u767b\u5f55\u4e2d_\u767b\u5f55\u5931\u8d25\u8fd4\u56de\u4e3b\u767b\u5f55\u9875\u9762(back)"
                );


        /* ***************************************************************************
         * custom流程
         **************************************************************************** */
        public static ProcessNodeWrapper CUSTOM_LOGIN_GET_LOCAL_USER = ProcessNodeWrapper.newInstance(
                29890,
                "road_overseas_custom_login_get_local_user",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u83b7\u53d67road\u5386\u53f2\u8d26\u53f7\u7ed3\u679c"
        );
        //展示
        public static ProcessNodeWrapper CUSTOM_LOGIN_SHOW = ProcessNodeWrapper.newInstance(
                29900,
                "road_overseas_customloginpage_show",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55\u9875_\u5c55\u793a"
        );
        /**
         * Custom page nodes open at 29900 and this is 29901, followed by the show-method node at
         * 29902.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_PAGE_INIT_END = ProcessNodeWrapper.newInstance(
                29901,
                "road_overseas_custom_login_page_init_end",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55\u9875_\u754c\u9762\u52a0\u8f7d\u5b8c\u6210"
        );
        /**
         * Code 29902; the account and password input nodes follow at 29910 and 29920.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_SHOW_METHOD = ProcessNodeWrapper.newInstance(
                29902,
                "road_overseas_custom_login_show_method",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u5c55\u793a(show\u65b9\u6cd5)"
        );

        //账号输入
        public static ProcessNodeWrapper CUSTOM_LOGIN_ACCOUNT_ENTER = ProcessNodeWrapper.newInstance(
                29910,
                "road_overseas_customlogin_account_enter",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u8d26\u53f7_\u8f93\u5165"
        );
        //密码输入
        public static ProcessNodeWrapper CUSTOM_LOGIN_PWD_ENTER = ProcessNodeWrapper.newInstance(
                29920,
                "road_overseas_customlogin_password_enter",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u5bc6\u7801_\u8f93\u5165"
        );
        /**
         * The history and button nodes run consecutively from 29921 to 29928, right after the
         * password input at 29920; this is 29921.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_CLICK_HISTORY_USER = ProcessNodeWrapper.newInstance(
                29921,
                "road_overseas_custom_login_click_history_user",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u70b9\u51fb\u5386\u53f2\u8d26\u53f7\u6309\u94ae"
        );

        /**
         * Start of the history choice pair at 29922, closed by the matching end node at 29923.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_CHOOSE_HISTORY_START = ProcessNodeWrapper.newInstance(
                29922,
                "road_overseas_custom_login_choose_history_start",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u70b9\u51fb_\u9009\u62e9\u5386\u53f2\u8d26\u53f7_\u5f00\u59cb"
        );

        /**
         * End of the history choice pair at 29923, one above its start node.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_CHOOSE_HISTORY_END = ProcessNodeWrapper.newInstance(
                29923,
                "road_overseas_custom_login_choose_history_end",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u70b9\u51fb_\u9009\u62e9\u5386\u53f2\u8d26\u53f7_\u7ed3\u675f"
        );

        /**
         * Start of the history delete pair at 29924, closed by the matching end node at 29925.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_DELETE_HISTORY_START = ProcessNodeWrapper.newInstance(
                29924,
                "road_overseas_custom_login_delete_history_start",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u70b9\u51fb_\u5220\u9664\u5386\u53f2\u8d26\u53f7\u6309\u94ae_\u5f00\u59cb"
        );

        /**
         * End of the history delete pair at 29925, one above its start node.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_DELETE_HISTORY_END = ProcessNodeWrapper.newInstance(
                29925,
                "road_overseas_custom_login_delete_history_end",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u70b9\u51fb_\u5220\u9664\u5386\u53f2\u8d26\u53f7\u6309\u94ae_\u7ed3\u675f"
        );

        /**
         * Code 29926, after the delete pair and before the back click at 29927.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_CLICK_FORGET_PWD = ProcessNodeWrapper.newInstance(
                29926,
                "road_overseas_custom_login_click_forget_pwd",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u70b9\u51fb\u5fd8\u8bb0\u5bc6\u7801\u6309\u94ae"
        );



        /**
         * Code 29927, between the forgot-password click at 29926 and the register click at 29928.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_CLICK_BACK = ProcessNodeWrapper.newInstance(
                29927,
                "road_overseas_custom_login_click_back",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u70b9\u51fb\u8fd4\u56de\u4e3b\u767b\u5f55\u754c\u9762\u6309\u94ae"
        );
        /**
         * Code 29928, the last of the consecutive custom page buttons; the login click skips 29929
         * and takes 29930.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_CLICK_REGISTER = ProcessNodeWrapper.newInstance(
                29928,
                "road_overseas_custom_login_click_register",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u70b9\u51fb\u6ce8\u518c\u6309\u94ae"
        );

        /**
         * Code 29930, paired with the check node at 29931.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_CLICK_LOGIN = ProcessNodeWrapper.newInstance(
                29930,
                "road_overseas_custom_login_click_login",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u70b9\u51fb\u767b\u5f55\u6309\u94ae"
        );

        /**
         * Code 29931; the custom dismiss node then jumps to 29940.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_CHECK_LOGIN = ProcessNodeWrapper.newInstance(
                29931,
                "road_overseas_custom_login_check_login",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u767b\u5f55\u6309\u94ae\u6821\u9a8c"
        );
        /**
         * Dismiss at 29940; the custom in-progress nodes follow directly from 29941 to 29944.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_DISMISS_METHOD = ProcessNodeWrapper.newInstance(
                29940,
                "road_overseas_custom_login_dismiss_method",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u5173\u95ed(dismiss\u65b9\u6cd5\uff09"
        );
        //中间页
        public static ProcessNodeWrapper CUSTOM_LOGIN_ING_READY = ProcessNodeWrapper.newInstance(
                29941,
                "road_overseas_custom_login_ing_ready",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u767b\u5f55\u4e2d_\u5f39\u7a97\u51c6\u5907\u5c55\u793a"
        );

        /**
         * Code 29942, between the custom ready node at 29941 and the show node at 29943.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_ING_PAGE_INIT = ProcessNodeWrapper.newInstance(
                29942,
                "road_overseas_custom_login_ing_page_init",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u767b\u5f55\u4e2d_\u9875\u9762\u5c55\u793a"
        );

        /**
         * Code 29943, second to last in the custom in-progress run.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_ING_SHOW_METHOD = ProcessNodeWrapper.newInstance(
                29943,
                "road_overseas_custom_login_ing_show_method",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u767b\u5f55\u4e2d_\u5c55\u793a\uff08show\uff09"
        );

        /**
         * Code 29944 ends the custom in-progress run, leaving 29945 to 29969 free before
         * CUSTOM_LOGIN_START at 29970.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_ING_LOGIN_START = ProcessNodeWrapper.newInstance(
                29944,
                "road_overseas_custom_login_ing_login_start",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u767b\u5f55\u4e2d_\u8c03\u7528\u767b\u5f55\u63a5\u53e3\u5f00\u59cb"
        );


        //start
        public static ProcessNodeWrapper CUSTOM_LOGIN_START = ProcessNodeWrapper.newInstance(
                29970,
                "road_overseas_customlogin_start",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u5f00\u59cb"
        );

        //点击
        public static ProcessNodeWrapper CUSTOM_LOGIN_ING_CLICK_SWITCH = ProcessNodeWrapper.newInstance(
                29971,
                "road_overseas_custom_login_ing_click_switch",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u767b\u5f55\u4e2d_\u70b9\u51fb\u5207\u6362\u8d26\u53f7"
        );

        //展示
        public static ProcessNodeWrapper CUSTOM_LOGIN_ING_SHOW_LOGIN_SUCCESS = ProcessNodeWrapper.newInstance(
                29972,
                "road_overseas_custom_login_ing_show_login_success",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u767b\u5f55\u4e2d_\u767b\u5f55\u6210\u529f\u63d0\u793a\u6846\u5c55\u793a"
        );



        /**
         * Custom success prompt close at 29973, paired with show at 29972 and followed by dismiss
         * at 29974.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_ING_CLOSE_LOGIN_SUCCESS = ProcessNodeWrapper.newInstance(
                29973,
                "road_overseas_custom_login_ing_close_login_success",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u767b\u5f55\u4e2d_\u767b\u5f55\u6210\u529f\u63d0\u793a\u6846\u5173\u95ed"
        );




        //关闭
        public static ProcessNodeWrapper CUSTOM_LOGIN_ING_DISMISS_METHOD = ProcessNodeWrapper.newInstance(
                29974,
                "road_overseas_custom_login_ing_dismiss_method",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u767b\u5f55\u4e2d_\u5173\u95ed(dismiss)"
        );

        //end
        public static ProcessNodeWrapper CUSTOM_LOGIN_END = ProcessNodeWrapper.newInstance(
                29980,
                "road_overseas_customlogin_end",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u7ed3\u675f"
        );
        /**
         * Highest code of any sign-in path at 29985; everything above it up to LOGIN_END is
         * unassigned.
         */
        public static ProcessNodeWrapper CUSTOM_LOGIN_ING_BACK = ProcessNodeWrapper.newInstance(
                29985,
                "road_overseas_custom_login_ing_back",
                "road_\u6d77\u5916_\u81ea\u5b9a\u4e49\u8d26\u53f7\u767b\u5f55_\u767b\u5f55\u4e2d_\u767b\u5f55\u5931\u8d25\u8fd4\u56de\u4e3b\u767b\u5f55\u9875\u9762(back)"
        );


        /**
         * Inclusive upper bound of the login range at 33000, far above the last path code 29985.
         * Lowering it below 29985 would drop the custom back node out of isLoginNode, and a new
         * path block coded above 33000 would need this raised.
         */
        public static ProcessNodeWrapper LOGIN_END = ProcessNodeWrapper.newInstance(
                33000,
                "road_overseaslogin_end",
                "road_\u6d77\u5916_\u767b\u5f55_\u7ed3\u675f"
        );

    }


    /**
     * Returns true when the code lies in the inclusive protocol range. For example 14130 and 15000
     * give true, while 15001 and 29000 give false. A gap code such as 14500 also gives true, since
     * only the two bounds are compared and not the list of constants.
     */
    public static boolean isProtocolNode(int processNode){

        // The first call initializes ProtocolNode, building all six of its wrappers, and the
        // bounds are re-read on each call, so they follow any change to the two boundary
        // constants; if getProcessNode reports the number each wrapper was built with, the range
        // is 14000 to 15000.
        return processNode >= ProtocolNode.PROCESS_ROAD7_INIT_START.getProcessNode()
                && processNode <= ProtocolNode.PROCESS_ROAD7_INIT_END.getProcessNode();
    }

    /**
     * Inclusive test against the LoginNode bounds. For example 29100 and 33000 give true, 28999
     * and 33001 give false, and 30000, which no constant uses, gives true. With bounds of 14000 to
     * 15000 and 29000 to 33000 the two ranges do not overlap, so at most one of the two tests is
     * true for a code.
     */
    public static boolean isLoginNode(int processNode){

        // The first call initializes LoginNode, building every login wrapper and not just the two
        // bounds; zero and negative codes fail the lower comparison and return false.
        return processNode >= LoginNode.LOGIN_START.getProcessNode()
                && processNode <= LoginNode.LOGIN_END.getProcessNode();
    }
}
