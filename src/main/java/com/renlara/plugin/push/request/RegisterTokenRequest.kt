/*
 * Builds the signed request that registers a push token. getParams puts the bean's fields, the
 * token, device info and client time into a map. It then signs the map with an MD5 over its
 * values, joined in ascending key order, followed by pushClientKey. getRelativeUrl strips trailing
 * slashes from pushAddress before appending the register path.
 */
package com.renlara.plugin.push.request

import com.renlara.plugin.push.bean.PushRegisterBean
import com.renlara.sdk.common.network.BaseEasyRequest
import com.renlara.sdk.common.util.DateUtils
import com.renlara.sdk.common.util.DeviceUtils
import com.renlara.sdk.common.util.EncryptUtils
import java.util.TreeMap

/**
 * 注册push token
 */
class RegisterTokenRequest constructor(
        private val bean: PushRegisterBean, private val token: String) :
        BaseEasyRequest<Any?>(null) {

    override fun getParams(): Map<String, Any> {
        val paramsMap = HashMap<String, Any>().apply {
            put("pushId", bean.pushId)
            put("pushChannel", bean.pushChannel)
            put("openId", bean.openId)
            put("source", bean.source)
            put("deviceNo", bean.deviceId)
            put("pushToken", token)
            put("device", DeviceUtils.getDeviceInfo())
            put("clientTime", DateUtils.getCurrentTime())
            put("exInfo", bean.exInfo)
        }
        // 计算签名
        val sign = EncryptUtils.md5(sortKey(paramsMap).append(bean.pushClientKey).toString())
        // The sign is added after hashing, so it is never part of its own input.
        paramsMap["sign"] = sign
        return paramsMap
    }

    override fun isCustomResult(): Boolean = true

    override fun getRelativeUrl(): String {
        var address: String = bean.pushAddress
        while (address.endsWith("/")) {
            // 移除最后的'/'
            address = address.substring(0, address.length - 1)
        }
        return address + "/client/abstract/sendMessage/register"
    }

    private fun sortKey(map: Map<String, Any>): StringBuilder {
        val stringBuilder = StringBuilder()
        // The comparator is plain String.compareTo, so keys sort case-sensitively: uppercase
        // letters come before lowercase ones.
        val treeMap: TreeMap<String, Any> = TreeMap { o1, o2 -> o1.compareTo(o2) }
        treeMap.putAll(map)
        for (key in treeMap.keys) {
            stringBuilder.append(treeMap[key])
        }
        return stringBuilder
    }
}
