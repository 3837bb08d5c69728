package com.renlara.sdk.overseas.customer;

/**
 * @Desc: 客服类型
 */
public class CustomerServiceType {
    /**
     * 用户中心客服
     */
    public static final int TYPE_WEB = 0;
    /**
     * 官网客服
     */
    public static final int TYPE_OFFICIAL = 1;
}
