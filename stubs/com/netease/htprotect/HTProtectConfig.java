package com.netease.htprotect;

/**
 * Stand-in for NetEase's HTProtectConfig: keeps the server type and game key it is given.
 */
public class HTProtectConfig {

    private int serverType;
    private String gameKey;

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public int getServerType() {
        return serverType;
    }

    public String getGameKey() {
        return gameKey;
    }
}
