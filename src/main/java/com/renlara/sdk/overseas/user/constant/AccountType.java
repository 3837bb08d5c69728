/*
 * Maps login-type strings to integer account codes and reads the configured list of login methods.
 * getType compares its argument against the LoginType constants. getLoginList parses the
 * pg_login_method string resource, reports the result as a login-process analytics event and
 * returns the bottom list.
 */
package com.renlara.sdk.overseas.user.constant;

import android.text.TextUtils;

import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper;
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode;
import com.renlara.sdk.overseas.user.entity.LoginTypeEntity;

import java.util.List;
import java.util.Map;

public class AccountType {
    public final static int ACCOUNT_TYPE_DEFAULT = -1;//游戏传过来的空类型
    public final static int ACCOUNT_TYPE_NORMAL = 0;//本次类型
    public final static int ACCOUNT_TYPE_EMAIL = 1;//email
    public final static int ACCOUNT_TYPE_FACEBOOK = 2;//FaceBook
    public final static int ACCOUNT_TYPE_GOOGLE = 4;//Google
    public final static int ACCOUNT_TYPE_GUEST = 9999;//Guest

    /**
     * The comparison is exact and case-sensitive, so "facebook" gives 2 but "Facebook" falls
     * through to -1. A null argument throws NullPointerException because equals is called on it.
     */
    public static int getType(String type) {
        if (type.equals(LoginType.TYPE_GOOGLE)) {
            return ACCOUNT_TYPE_GOOGLE;
        }
        if (type.equals(LoginType.TYPE_FACEBOOK)) {
            return ACCOUNT_TYPE_FACEBOOK;
        }
        if (type.equals(LoginType.TYPE_LOGIN)) {
            return ACCOUNT_TYPE_EMAIL;
        }
        if (type.equals(LoginType.TYPE_GUEST)) {
            return ACCOUNT_TYPE_GUEST;
        }
        if (type.equals(LoginType.TYPE_REGISTER)) {
            return ACCOUNT_TYPE_NORMAL;
        }
        return ACCOUNT_TYPE_DEFAULT;
    }

    /**
     * 获取登录列表
     *
     * @return 下方的登录列表
     */
    public static List<String> getLoginList() {
        String loginWay = ResourceUtils.getString("pg_login_method");
        // A missing or empty resource fails with RuntimeException rather than returning an empty
        // list.
        if (TextUtils.isEmpty(loginWay)) {
            throw new RuntimeException("loginWay String is empty !");
        }

        LoginTypeEntity list = JsonUtils.fromJson(loginWay, LoginTypeEntity.class);

        Map<String, Object> extra = Constants.getSuccessExtraMap();
        // The bottom list's toString text is attached under loginList before the event is
        // reported.
        extra.put("loginList", list.getBottom().toString());
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.LOGIN_PAGE_GET_LOGIN_LIST, extra);

        return list.getBottom();
    }

    public static class LoginType {

        public static final String TYPE_GOOGLE = "google";

        public static final String TYPE_FACEBOOK = "facebook";

        public static final String TYPE_LOGIN = "login";

        public static final String TYPE_GUEST = "guest";

        public static final String TYPE_REGISTER = "register";
    }
}
