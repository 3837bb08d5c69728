/*
 * Combines the init, login, switch-account, logout, bind and delete callback interfaces into one
 * abstract base whose overrides all have empty bodies, so a subclass overrides only the events it
 * handles. InitManagerImpl reaches the registered instance through
 * CallBackManager.road7SDKCallback to report init results.
 */
package com.renlara.sdk.overseas.core

import com.renlara.sdk.overseas.init.callback.InitCallBack
import com.renlara.sdk.overseas.user.bind.callback.BindResultCallBack
import com.renlara.sdk.overseas.user.callback.LoginCallBack
import com.renlara.sdk.overseas.user.callback.LogoutCallBack
import com.renlara.sdk.overseas.user.callback.SwitchAccountCallBack
import com.renlara.sdk.overseas.user.delete.callback.DeleteResultCallBack
import com.renlara.sdk.overseas.user.entity.BindMsgBean
import com.renlara.sdk.overseas.user.entity.UserInfo

/**
 * Road7SDK回调，提供默认实现
 *
 */
abstract class Road7SDKCallback : InitCallBack, LoginCallBack, SwitchAccountCallBack, LogoutCallBack, BindResultCallBack,
    DeleteResultCallBack {


    override fun initSucceed() {
    }

    override fun initFailed(code: Int, msg: String?) {

    }

    override fun loginSuccess(userInfo: UserInfo) {
    }

    override fun loginFail(code: Int, message: String?) {
    }

    override fun loginCancel() {}

    override fun doSwitch() {
    }

    override fun onLogout() {
    }

    override fun bindSucceed(bindMsgBean: BindMsgBean) {
    }

    /**
     * Unlike the other failure callbacks, bindFailed also passes a type alongside the code and
     * message.
     */
    override fun bindFailed(type: Int, code: Int, msg: String?) {
    }

    override fun deleteSucceed() {
    }

    override fun deleteFailed(code: Int, msg: String?) {
    }
}
