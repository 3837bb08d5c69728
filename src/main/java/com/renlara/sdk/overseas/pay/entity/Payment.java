/*
 * Describes one payment method: its name, channel, code, display flags, official flag, the
 * products it offers, the product currently chosen for it, and whether the user has picked the
 * method. Every field is private and is reached through getters and setters that do no checks. The
 * products list and selectedProduct stay null until they are set.
 */
package com.renlara.sdk.overseas.pay.entity;

import java.util.List;

public class Payment {
    private String name;//支付方式名称
    private int channel;//支付渠道
    private int code;
    private int showMethod;
    private int showProductList;
    private int isOfficial;
    /**
     * setProducts stores the list as given and getProducts returns that same reference, so a
     * change to the list is seen by every holder.
     */
    private List<ProductEntity> products;
    private ProductEntity selectedProduct;//该支付方法选中的商品
    /**
     * Starts false, so a new Payment is unselected until setSelected(true) is called.
     */
    private boolean isSelected = false;//是否被用户选中

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setShowMethod(int showMethod) {
        this.showMethod = showMethod;
    }

    public int getShowMethod() {
        return showMethod;
    }

    public void setShowProductList(int showProductList) {
        this.showProductList = showProductList;
    }

    public int getShowProductList() {
        return showProductList;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public void setSelectedProduct(ProductEntity selectedProduct) {
        this.selectedProduct = selectedProduct;
    }

    public ProductEntity getSelectedProduct() {
        return selectedProduct;
    }

    public List<ProductEntity> getProducts() {
        return products;
    }

    public void setProducts(List<ProductEntity> products) {
        this.products = products;
    }

    /**
     * Leaves out products, selectedProduct, the display flags and isOfficial, so two Payments that
     * differ only in those print the same.
     */
    @Override
    public String toString() {
        return "Payment{" +
                "name='" + name + '\'' +
                ", channel=" + channel +
                ", code=" + code +
                ", showMethod=" + showMethod +
                '}';
    }

}
