/*
 * Answers on/off questions about SDK behaviour from the init entity and the server config entity.
 * When the config or its publics part is null, each method returns false. The string flags count
 * as on only when they equal "1".
 */
package com.renlara.sdk.overseas.util

import com.renlara.sdk.overseas.core.Road7SDK
import com.renlara.sdk.overseas.init.InitManagerImpl

import kotlin.jvm.JvmStatic

/**
 * 配置flag获取
 */
object FlagUtils {
    /**
     * get isLandscape
     *
     */
    @JvmStatic
    fun isLandscape(): Boolean {
        val initializeEntity = Road7SDK.getInstance().initializeEntity
        return initializeEntity != null && initializeEntity.landscape
    }

    /**
     * get isShowAgreement
     *
     */
    @JvmStatic
    fun isShowAgreementView(): Boolean {
        val configEntity = InitManagerImpl.getConfigEntity()
        val agreementDisplayFlag = configEntity?.publics?.agreementDisplayFlag
        // A null flag compares unequal to "1", so the agreement view stays hidden.
        return "1" == agreementDisplayFlag
    }

    /**
     * isHideRegisterBtn
     *
     * @return true when the register button is configured hidden
     */
    @JvmStatic
    fun isHideRegisterBtn(): Boolean {
        val configEntity = InitManagerImpl.getConfigEntity()
        // A missing config gives null == 0, which is false, so the button stays visible.
        return configEntity?.publics?.registerShow7road == 0
    }

    /**
     * 是否显示删除功能
     *
     * @return boolean
     */
    @JvmStatic
    fun isShowAccountDeleteFlag(): Boolean {
        val configEntity = InitManagerImpl.getConfigEntity()
        val accountDeleteNewFlag = configEntity?.publics?.accountDeleteNewFlag
        return "1" == accountDeleteNewFlag
    }

}
