/*
 * Describes one purchasable product: name, description, discount text, product and subscription
 * type, price as an amount string with a full and a short currency, and the in-game coin count and
 * currency it grants. Each field is private, with a plain getter and setter and no validation.
 * Strings stay null and ints stay 0 until set.
 */
package com.renlara.sdk.overseas.pay.entity;

public class ProductEntity {
    private String productName;
    private String productDesc;
    private String discountDesc;
    private int productType;
    private int subscribeType;
    /**
     * Kept as a String rather than a number, so the price passes through unchanged and a caller
     * must parse it before doing any arithmetic.
     */
    private String amount;
    private String shortCurrency;
    private String currency;
    /**
     * Stored as an int, so a coin count above Integer.MAX_VALUE cannot be held here.
     */
    private int gameCoin;
    private String gameCurrency;
    private int itemType;


    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    public void setShortCurrency(String shortCurrency) {
        this.shortCurrency = shortCurrency;
    }

    public String getShortCurrency() {
        return shortCurrency;
    }

    public void setGameCoin(int gameCoin) {
        this.gameCoin = gameCoin;
    }

    public int getGameCoin() {
        return gameCoin;
    }

    public void setGameCurrency(String gameCurrency) {
        this.gameCurrency = gameCurrency;
    }

    public String getGameCurrency() {
        return gameCurrency;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getProductType() {
        return productType;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }

    public int getSubscribeType() {
        return subscribeType;
    }
}
