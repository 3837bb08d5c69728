/*
 * Serializable group of switches and addresses reached through ConfigEntity.getPublics. Most
 * switches are held as Strings rather than booleans, so callers compare their text themselves;
 * orderListShowFlag and RegisterShow7road are the only ints. Every field has a plain setter and
 * getter with no validation and no default. Any String field that was never set therefore reads as
 * null, and each int reads as 0.
 */
package com.renlara.sdk.overseas.init.entity;

import java.io.Serializable;

public class Publics implements Serializable {

    /**
     * Int-typed flag: when never set it reads 0, which cannot be told apart from an explicit 0.
     */
    private int orderListShowFlag;

    public void setOrderListShowFlag(int orderListShowFlag) {
        this.orderListShowFlag = orderListShowFlag;
    }

    public int getOrderListShowFlag() {
        return this.orderListShowFlag;
    }

    /**
     * String-typed switch: callers must compare its text, and an unset value is null rather than a
     * false value.
     */
    private String is7roadLogin;

    /**
     * 游客登录是否显示
     */
    private String isVisiterLogin;

    /**
     * Capitalized field names such as this one are kept verbatim in their accessors,
     * getFacebookFlag and setFacebookFlag.
     */
    private String FacebookFlag;

    /**
     * An int, unlike the neighbouring String flags, and it reads 0 when never set.
     */
    private int RegisterShow7road;

    private String NoticeFlag;

    private String VisitorFlag;

    private String registerNotShowType;

    /**
     * Underscored names such as cs_url and official_url carry over into setCs_url and
     * getOfficial_url instead of camel case.
     */
    private String cs_url;

    private String bindNotShowType;

    private String PlatformFlag;

    private String official_url;

    private String ThirdFlag;

    /**
     * 删除账号改版开关
     */
    private String accountDeleteNewFlag;

    private String agreementDisplayFlag;

    /**
     * Plain String; its setter applies no format check.
     */
    private String contactUsEmail;

    public void setIs7roadLogin(String is7roadLogin) {
        this.is7roadLogin = is7roadLogin;
    }

    public String getIs7roadLogin() {
        return this.is7roadLogin;
    }

    public void setIsVisiterLogin(String isVisiterLogin) {
        this.isVisiterLogin = isVisiterLogin;
    }

    public String getIsVisiterLogin() {
        return this.isVisiterLogin;
    }

    public void setFacebookFlag(String FacebookFlag) {
        this.FacebookFlag = FacebookFlag;
    }

    public String getFacebookFlag() {
        return this.FacebookFlag;
    }

    public void setRegisterShow7road(int RegisterShow7road) {
        this.RegisterShow7road = RegisterShow7road;
    }

    public int getRegisterShow7road() {
        return this.RegisterShow7road;
    }

    public void setNoticeFlag(String NoticeFlag) {
        this.NoticeFlag = NoticeFlag;
    }

    public String getNoticeFlag() {
        return this.NoticeFlag;
    }

    public void setVisitorFlag(String VisitorFlag) {
        this.VisitorFlag = VisitorFlag;
    }

    public String getVisitorFlag() {
        return this.VisitorFlag;
    }

    public void setRegisterNotShowType(String registerNotShowType) {
        this.registerNotShowType = registerNotShowType;
    }

    public String getRegisterNotShowType() {
        return this.registerNotShowType;
    }

    public void setCs_url(String cs_url) {
        this.cs_url = cs_url;
    }

    public String getCs_url() {
        return this.cs_url;
    }

    public void setBindNotShowType(String bindNotShowType) {
        this.bindNotShowType = bindNotShowType;
    }

    public String getBindNotShowType() {
        return this.bindNotShowType;
    }

    public void setPlatformFlag(String PlatformFlag) {
        this.PlatformFlag = PlatformFlag;
    }

    public String getPlatformFlag() {
        return this.PlatformFlag;
    }

    public void setOfficial_url(String official_url) {
        this.official_url = official_url;
    }

    public String getOfficial_url() {
        return this.official_url;
    }

    public void setThirdFlag(String ThirdFlag) {
        this.ThirdFlag = ThirdFlag;
    }

    public String getThirdFlag() {
        return this.ThirdFlag;
    }

    public void setAccountDeleteNewFlag(String accountDeleteNewFlag) {
        this.accountDeleteNewFlag = accountDeleteNewFlag;
    }

    public String getAccountDeleteNewFlag() {
        return accountDeleteNewFlag;
    }

    public String getAgreementDisplayFlag() {
        return agreementDisplayFlag;
    }

    public void setAgreementDisplayFlag(String agreementDisplayFlag) {
        this.agreementDisplayFlag = agreementDisplayFlag;
    }

    public void setContactUsEmail(String contactUsEmail) {
        this.contactUsEmail = contactUsEmail;
    }

    public String getContactUsEmail() {
        return contactUsEmail;
    }
}
