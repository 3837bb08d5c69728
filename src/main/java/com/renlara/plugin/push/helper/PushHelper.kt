/*
 * Drives push registration for the app. registerPush saves the front-push switch and reads push
 * settings from MelteviaSDK's config data into a PushRegisterBean. It then checks Google Play
 * services and, on Android 13 and later, the notification permission, before asking Firebase for a
 * token. Tokens obtained there, or delivered later through updateRegister from the messaging
 * service, go to sendRegistrationToServer, which sends them with the bean in a
 * RegisterTokenRequest. Failures along this path are reported through SDKHelper.registerPushFail
 * with a code and message. The bean is shared object state, so sendRegistrationToServer sends
 * nothing until registerPush has created it.
 */
package com.renlara.plugin.push.helper

import android.Manifest
import android.app.Activity
import android.os.Build
import android.text.TextUtils

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.meltevia.integrate.MelteviaSDK
import com.meltevia.integrate.bean.SDKConfigData
import com.meltevia.integrate.helper.SDKHelper
import com.renlara.plugin.push.bean.PushRegisterBean
import com.renlara.plugin.push.request.RegisterTokenRequest
import com.renlara.plugin.push.util.PushLog
import com.renlara.sdk.common.device.DeviceManager
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.common.permission.PermissionCallback
import com.renlara.sdk.common.util.DeviceUtils
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.PermissionUtils
import com.renlara.sdk.common.util.SpUtils

import kotlin.jvm.JvmStatic

object PushHelper {


    /**
     * Preference key under which the front-push switch is saved; isOpenFrontPushSwitch reads it
     * back.
     */
    private const val PUSH_DENY = "PUSH_DENY"
    private const val TOKEN = "TOKEN"

    /**
     * Written by registerPush; isOpenFrontPushSwitch reads the saved preference rather than this
     * field.
     */
    private var frontPushSwitch = false
    /**
     * Registration data sent with each token; it stays null until registerPush gets past the
     * config data null check.
     */
    internal var pushRegisterBean: PushRegisterBean? = null

