package com.netease.htprotect.result;

/**
 * Stand-in for NetEase's AntiCheatResult: the answer of HTProtect.getToken.
 */
public class AntiCheatResult {
    public int code;
    public String token;
}
