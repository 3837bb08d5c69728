/*
 * Groups the public fields used to make an order, covering user, channel, product, role, zone,
 * amount, currency and game data. realAmount and realCurrency start as empty strings; the other
 * fields start at Java defaults.
 */
package com.renlara.sdk.overseas.pay.entity;

public class MakeOrderParams {

    public int userId;
    public int channel;
    public int itemType;
    public String productId;
    public String roleId;
    public String roleName;
    public String gameZoneId;
    public String amount;
    public String currency;
    public String language;
    public int isOfficial;
    public String realAmount = "";
    public String realCurrency = "";
    public int code;
    public String gameOrderId;
    public int level;
    public int vipLevel;
    public String gameExt;
    public String gameUserId;
    public String exInfo;


}
