/*
 * Links extra sign-in accounts to an existing user and reports each outcome to the app.
 * bindAccount chooses a path by bindType. For 4 (Google) or 2 (Facebook), it runs that helper's
 * auth in BIND mode, builds BindParams from the auth result with a short tag, and sends them
 * through bindRequest. Any other type opens a BindRoad7Dialog that returns its own result. Every
 * path ends in bindSucceed or bindFailed on CallBackManager.road7SDKCallback, and nothing is
 * reported when that callback is null. checkBindState is a separate query that wraps the
 * repository's list or error into a Result for the caller.
 */
package com.renlara.sdk.overseas.user.bind

import android.app.Activity
import android.app.Dialog

import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.JsonUtils
import com.renlara.sdk.overseas.manager.CallBackManager
import com.renlara.sdk.overseas.manager.impl.DialogManagerImpl
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.user.UserManagerImpl
import com.renlara.sdk.overseas.user.bind.callback.CheckBindCallBack
import com.renlara.sdk.overseas.user.data.repository.UserRepository
import com.renlara.sdk.overseas.user.dialog.BindRoad7Dialog
import com.renlara.sdk.overseas.user.entity.BindMsgBean
import com.renlara.sdk.overseas.user.entity.BindParams
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.user.helper.AuthStatus
import com.renlara.sdk.overseas.user.helper.FacebookLoginHelper
import com.renlara.sdk.overseas.user.helper.GoogleLoginHelper
import com.renlara.sdk.overseas.util.AdEventUtils

/**
 * @description:多账户绑定
 */
object BindManager {

    /**
     * 查询绑定多账户信息
     */
    fun checkBindState(activity: Activity, userId: Int, callback: CheckBindCallBack?) {
        // A new LoadingDialog is built for each call and handed to the repository. A null callback
        // means the result is dropped.
        UserRepository.checkBindState(
            LoadingDialog(activity),
            userId,
            object : InnerCallback<List<BindMsgBean>> {
                override fun onSucceed(data: List<BindMsgBean>) {
                    callback?.onComplete(Result(data))
                }

                override fun onFailed(code: Int, message: String?) {
                    // Failures keep the repository's code and message, so the caller can tell them
                    // apart from a success Result that carries data.
                    callback?.onComplete(Result(code, message))
                }
            })
    }

    /**
     * 账号绑定
     */
    fun bindAccount(activity: Activity, userInfo: UserInfo, bindType: Int) {
        when (bindType) {
            4 -> {
                GoogleLoginHelper.auth(activity, AuthStatus.BIND) {
                    val authInfo = it.data
                    // When the auth result has no data, the helper's code and message are reported
                    // as a bind failure, and no bind request is sent.
                    if (authInfo == null) {
                        CallBackManager.road7SDKCallback?.bindFailed(bindType, it.code, it.message)
                        return@auth
                    }
                    val params = BindParams.getBindParams(
                        userInfo, bindType, authInfo, "gg"
                    )
                    bindRequest(LoadingDialog(activity), params, object : InnerCallback<BindMsgBean> {
                        override fun onSucceed(data: BindMsgBean) {
                            CallBackManager.road7SDKCallback?.bindSucceed(data)
                        }

                        override fun onFailed(code: Int, msg: String?) {
                            // bindType is passed back so the app knows which account kind failed
                            // to bind.
                            CallBackManager.road7SDKCallback?.bindFailed(bindType, code, msg)
                        }
                    })
                }
            }

            2 -> {
                FacebookLoginHelper.auth(activity, AuthStatus.BIND) {
                    val authInfo = it.data
                    if (authInfo == null) {
                        CallBackManager.road7SDKCallback?.bindFailed(bindType, it.code, it.message)
                        return@auth
                    }
                    val params = BindParams.getBindParams(
                        userInfo, bindType, authInfo, "fb"
                    )
                    bindRequest(LoadingDialog(activity), params, object : InnerCallback<BindMsgBean> {
                        override fun onSucceed(data: BindMsgBean) {
                            CallBackManager.road7SDKCallback?.bindSucceed(data)
                        }

                        override fun onFailed(code: Int, msg: String?) {
                            CallBackManager.road7SDKCallback?.bindFailed(bindType, code, msg)
                        }
                    })
                }
            }

            else -> {
                // For any bindType other than 2 or 4, binding is handled inside the dialog. A
                // result with non-null data counts as success, and anything else counts as
                // failure.
                val bindRoad7Dialog = BindRoad7Dialog(activity, userInfo)
                bindRoad7Dialog.registerDialogCallBack(ResultCallback<BindMsgBean> {
                    if (it.data != null) {
                        CallBackManager.road7SDKCallback?.bindSucceed(it.data as BindMsgBean)
                    } else {
                        CallBackManager.road7SDKCallback?.bindFailed(bindType, it.code, it.message)
                    }
                })
                // The result callback is registered before the dialog is brought to the front.
                DialogManagerImpl.getInstance().front(bindRoad7Dialog)
            }
        }
    }

    /**
     * 账号绑定请求
     */
    fun bindRequest(dialog: Dialog, bindParams: BindParams, callback: InnerCallback<BindMsgBean>) {
        // Local state is updated before the caller is told about server success. The current user
        // is tracked for the upgrade ad event, and its binds field is overwritten with this
        // request's params as JSON.
        UserRepository.bind(dialog, bindParams, object : InnerCallback<Void?> {
            override fun onSucceed(data: Void?) {
                val userInfo = UserManagerImpl.getUserInfo()
                AdEventUtils.trackUpgradeByAd(userInfo)
                // The reported id prefers thirdPartyId and falls back to userName. For example, a
                // Google bind with a thirdPartyId reports that id, while a bind without one
                // reports the userName.
                val msgBean = BindMsgBean(
                    bindParams.thirdPartyId ?: bindParams.userName, bindParams.accountType, 1
                )
                // When UserManagerImpl has no current user, userInfo is null and binds is not
                // stored, but success is still reported.
                userInfo?.binds = JsonUtils.toJson(bindParams)
                callback.onSucceed(msgBean)
            }

            override fun onFailed(code: Int, message: String?) {
                callback.onFailed(code, message)
            }
        })
    }
}
