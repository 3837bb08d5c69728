/*
 * Detects a HarmonyOS device and reads its OS brand and version through reflection, so the code
 * still runs on devices that lack the vendor classes. Each method catches any reflection failure
 * and returns a fixed fallback: false, an empty string, or "-1".
 */
package com.renlara.sdk.common.util

import android.text.TextUtils

object HarmonyOSUtils {

    /**
     * 是否是 HarmonyOS
     * @return true 是，false 否
     */
    @JvmStatic
    fun isHarmonyOS(): Boolean {
        try {
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            // getOsBrand is invoked without a real instance, so it only succeeds as a static
            // method; a null or differing brand yields false.
            val osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass)
            return "harmony".equals(osBrand as String?, ignoreCase = true)
        } catch (e: Exception) {
            e.fillInStackTrace()
        }
        return false
    }

    @JvmStatic
    fun getOsBandName(): String {
        try {
            val clz = Class.forName("com.huawei.system.BuildEx")
            val osBrand = clz.getMethod("getOsBrand").invoke(clz)
            return osBrand as String
        } catch (throwable: Throwable) {
            throwable.fillInStackTrace()
        }
        return ""
    }

    @JvmStatic
    fun getOsVersion(): String {
        var value = "-1"
        try {
            val spClz = Class.forName("android.os.SystemProperties")
            val method = spClz.getDeclaredMethod("get", String::class.java)
            // An empty property value is turned into "-1", so callers see one marker for both a
            // missing value and a failed lookup.
            value = method.invoke(spClz, "hw_sc.build.platform.version") as String
            if (TextUtils.isEmpty(value)) {
                value = "-1"
            }
        } catch (throwable: Throwable) {
            throwable.fillInStackTrace()
        }
        return value
    }

}
