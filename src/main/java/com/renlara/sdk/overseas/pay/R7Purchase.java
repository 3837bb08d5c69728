/*
 * Mutable record of one purchase; each field has a plain getter and setter with no checks. equals
 * and hashCode look only at transactionId, so any two records with equal ids count as one in a
 * HashSet or as a HashMap key. All records with a null id are equal to each other. Changing
 * transactionId after a record has been put in a hash collection leaves it stored under the old
 * hash.
 */
package com.renlara.sdk.overseas.pay;

import java.util.Objects;

/**
 * One purchase, as the billing channel reports it and as it is kept in r7order.db until the
 * server finishes it. Two records are the same purchase when their transactionIds are equal;
 * merging billing and db records relies on that.
 */
public class R7Purchase {

    // 本地订单号 (server-side id from order/create); the record's identity
    private String transactionId;
    // 支付渠道的订单号 (e.g. Google orderId)
    private String thirdTransactionId;
    private String productId;
    private String productName;
    private String purchaseToken;
    private String originalJson;
    private String signature;
    private String receipt;
    private String developerPayload;
    // 游戏透传参数 (gameExt)
    private String extInfo;
    /**
     * Amounts and currencies are kept as text, so no rounding or parsing happens in this class.
     */
    private String money;
    private String currency;
    private String realAmount;
    private String realCurrency;
    private String roleId;
    private String roleName;
    private String gameZoneId;
    private String gameOrderId;
    /**
     * Free text filled only through its setter; nothing here derives it from clientPayStatus.
     */
    private String payFailedDesc;

    // -1 = not set: the db skips it on write and reads an absent channel back as -1
    private int channel = -1;
    /**
     * level, vipLevel and userId use the same -1 "unset" marker as channel, so a real value of -1
     * cannot be told apart from unset.
     */
    private int level = -1;
    private int vipLevel = -1;
    private int userId = -1;

    // The client's billing result code (0 = paid). Until a result arrives the purchase is not
    // known to be paid, so a leftover db row is not reported to the server as paid.
    private int clientPayStatus = -1;

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Changes the record's identity, because equals and hashCode follow this value.
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getThirdTransactionId() {
        return thirdTransactionId;
    }

    public void setThirdTransactionId(String thirdTransactionId) {
        this.thirdTransactionId = thirdTransactionId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getRealCurrency() {
        return realCurrency;
    }

    public void setRealCurrency(String realCurrency) {
        this.realCurrency = realCurrency;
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

    public String getGameZoneId() {
        return gameZoneId;
    }

    public void setGameZoneId(String gameZoneId) {
        this.gameZoneId = gameZoneId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getPayFailedDesc() {
        return payFailedDesc;
    }

    public void setPayFailedDesc(String payFailedDesc) {
        this.payFailedDesc = payFailedDesc;
    }

    public int getChannel() {
        return channel;
    }

    /**
     * Passing -1 returns the record to the unset state, so a db write skips the channel.
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getClientPayStatus() {
        return clientPayStatus;
    }

    /**
     * Any value other than 0, including the initial -1, leaves the purchase not known as paid.
     */
    public void setClientPayStatus(int clientPayStatus) {
        this.clientPayStatus = clientPayStatus;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof admits subclasses, so a subclass instance with the same transactionId is
        // equal to this record.
        if (!(o instanceof R7Purchase)) return false;
        return Objects.equals(transactionId, ((R7Purchase) o).transactionId);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id, which matches equals treating all null-id
        // records as equal.
        return Objects.hashCode(transactionId);
    }

    @Override
    public String toString() {
        // Built by plain concatenation, so a null field prints inside its quotes, for example
        // productName='null'. That output cannot be told apart from the string "null".
        return "R7Purchase{"
                + "transactionId='" + transactionId + "'"
                + ", thirdTransactionId='" + thirdTransactionId + "'"
                + ", productId='" + productId + "'"
                + ", productName='" + productName + "'"
                + ", purchaseToken='" + purchaseToken + "'"
                + ", originalJson='" + originalJson + "'"
                + ", signature='" + signature + "'"
                + ", receipt='" + receipt + "'"
                + ", developerPayload='" + developerPayload + "'"
                + ", extInfo='" + extInfo + "'"
                + ", money='" + money + "'"
                + ", currency='" + currency + "'"
                + ", realAmount='" + realAmount + "'"
                + ", realCurrency='" + realCurrency + "'"
                + ", roleId='" + roleId + "'"
                + ", roleName='" + roleName + "'"
                + ", gameZoneId='" + gameZoneId + "'"
                + ", gameOrderId='" + gameOrderId + "'"
                + ", payFailedDesc='" + payFailedDesc + "'"
                + ", channel=" + channel
                + ", clientPayStatus=" + clientPayStatus
                + ", level=" + level
                + ", vipLevel=" + vipLevel
                + ", userId=" + userId
                + "}";
    }
}
