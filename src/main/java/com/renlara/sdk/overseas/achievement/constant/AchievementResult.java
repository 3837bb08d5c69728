package com.renlara.sdk.overseas.achievement.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Achievement return code
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AchievementResult {
    /**
     * ERROR
     */
    int ERROR = 204;

    /**
     * OK
     */
    int OK = 200;

    /**
     * illegal param
     */
    int ILLEGAL_PARAM = 203;

    /**
     * need login
     */
    int NEED_LOGIN = 201;

    /**
     * login failed
     */
    int LOGIN_FAILED = 202;
}
