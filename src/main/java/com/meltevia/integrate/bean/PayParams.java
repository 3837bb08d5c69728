/*
 * Holds one purchase request's order, product, price, currency and payment-method fields, together
 * with role data and open-ended extra values. Most string getters turn an unset field into ""
 * (money into "0") so callers can avoid null checks, while toString prints the raw fields. The put
 * and get methods share one lazily created map for extra values, which toString appends after the
 * fixed fields. orderIdJsonString packs only the pay way and order id into a small JSON string.
 */
package com.meltevia.integrate.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Java serialization of an instance succeeds only if the role params and every value stored in
 * either extra map can also be serialized.
 */
public class PayParams implements Serializable {
    public RoleParams getRoleParams() {
        return roleParams;
    }

    public void setRoleParams(RoleParams roleParams) {
        this.roleParams = roleParams;
    }

    private RoleParams roleParams;//角色信息
    private int gameCoin;//角色当前游戏币
    private String orderId;
    private String productId;
    private String productName;
    private String money;
    private int count;
    private String oExInfo;//后续用作结果传递
    private int payWay;//支付方式
    private boolean isGameCoin;//是否为游戏币支付

    private String virtualCoinType;
    private int showCoin;//计算设置为1的商品
    private String gameExInfo;//后续用作计算设置为1的商品结果传递
    private String coinType;//货币类型 默认为空   人民币元：""    美元：american_dollar
    private String channelProductId;//第三方支付的金额标识

    public String getChannelProductType() {
        return channelProductType;
    }

    public void setChannelProductType(String channelProductType) {
        this.channelProductType = channelProductType;
    }

    private String channelProductType;//第三方支付的金额标识
    private String productDesc;//商品描述
    private String gameOrderId;



    /**
     * Unlike the plain int fields, unset strings are hidden by getters such as this one, which
     * return "" instead of null.
     */
    public String getVirtualCoinType() {
        return virtualCoinType == null ? "" : virtualCoinType;
    }

    public void setVirtualCoinType(String virtualCoinType) {
        this.virtualCoinType = virtualCoinType;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

       public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId == null ? "" : productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName == null ? "" : productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * An unset amount reads as "0" rather than "", so a caller parsing it as a number gets zero
     * instead of a parse error.
     */
    public String getMoney() {
        return money == null ? "0" : money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getoExInfo() {
        return oExInfo == null ? "" : oExInfo;
    }

    public void setoExInfo(String oExInfo) {
        this.oExInfo = oExInfo;
    }

    public int getShowCoin() {
        return showCoin;
    }

    public void setShowCoin(int showCoin) {
        this.showCoin = showCoin;
    }

    /**
     * Returns the raw field, so this can be null, unlike the defaulting string getters above.
     */
    public String getGameExInfo() {
        return gameExInfo;
    }

    public void setGameExInfo(String gameExInfo) {
        this.gameExInfo = gameExInfo;
    }

    public String getCoinType() {
        return coinType == null ? "" : coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public String getChannelProductId() {
        return channelProductId == null ? "" : channelProductId;
    }

    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }

    public String getProductDesc() { return productDesc == null ? "" : productDesc; }

    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }

    public int getGameCoin() {
        return gameCoin;
    }

    public void setGameCoin(int gameCoin) {
        this.gameCoin = gameCoin;
    }


    /**
     * May return null, because this getter does no defaulting.
     */
    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }




    /**
     * Stays null until the first put call creates it, or until a map is passed to the setter.
     */
    private Map<String,Object> extraParamsMap;

    /**
     * Reached only through its getter and setter; put, get and toString never read it.
     */
    private Map<String,Object> channelExtraParamsMap;


    public Map<String, Object> getExtraParamsMap() {
        return extraParamsMap;
    }

    public void setExtraParamsMap(Map<String, Object> extraParamsMap) {
        this.extraParamsMap = extraParamsMap;
    }

    public Map<String, Object> getChannelExtraParamsMap() {
        return channelExtraParamsMap;
    }

    public void setChannelExtraParamsMap(Map<String, Object> channelExtraParamsMap) {
        this.channelExtraParamsMap = channelExtraParamsMap;
    }

    public boolean isGameCoin() {
        return isGameCoin;
    }

    public void setIsGameCoin(boolean isGameCoin) {
        this.isGameCoin = isGameCoin;
    }


    /**
     * Creates the extra map on first use, so a put call works even if no map was ever set; putting
     * an existing key replaces its value.
     */
    public void put(String key,Object value){
        if(extraParamsMap==null){
            extraParamsMap=new HashMap<>();
        }
        extraParamsMap.put(key,value);
    }

    /**
     * Returns null both when no map exists yet and when the key is missing, so the two cases can't
     * be told apart here.
     */
    public Object get(String key){
        if(extraParamsMap==null){
            return null;
        }

        return extraParamsMap.get(key);
    }


    /**
     * Writes one "key==value" line per extra entry in the map's iteration order, or "" when no map
     * exists.
     */
    private String toMapString(){
        if(extraParamsMap==null){
            return "";
        }
        StringBuilder stringBuilder=new StringBuilder();
        for(Map.Entry<String, Object> entry : extraParamsMap.entrySet()){
            String key = entry.getKey();
            Object value = entry.getValue();
            stringBuilder.append(key).append("==").append(value).append("\n");
        }
        return stringBuilder.toString();
    }


    @Override
    public String toString() {
        // Uses the fields directly, not the defaulting getters, so unset strings print as "null";
        // gameCoin, isGameCoin and gameOrderId are left out.
        return "orderId == "+orderId+"\n"+
                "productId == "+productId+"\n"+
                "productName == "+productName+"\n"+
                "money == "+money+"\n"+
                "count == "+count+"\n"+
                "oExInfo == "+oExInfo+"\n"+
                "coinType == "+coinType+"\n"+
                "showCoin == "+showCoin+"\n"+
                "gameExInfo == "+gameExInfo+"\n"+
                "payWay == "+payWay+"\n"+
                "virtualCoinType == "+virtualCoinType+"\n"+
                "channelProductId == "+channelProductId+"\n"+
                "channelProductType == "+channelProductType+"\n"+
                "productDesc == "+productDesc+"\n"+
                "roleParams == "+roleParams+"\n"+
                toMapString();
    }

    /**
     * With payWay 2 and orderId "A1" the result is {"payWay":2,"orderId":"A1"}.
     */
    public String orderIdJsonString(){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("payWay",payWay);
            // org.json drops a key whose value is null, so an unset order id leaves only payWay in
            // the output.
            jsonObject.put("orderId",orderId);
            return jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only when building the JSON threw, so callers must handle a null result.
        return null;
    }
}
