/*
 * Carries the fields of one login or account request, with a RequestType fixed at construction.
 * Callers can pass a type and fill fields through setters, rebuild a request from a stored
 * UserInfo, or call getGuestLoginParams for a silent guest request. isGuest checks for an
 * accountType of 9999. Both the UserInfo constructor (when userType is 0) and the guest factory
 * set that value.
 */
package com.renlara.sdk.overseas.user.entity;

import com.renlara.sdk.overseas.user.constant.RequestType;

import java.io.Serializable;
import java.util.Objects;

public class LoginParams implements Serializable {

    private final RequestType requestType;
    private String account;
    private int accountType;
    private String password;
    private String pwd;
    private int userId;

    private String nickName;
    /**
     * email, telephone and exInfo start as empty strings, while the other String fields stay null
     * until set.
     */
    private String email = "";
    private String unionid;
    private String telephone = "";
    private String thirdPartyId;
    private String thirdToken;
    private String exInfo = "";

    private String autoLoginToken;
    private boolean bindState;
    private boolean isSilentLogin;
    private boolean isAutoLogin;

    public LoginParams(RequestType requestType) {
        this.requestType = requestType;
    }

    /**
     * isAutoLogin is set before the branch so every path records it. The user id, token, account,
     * password and nick name are copied from userInfo on both paths.
     */
    public LoginParams(UserInfo userInfo, boolean isAutoLogin) {
        setAutoLogin(isAutoLogin);
        // userType 0 becomes a LOGIN request with accountType 9999, so isGuest returns true. Any
        // other userType becomes a TOKEN request that keeps the stored account type.
        if (userInfo.getUserType() == 0) {
            requestType = RequestType.LOGIN;
            setAccountType(9999);
        } else {
            requestType = RequestType.TOKEN;
            setAccountType(userInfo.getAccountType());
        }
        setUserId(userInfo.getUserId());
        setAutoLoginToken(userInfo.getSdkLoginToken());
        setAccount(userInfo.getUserName());
        setPassword(userInfo.getPassword());
        setNickName(userInfo.getNickName());
        // Counts as bound unless binds is null or exactly "[]". Null gives false and "[]" gives
        // false, while any other string, including "" or "[ ]", gives true.
        setBindState(userInfo.getBinds() != null && !Objects.equals(userInfo.getBinds(), "[]"));
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isSilentLogin() {
        return isSilentLogin;
    }

    public void setSilentLogin(boolean silentLogin) {
        isSilentLogin = silentLogin;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    public String getAutoLoginToken() {
        return autoLoginToken;
    }

    public void setAutoLoginToken(String autoLoginToken) {
        this.autoLoginToken = autoLoginToken;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setBindState(boolean bindState) {
        this.bindState = bindState;
    }

    public boolean isBindState() {
        return bindState;
    }

    public String getExInfo() {
        return exInfo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public boolean isGuest() {
        return accountType == 9999;
    }

    /**
     * The request type is SILENT_LOGIN whatever the flag says; the flag only sets isSilentLogin.
     * Account and password become empty strings.
     */
    public static LoginParams getGuestLoginParams(boolean isSilentLogin) {
        LoginParams loginParams = new LoginParams(RequestType.SILENT_LOGIN);
        loginParams.isSilentLogin = isSilentLogin;
        loginParams.setAccountType(9999);
        loginParams.setAccount("");
        loginParams.setPassword("");
        return loginParams;
    }
}
