package com.youme.voiceengine;

/**
 * Stand-in for the YouMe voice engine's MemberChange: one user joining or leaving a channel.
 */
public class MemberChange {
    public String userID;
    public boolean isJoin;
}
