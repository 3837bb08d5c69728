/*
 * Holds a user id, a game user id and a token in private fields, with no accessors.
 */
package com.renlara.sdk.overseas.entity;

/**
 * 用户信息
 */
public class UserInfoEntity {

    private int userId;
    /**
     * 游戏用户Id
     */
    private int gameUserId;
    /**
     * 用户 token
     */
    private String token;

}
