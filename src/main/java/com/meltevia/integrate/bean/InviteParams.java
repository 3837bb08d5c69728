/*
 * Plain holder for an invite channel code and two URLs, with toString printing all three.
 */
package com.meltevia.integrate.bean;

public class InviteParams {
    private int inviteChannel;
    private String inviteUrl;
    private String inviteImageUrl;

    public int getInviteChannel() {
        return inviteChannel;
    }

    public void setInviteChannel(int inviteChannel) {
        this.inviteChannel = inviteChannel;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public String getInviteImageUrl() {
        return inviteImageUrl;
    }

    public void setInviteImageUrl(String inviteImageUrl) {
        this.inviteImageUrl = inviteImageUrl;
    }

    /**
     * Unset fields print as their defaults, so a fresh instance gives
     * inviteChannel:0;inviteUrl:null;inviteImageUrl:null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("inviteChannel:" + this.inviteChannel)
                .append(";inviteUrl:" + this.inviteUrl)
                .append(";inviteImageUrl:" + this.inviteImageUrl);
        return sb.toString();
    }
}
