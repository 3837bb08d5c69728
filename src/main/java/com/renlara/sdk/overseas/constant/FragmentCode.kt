/*
 * Defines integer codes for the user-center screens: the main center, password change, account
 * safety, third-party and road7 binding, order history, and the deletion condition, agreement and
 * code-check pages.
 */
package com.renlara.sdk.overseas.constant

object FragmentCode {
    /**
     * 用户中心布局
     */
    const val LAYOUT_USER_CENTER = 0x00

    /**
     * 修改密码布局
     */
    const val LAYOUT_CHANGE_PASSWORD = 0x01

    /**
     * 账号与安全
     */
    const val LAYOUT_SAFE_SETTING = 0x02

    /**
     * 绑定第三方账号
     */
    const val LAYOUT_BIND_THIRD_ACCOUNT = 0x03

    /**
     * 订单历史
     */
    const val LAYOUT_ORDER_HISTORY = 0x04

    /**
     * 绑定road7账号
     */
    const val LAYOUT_BIND_ROAD7 = 0x05


    /**
     * 账号删除条件
     */
    const val LAYOUT_DELETE_ACCOUNT_CONDITION = 0x06

    /**
     * 账号删除条约
     */
    const val LAYOUT_DELETE_ACCOUNT_AGREEMENT = 0x07

    /**
     * 验证码页面
     */
    const val LAYOUT_DELETE_ACCOUNT_CHECK_CODE = 0x08
}
