/*
 * Runs SDK start-up: init() first fetches the advertising ID asynchronously and only then sends
 * the init request, storing the returned config and reporting the outcome through innerCallback to
 * the registered Road7SDKCallback. On failure it may switch the game URL to the alternate one when
 * the error text indicates a DNS failure, then retries until the counter runs down. After success,
 * active() fires a one-time activation ad event and sends the device-activation request on every
 * successful init until one succeeds, with both flags kept in SpUtils. All state lives in this
 * singleton, so retry count and alternate-IP switching persist for the process.
 */
package com.renlara.sdk.overseas.init

import android.app.Activity

import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.device.DeviceManager
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.SpUtils
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.overseas.core.Road7SDK
import com.renlara.sdk.overseas.init.entity.ConfigEntity
import com.renlara.sdk.overseas.init.request.ActiveRequest
import com.renlara.sdk.overseas.init.request.InitRequest
import com.renlara.sdk.overseas.manager.CallBackManager
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode
import com.renlara.sdk.overseas.util.AdEventUtils

internal object InitManagerImpl : InitManager {
    private const val KEY_SHOULD_REQUEST_ACTIVE = "should_request_active"
    private const val KEY_IS_FIRST_TIME_OPEN = "is_first_time_open"

    /**
     * INIT_NOT_STARTED means not initialized or failed; isInit checks only for INIT_COMPLETED.
     */
    private var state = InitManager.INIT_NOT_STARTED
    private var configEntity: ConfigEntity? = null
    /**
     * Retry runs while the value is above 1 and is decremented after each retry, so the request is
     * sent 10 times in total; the 10th failure sees 1 and is reported. It is never reset, so a
     * later init() after exhaustion gets a single attempt.
     */
    private var mRetryTimes = 10

    private var mEnableAlternateIP = false    // SDK初始化Dns解析失败启用备用IP

    override fun setInitState(initState: Int) {
        this.state = initState
    }

    override fun getInitState(): Int {
        return state
    }

    override fun isInit(): Boolean {
        return state == InitManager.INIT_COMPLETED
    }

    override fun getConfigEntity(): ConfigEntity? {
        return configEntity
    }

    override fun init(activity: Activity) {
        // 先获取广告ID，再初始化
        DeviceManager.getInstance().getGoogleIdAsync(activity) { _, message: String, _ ->
            LogUtils.d("load adid result：$message")
            initInternal(activity)
        }

    }

    private fun initInternal(activity: Activity) {
        InitRequest(
            LoadingDialog(
                activity
            )
        ).enqueue(object : RequestCallBack<ConfigEntity> {
            override fun onSuccess(data: ConfigEntity) {
                configEntity = data
                // State is set before active() and the success callback, so listeners already see
                // isInit() as true.
                state = InitManager.INIT_COMPLETED

                // 设备激活
                active()

                innerCallback.onSucceed(null)
            }

            override fun onFailure(code: Int, message: String) {
                // 没有备用IP就认为没有域名解析失败，Key为""也认为没有备用IP
                if (hasAlternateIP()) {
                    enableAlternateIPIfNeed(message)
                }
                if (mRetryTimes > 1) { // 重试机制
                    initInternal(activity)
                    mRetryTimes--
                } else {
                    state = InitManager.INIT_NOT_STARTED
                    innerCallback.onFailed(code, message)
                }
            }

        })
    }

    private fun hasAlternateIP(): Boolean {
        val initializeEntity = Road7SDK.getInstance().getInitializeEntity()
        return !initializeEntity.alternateGameUrl.isNullOrEmpty()
    }

    private fun enableAlternateIPIfNeed(message: String) {
        if (mEnableAlternateIP) {
            return
        }

        LogUtils.e("init failed, $message")

        // Only an error message containing this resolver text triggers the switch, and it happens
        // at most once because mEnableAlternateIP stays true.
        if (message.contains("No address associated with hostname")) {  // DNS解析失败
            LogUtils.e("init failed with DNS resolution")
            Road7SDK.getInstance().getInitializeEntity().also {
                it.gameUrl = it.alternateGameUrl
                mEnableAlternateIP = true
                LogUtils.e("****************** enable alternate ip ******************")
            }
        }
    }

    private fun active() {
        // 首次激活
        val isFirstTime = SpUtils.getBoolean(KEY_IS_FIRST_TIME_OPEN, true)
        if (isFirstTime) {
            AdEventUtils.trackEventByAd("activation")
            SpUtils.putBoolean(KEY_IS_FIRST_TIME_OPEN, false)
        }
        // 激活请求成功前每次都上报
        val shouldRequest = SpUtils.getBoolean(KEY_SHOULD_REQUEST_ACTIVE, true)
        if (shouldRequest) {
            ActiveRequest().enqueue(object : RequestCallBack<Void> {
                override fun onSuccess(data: Void?) {
                    SpUtils.putBoolean(KEY_SHOULD_REQUEST_ACTIVE, false)
                }

                override fun onFailure(code: Int, message: String) {
                    LogUtils.e("设备激活 error:code:$code,message:$message")
                }

            })
        }

    }

    private val innerCallback = object : InnerCallback<Void> {
        override fun onSucceed(data: Void?) {
            LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_INIT_END)
            CallBackManager.road7SDKCallback?.initSucceed()
        }

        override fun onFailed(code: Int, message: String?) {
            LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_INIT_END, Constants.getFailExtraMap(code, message))
            CallBackManager.road7SDKCallback?.initFailed(code,message)
        }
    }
}
