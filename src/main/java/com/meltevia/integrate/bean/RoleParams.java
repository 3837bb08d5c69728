/*
 * Carries one role's server and character data from the game to the channel. Every field except
 * vipLevel is a string, and being Serializable lets the object travel in a Bundle or Intent extra.
 */
package com.meltevia.integrate.bean;

import java.io.Serializable;

/**
 * Role data sent by the game. The hosts parse it with Gson, so the field names are the JSON keys
 * the game sends (serverId, serverName, roleId, roleName, roleLevel, platformServerId, rExInfo,
 * vipLevel).
 */
public class RoleParams implements Serializable {

    private String serverId;//区服ID
    private String serverName;//区服名称
    private String roleId;//角色ID
    private String roleName;//角色名称
    /**
     * roleLevel is text, unlike vipLevel, so it is passed on as given and never compared as a
     * number here.
     */
    private String roleLevel;//角色等级
    /**
     * This field has a setter but no getter, so besides serialisation it is read back only through
     * toString.
     */
    private String platformServerId;//平台区服ID
    /**
     * The accessors keep the field's lower-case r as getrExInfo and setrExInfo, so code that looks
     * for getRExInfo will not find them.
     */
    private String rExInfo;//角色透传信息
    /**
     * vipLevel is an int, so a value the game leaves out becomes 0 rather than null.
     */
    private int vipLevel;//vip等级

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setPlatformServerId(String platformServerId) {
        this.platformServerId = platformServerId;
    }

    public String getrExInfo() {
        return rExInfo;
    }

    public void setrExInfo(String rExInfo) {
        this.rExInfo = rExInfo;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        // Prints one line per field for logging, and null strings print as null.
        return "serverId == "+serverId+"\n"+
                "serverName == "+serverName+"\n"+
                "roleId == "+roleId+"\n"+
                "roleName == "+roleName+"\n"+
                "roleLevel == "+roleLevel+"\n"+
                "platformServerId == "+platformServerId+"\n"+
                "rExInfo == "+rExInfo+"\n"+
                "vipLevel == "+vipLevel;
    }
}
