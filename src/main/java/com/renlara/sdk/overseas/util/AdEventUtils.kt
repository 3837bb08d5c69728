/*
 * Builds Bundles of user, device and app details and sends them as ad-tracking events through
 * Road7SDK.getInstance().trackByAd. trackEventByAd attaches the device and app parameters, which
 * are rebuilt on each read. trackLoginByAd builds one user bundle and shares it between an
 * optional register event and the login event. trackUpgradeByAd sends an upgrade event only for
 * one accountType/userType combination, adding a creation time and the current role info.
 */
package com.renlara.sdk.overseas.util

import android.os.Build
import android.os.Bundle

import com.renlara.sdk.common.util.AppUtils
import com.renlara.sdk.common.util.DateUtils
import com.renlara.sdk.common.util.DeviceUtils
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.NetWorkUtils
import com.renlara.sdk.overseas.core.Road7SDK
import com.renlara.sdk.overseas.event.impl.EventManagerImpl
import com.renlara.sdk.overseas.user.entity.UserInfo

/**
 * ad event utils
 */
object AdEventUtils {

    /**
     * track SDK event
     *
     * @param eventName event
     */
    fun trackEventByAd(eventName: String) {
        LogUtils.d("trackEventByAd():$eventName")
        // Reading activeParams builds a new Bundle here, so clientTime and the network flag
        // reflect the moment of this call.
        Road7SDK.getInstance().trackByAd(eventName, activeParams)
    }

    /**
     * track login event
     *
     * @param userInfo user info
     */
    fun trackLoginByAd(userInfo: UserInfo) {
        // The same Bundle object goes to both the register and login events below.
        val params = getBundle(userInfo)
        // When firstLogin is 1, register is sent before login; any other value sends only login.
        if (userInfo.firstLogin == 1) {
            Road7SDK.getInstance().trackByAd(
                "register", params
            )
        }
        Road7SDK.getInstance().trackByAd(
            "login", params
        )
    }

    /**
     * bound traveler report level upgrade event
     *
     * @param userInfo user info
     */
    fun trackUpgradeByAd(userInfo: UserInfo?) {
        // A null user sends nothing.
        userInfo ?: return

        // Any other accountType/userType combination sends nothing, and nothing here stops
        // repeated upgrade events for the same user.
        if (userInfo.accountType == 0 && userInfo.userType == 0) {
            LogUtils.w("-游客绑定成功，上报游客升级事件,这里游客可以重复绑定多个三方账号,")
            val params = getBundle(userInfo)
            // createTime is added only to the upgrade bundle, not to the login bundles.
            params.putString("createTime", DateUtils.getCurrentTimeFormat())
            // Role info is read from the EventManagerImpl singleton at call time and passed
            // through the three-argument trackByAd call.
            val roleInfoEntity = EventManagerImpl.getInstance().roleInfoEntity

            Road7SDK.getInstance().trackByAd("upgrade", roleInfoEntity, params)
        }
    }

    /**
     * get bundle
     *
     * @param userInfo user info
     * @return params
     */
    private fun getBundle(userInfo: UserInfo): Bundle {
        // Every value is stored as a String, and "" + a null field yields the text "null" rather
        // than omitting the key.
        val params = Bundle()
        params.putString("status", "1")
        params.putString("isSuccess", "1")
        params.putString("r7UserId", "" + userInfo.userId)
        params.putString("r7UserName", "" + userInfo.userName)
        params.putString("gameUserId", "" + userInfo.gameUserId)
        params.putString("deviceNo", "" + DeviceUtils.getDeviceNo())
        params.putString("uuid", "" + DeviceUtils.getUUID())
        return params
    }

    /**
     * Has no backing field, so each read runs the getter and builds a new Bundle.
     */
    private val activeParams: Bundle
        /**
         * get active params
         *
         * @return params
         */
        get() {
            val params = Bundle()
            val entity = Road7SDK.getInstance().initializeEntity
            // If initializeEntity is null, appId and packageId are left out rather than given
            // defaults.
            if (entity != null) {
                params.putInt("appId", entity.appId)
                params.putInt("packageId", entity.packageId)
            }
            params.putInt("source", 1)
            // Gives 0 when Wi-Fi is connected and 1 in every other case.
            params.putInt("network", if (NetWorkUtils.isWifiConnect()) 0 else 1)
            params.putString("model", Build.MODEL)
            // With no separator: a release of "13" gives "android13".
            params.putString("operatorOs", "android" + Build.VERSION.RELEASE)
            params.putString("deviceNo", DeviceUtils.getDeviceNo())
            params.putString("device", DeviceUtils.getDeviceInfo())
            params.putString("packageName", AppUtils.getPackageName())
            params.putString("version", AppUtils.getVersionName())
            params.putString("sdkVersion", SDKUtils.getSdkVersion())
            params.putString("clientTime", DateUtils.getCurrentTimeFormat())
            return params
        }
}
