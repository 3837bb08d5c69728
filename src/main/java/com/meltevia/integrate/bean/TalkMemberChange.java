/*
 * Reports one user joining or leaving a talk channel.
 */
package com.meltevia.integrate.bean;

public class TalkMemberChange {

    /** 用户唯一标识 */
    public String userID = "";

    /** 是否加入频道true为加入，false为离开 */
    public boolean isJoin = false;
}
