/*
 * Builds an account-binding panel inside a dialog, with one row per bind type, and keeps each
 * row's button in step with the server's bind state. onCreate hides rows whose type code appears
 * in the init config's bindNotShowType list, wires the remaining buttons, then calls onRefresh,
 * which runs checkBindState. That request rewrites userInfo.binds and greys out already bound
 * buttons through refreshBindInfo. Facebook and Google taps go through their auth helpers and then
 * bind, which sends a BindParams request and greys out the matching button on success.
 */
package com.renlara.sdk.overseas.user.dialog.fragmemt

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.util.JsonUtils
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.overseas.init.InitManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.bind.BindManager
import com.renlara.sdk.overseas.user.data.repository.UserRepository
import com.renlara.sdk.overseas.user.entity.AuthInfo
import com.renlara.sdk.overseas.user.entity.BindMsgBean
import com.renlara.sdk.overseas.user.entity.BindParams
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.user.helper.AuthStatus
import com.renlara.sdk.overseas.user.helper.FacebookLoginHelper
import com.renlara.sdk.overseas.user.helper.GoogleLoginHelper
import com.renlara.sdk.overseas.util.AlertDialogUtils
import com.renlara.sdk.overseas.util.CommonUtils

class BindThirdAccountFragment(dialog: BaseDialog<*>, private val userInfo: UserInfo) : SDKFragment(dialog) {
    private var btnRoad: Button? = null
    var btnFacebook: Button? = null
    var btnGoogle: Button? = null

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceUtils.getLayoutId(context, "r7_content_bind_account"), null)
    }

    override fun onCreate(view: View) {
        super.onCreate(view)

        // The codes checked here (0, 2, 4) are the same accountType values that refreshBindInfo
        // and bind match on.
        if (isClosedBindType(0)) {
            val llAccountRoad = getView(view, "ll_account_road") as LinearLayout?
            llAccountRoad!!.visibility = View.GONE
        } else {
            btnRoad = getView(view, "btn_bind_status_road") as Button?
            btnRoad?.setOnClickListener { bindRoad7() }
        }

        if (isClosedBindType(2)) {
            val llAccountFacebook = getView(view, "ll_account_facebook") as LinearLayout?
            llAccountFacebook!!.visibility = View.GONE
        } else {
            btnFacebook = getView(view, "btn_bind_status_facebook") as Button?
            btnFacebook?.setOnClickListener { bindFacebook() }
        }

        if (isClosedBindType(4)) {
            val llAccountGoogle = getView(view, "ll_account_google") as LinearLayout?
            llAccountGoogle!!.visibility = View.GONE
        } else {
            btnGoogle = getView(view, "btn_bind_status_google") as Button?
            btnGoogle?.setOnClickListener { bindGoogle() }
        }
        // Runs after the buttons are looked up so refreshBindInfo can find them; a hidden row
        // leaves its button null, and the later ?.run calls skip it.
        onRefresh()
    }

    override fun getTitle(): String =
        ResourceUtils.getString("txt_bind")

    override fun onRefresh() {
        super.onRefresh()
        checkBindState()
    }

    /**
     * 每次来到绑定管理界面检查绑定状态的接口
     */
    internal fun checkBindState() {
        // A new LoadingDialog is built for every request, and the request is repeated each time
        // onRefresh runs.
        UserRepository.checkBindState(LoadingDialog(dialog.activity), userInfo.userId, object : InnerCallback<List<BindMsgBean>> {
            override fun onSucceed(data: List<BindMsgBean>) {
                // Only entries with bind == 1 are kept, so binds holds just the linked accounts as
                // JSON while refreshBindInfo still receives the full list.
                userInfo.binds = JsonUtils.toJson(data.filter { it.bind == 1 })
                refreshBindInfo(data)
            }

            override fun onFailed(code: Int, message: String) {
                LogUtils.e("CheckBindStateRequest fail code:$code,message:$message")
                // The message key is built from the failure code, e.g. code 500 reads the string
                // net_error_500.
                AlertDialogUtils.createAndShowDoubleBtnDialog(dialog.activity,
                        ResourceUtils.getString("txt_warn"),
                        ResourceUtils.getString("net_error_$code") + "\r\n" + ResourceUtils.getString("txt_try_again"),
                        ResourceUtils.getString("txt_cancel"),
                        ResourceUtils.getString("txt_confirm"),
                        null
                ) {
                    // Confirm calls checkBindState again, so each failure can open another dialog
                    // until a request succeeds or the user stops confirming.
                    checkBindState()
                }

            }
        })
    }

    /**
     * Only disables buttons for bound entries; buttons for unbound types are left as they are, so
     * nothing here re-enables a button.
     */
    private fun refreshBindInfo(data: List<BindMsgBean>) {
        data.filter { it.bind == 1 }.forEach {
            when (it.accountType) {

                // Both type 0 and type 1 map to the single btnRoad button.
                0, 1 -> {
                    btnRoad?.run {
                        text = ResourceUtils.getString("txt_have_binded")
                        setBackgroundResource(ResourceUtils.getDrawableId("r7_shape_gray"))
                        isEnabled = false
                    }
                }
                2 -> {
                    btnFacebook?.run {
                        text = ResourceUtils.getString("txt_have_binded")
                        setBackgroundResource(ResourceUtils.getDrawableId("r7_shape_gray"))
                        isEnabled = false
                    }
                }
                4 -> {
                    btnGoogle?.run {
                        text = ResourceUtils.getString("txt_have_binded")
                        setBackgroundResource(ResourceUtils.getDrawableId("r7_shape_gray"))
                        isEnabled = false
                    }
                }
            }

        }
    }

    /**
     * Unlike the Facebook and Google buttons, no auth runs here; the tap goes straight to
     * processFragment(5).
     */
    private fun bindRoad7() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        processFragment(5)
    }

    private fun bindFacebook() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        FacebookLoginHelper.auth(dialog.activity, AuthStatus.BIND) { result ->
            bind(2, "fb", result.data)
        }
    }

    private fun bindGoogle() {
        if (CommonUtils.isDoubleClick()) {
            return
        }
        GoogleLoginHelper.auth(dialog.activity, AuthStatus.BIND) { result ->
            bind(4, "gg", result.data)
        }
    }

    private fun bind(accountType: Int, prefix: String, authInfo: AuthInfo?) {
        // A null result.data ends the flow with no request and no message.
        if (authInfo == null) {
            return
        }
        val bindParams = BindParams.getBindParams(userInfo, accountType, authInfo, prefix)
        BindManager.bindRequest(LoadingDialog(dialog.activity), bindParams, object : InnerCallback<BindMsgBean> {
            override fun onSucceed(data: BindMsgBean) {
                // Only types 2 and 4 update a button, and userInfo.binds is not changed here; it
                // is rewritten on the next checkBindState.
                when (accountType) {
                    2 -> {
                        btnFacebook?.run {
                            text = ResourceUtils.getString("txt_have_binded")
                            setBackgroundResource(ResourceUtils.getDrawableId("r7_shape_gray"))
                            isEnabled = false
                        }
                    }
                    4 -> {
                        btnGoogle?.run {
                            text = ResourceUtils.getString("txt_have_binded")
                            setBackgroundResource(ResourceUtils.getDrawableId("r7_shape_gray"))
                            isEnabled = false
                        }
                    }
                }
            }

            override fun onFailed(code: Int, message: String) {
                LogUtils.e("bind error = $code,$message")
                // Failures show a toast keyed by net_error_ plus the code, with no retry, unlike
                // checkBindState.
                R7Toast.initToast(context, ResourceUtils.getString("net_error_$code"))
            }

        })
    }

    /**
     * Returns false whenever the config, its publics or bindNotShowType is missing, so every row
     * is shown by default.
     */
    private fun isClosedBindType(accountType: Int): Boolean {
        val configEntity = InitManagerImpl.configEntity ?: return false
        val publics = configEntity.publics ?: return false
        var closeTypes = publics.bindNotShowType ?: return false
        // Full-width commas are turned into ASCII commas so both separators work, e.g. "0，4"
        // becomes "0,4".
        if (closeTypes.contains("，")) {
            closeTypes = closeTypes.replace("，", ",")
        }
        if (closeTypes.contains(",")) {
            // Trailing empty pieces are dropped, e.g. "2,4," splits to ["2","4"]; any other piece
            // that is empty or not all digits is skipped in the loop below.
            val types = closeTypes.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            for (type in types) {
                // For "0,4", type 4 matches the second piece and returns true, while type 2
                // matches neither and falls through to false.
                if (!TextUtils.isEmpty(type) && TextUtils.isDigitsOnly(type) && accountType == type.toInt()) {
                    return true
                }
            }
        } else {
            // A value without commas is a single code, e.g. "2" hides only the ll_account_facebook
            // row.
            return (!TextUtils.isEmpty(closeTypes)
                    && TextUtils.isDigitsOnly(closeTypes)
                    && accountType == closeTypes.toInt())
        }
        return false
    }
}
