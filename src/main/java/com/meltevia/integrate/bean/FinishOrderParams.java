/*
 * Mutable order-completion data filled through setters, with makeSign turning most of the fields
 * into one string. No field is validated or given a default beyond Java's zero and null.
 */
package com.meltevia.integrate.bean;

public class FinishOrderParams {
    //道具管家平台ID
    private int appId;
    //用户ID
    private String gameUserId;
    //角色ID
    private String roleId;
    //备注订单号
    private String gameOrderId;
    //游戏区号
    private String gameZoneId;
    //商品名
    private String productName;
    //商品ID
    private String productId;
    //购买道具数量
    private int productNum;
    //每次购买道具所花费的金额
    private String amount;
    //游戏充值货币的数量
    private int gameCoin;
    //商品附加信息
    private String gameExInfo;
    //外部购买相关订单信息
    private String ext;
    //订单信息
    private String transactionID;
    //订阅购买凭证
    private String purchaseToken;

    /**
     * Not part of the string that makeSign builds; it is only stored and returned.
     */
    private String sign;

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getGameZoneId() {
        return gameZoneId;
    }

    public void setGameZoneId(String gameZoneId) {
        this.gameZoneId = gameZoneId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getGameCoin() {
        return gameCoin;
    }

    public void setGameCoin(int gameCoin) {
        this.gameCoin = gameCoin;
    }

    public String getGameExInfo() {
        return gameExInfo;
    }

    public void setGameExInfo(String gameExInfo) {
        this.gameExInfo = gameExInfo;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Concatenates appId, gameUserId, roleId, gameOrderId, gameZoneId, productId, productName,
     * productNum, amount, gameCoin, gameExInfo, ext and purchaseToken with no separators.
     * transactionID and sign are left out, and productId comes before productName, unlike the
     * field order. Ints print in decimal and null strings print as "null". Example: appId 7,
     * gameUserId "u1", productNum 2, gameCoin 0 and every other field null gives
     * "7u1nullnullnullnullnull2null0nullnullnull".
     */
    public String makeSign() {
        StringBuilder sb = new StringBuilder();
        sb.append(appId).append(gameUserId).append(roleId).append(gameOrderId)
                .append(gameZoneId).append(productId).append(productName).append(productNum)
                .append(amount).append(gameCoin).append(gameExInfo).append(ext).append(purchaseToken)
        ;
        return sb.toString();
    }
}