    /**
     * 注册推送
     */
    @JvmStatic
    fun registerPush(activity: Activity, frontPushSwitch: Boolean, openId: String) {
        this.frontPushSwitch = frontPushSwitch
        if (frontPushSwitch) {
            PushLog.d("开启前台推送")
        } else {
            PushLog.d("关闭前台推送,应用在前台时,不展示推送消息")
        }

        // Saved before the config check, so the switch takes effect for incoming messages even if
        // registration fails afterwards.
        SpUtils.putBoolean(PUSH_DENY, frontPushSwitch) // 保存前台推送开关状态
        // 获得注册渠道参数
        val configData: SDKConfigData? = MelteviaSDK.getData(activity)
        if (configData == null) {
            PushLog.e("configData null ")
            return
        }

        // Created before the remaining fields are validated, so it stays non-null with only the
        // values filled so far when a later check fails.
        pushRegisterBean = PushRegisterBean(openId, "1")
        // Fields are checked in the order pushId, pushChannel, pushClientKey, pushAddress, and the
        // first empty one ends registration with its own fail message. Only a pushChannel equal to
        // "0" continues past the channel check; any other value is reported as a failure.
        val pushId: String? = configData.getValue("pushId")
        if (!TextUtils.isEmpty(pushId)) {
            pushRegisterBean!!.pushId = pushId!!
            val pushChannel: String? = configData.getValue("pushChannel")
            if (!TextUtils.isEmpty(pushChannel)) {
                pushRegisterBean!!.pushChannel = pushChannel!!
                if(pushChannel == "0"){
                    val pushClientKey: String? =
                        configData.getValue("pushClientKey")
                    if (!TextUtils.isEmpty(pushClientKey)) {
                        pushRegisterBean!!.pushClientKey = pushClientKey!!
                        val pushAddress: String? =
                            configData.getValue("pushAddress")
                        if (!TextUtils.isEmpty(pushAddress)) {
                            pushRegisterBean!!.pushAddress = pushAddress!!
                            // 检查Google服务是否可用
                            if (!isEnable(activity)) {
                                // Reported with code 0, like the config errors, when isEnable
                                // rejects the Play services state.
                                SDKHelper.registerPushFail(0, "push type is not support")
                                return
                            }
                            // 请求通知权限(SDKVersion>=33)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // On Android 13 (TIRAMISU) and later, POST_NOTIFICATIONS must be
                                // granted at runtime. The token is fetched only in onGranted, so a
                                // denial leaves registration unfinished without calling
                                // registerPushFail.
                                PermissionUtils.requestPermission(activity, Manifest.permission.POST_NOTIFICATIONS,
                                    object : PermissionCallback() {
                                        override fun onGranted(permissions: MutableList<String>) {
                                            // 权限通过，注册Firebase
                                            registerFirebaseToken(activity)
                                        }

                                        override fun onDenied(
                                            permissions: MutableList<String>,
                                            doNotAskAgain: Boolean
                                        ) {
                                            super.onDenied(permissions, doNotAskAgain)
                                            LogUtils.e("POST_NOTIFICATION permission rejected")
                                        }

                                    })
                            } else {
                                // 无需请求通知权限，直接注册Firebase
                                registerFirebaseToken(activity)
                            }
                        } else {
                            PushLog.e("pushAddress null ")
                            SDKHelper.registerPushFail(0, "pushAddress null ")
                        }
                    } else {
                        PushLog.e("pushClientKey null ")
                        SDKHelper.registerPushFail(0, "pushClientKey null ")
                    }
                }else{
                    PushLog.e("$pushChannel --push is none ")
                    SDKHelper.registerPushFail(0, "$pushChannel --push is none")
                }
            } else {
                PushLog.e("pushChannel null ")
                SDKHelper.registerPushFail(0, "pushChannel null ")
            }
        } else {
            PushLog.e("pushId null ")
            SDKHelper.registerPushFail(0, "pushId null ")
        }

    }


    /**
     * token refresh
     */
    fun updateRegister(refreshToken: String){
        PushLog.d("token update:$refreshToken")
        // Passes true so a refreshed token is always sent, bypassing the same-token check.
        sendRegistrationToServer(refreshToken, true)
    }

    fun isOpenFrontPushSwitch(): Boolean{
        // Returns false when the switch has never been saved.
        return SpUtils.getBoolean(PUSH_DENY, false)
    }

    /**
     * Maps the Play services status to usable or not. SUCCESS, SERVICE_UPDATING,
     * SERVICE_VERSION_UPDATE_REQUIRED and SERVICE_MISSING_PERMISSION count as usable.
     * SERVICE_MISSING, SERVICE_DISABLED, SERVICE_INVALID and any other code do not.
     */
    private fun isEnable(activity: Activity): Boolean {
        var errorCode: Int = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(activity.applicationContext)
        var isEnable = false
        when (errorCode) {
            ConnectionResult.SERVICE_UPDATING -> {
                PushLog.e("google service is updating")
                isEnable = true

            }

            ConnectionResult.SERVICE_MISSING -> {
                PushLog.e("google service is missing")
                isEnable = false

            }
            ConnectionResult.SERVICE_DISABLED -> {
                PushLog.e("google service is disabled")
                isEnable = false

            }
            ConnectionResult.SERVICE_INVALID -> {
                PushLog.e("google service is invalid")
                isEnable = false

            }
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> {
                PushLog.e("google service version update required")
                isEnable = true

            }
            ConnectionResult.SERVICE_MISSING_PERMISSION -> {
                PushLog.e("google service is missing permission")
                isEnable = true

            }
            ConnectionResult.SUCCESS -> {
                PushLog.e("google service is success")
                isEnable = true

            }
            else -> isEnable = false
        }
        return isEnable
    }

    private fun registerFirebaseToken(activity: Activity){
        PushLog.d("开始注册Firebase")

        // The token is requested inside the Google id callback so that deviceId is set before the
        // bean can be sent; the callback's own arguments are not used.
        DeviceManager.getInstance().getGoogleIdAsync(activity){android_id, advertising_id, limit_ad_tracking_enabled ->
            pushRegisterBean?.deviceId = DeviceUtils.getADID()
            val firebaseMessaging = FirebaseMessaging.getInstance()
            // getToken completes asynchronously. On success the token is forwarded with
            // isNoCheckSame true; on failure code -10 is reported with the exception text.
            val task: Task<String> = firebaseMessaging.getToken()
            task.addOnSuccessListener { result ->
                // 成功
                PushLog.d("Firebase注册成功，设备token为：$result")
                sendRegistrationToServer(result, true)
            }.addOnFailureListener { e ->
                // 失败
                PushLog.e("Firebase注册失败，错误信息：${e.toString()}")
                SDKHelper.registerPushFail(-10, e.toString())
            }
        }
    }

    /**
     * 上传至road7服务器
     */
    internal fun sendRegistrationToServer(token: String, isNoCheckSame: Boolean){
        // The same-token check applies only when isNoCheckSame is false; in that case a token
        // equal to the stored TOKEN value returns without a request.
        if(token == SpUtils.getString(TOKEN) && !isNoCheckSame){
            PushLog.d("token is same not refresh---$token")
            return
        }
        // Without a bean from registerPush, for example when onNewToken fires before registration,
        // the token is dropped.
        if(pushRegisterBean == null){
            return
        }
        RegisterTokenRequest(pushRegisterBean!!, token).enqueue(object : RequestCallBack<Any?> {
            override fun onSuccess(data: Any?) {
                PushLog.d("Road7注册成功：token:$token")
                // Runs only after the server accepts the token; stores it with openId appended
                // under the TOKEN key.
                SpUtils.putString(TOKEN, token + pushRegisterBean?.openId)
            }

            override fun onFailure(code: Int, message: String) {
                PushLog.e("Road7注册失败，错误码：$code,错误信息：$message")
                // Server errors reach registerPushFail with the server's own code and message,
                // unlike the fixed codes 0 and -10 used earlier.
                SDKHelper.registerPushFail(code, message)
            }

        })
    }

}
