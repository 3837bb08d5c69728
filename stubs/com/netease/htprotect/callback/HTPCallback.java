package com.netease.htprotect.callback;

/**
 * Stand-in for NetEase's HTPCallback: the anti-cheat SDK's notification listener.
 */
public interface HTPCallback {
    void onReceive(int notifyCode, String data);
}
