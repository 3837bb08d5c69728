/*
 * Shows an account-and-password login dialog, fills it from saved history users, and hands a
 * finished LoginParams to the dialog's callback. init() binds every view and listener, and
 * initUserList() wires the history list. Picking a saved user goes through setAccountInfo(), which
 * fills both fields and sets showHistoryUsers. login() reads that flag to decide whether the
 * password is sent as stored or hashed. The flag and the historyUsers list are shared across these
 * handlers, and nearly every step also reports an analytics node through LoginProcessHelper.
 */
package com.renlara.sdk.overseas.user.dialog

import android.app.Activity
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.EncryptUtils
import com.renlara.sdk.common.util.JsonUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.overseas.manager.impl.DialogManagerImpl
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.widget.MelteviaPopWindow
import com.renlara.sdk.overseas.user.UserManagerImpl
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode
import com.renlara.sdk.overseas.user.constant.RequestType
import com.renlara.sdk.overseas.user.data.db.UserDBManager
import com.renlara.sdk.overseas.user.dialog.adapter.NameAdapter
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.user.entity.UserInfo
import com.renlara.sdk.overseas.util.AccountUtils
import com.renlara.sdk.overseas.util.CommonUtils
import com.renlara.sdk.overseas.util.FlagUtils
import com.renlara.sdk.overseas.util.rsa.Base64

/**
 * 账号输入界面
 */
class AccountLoginDialog(
    context: Activity, private val historyUsers: ArrayList<UserInfo>,
    private val isSupportBack: Boolean
) :
    BaseDialog<LoginParams>(context) {
    /**
     * These lateinit views are assigned only inside init(), so no handler or override that touches
     * them may run before init() has finished.
     */
    private lateinit var etAccount: EditText
    private lateinit var etPassword: EditText
    private lateinit var cleaPwdLayout: android.widget.FrameLayout
    private lateinit var selectListLayout: RelativeLayout
    private lateinit var melteviaPopWindow: MelteviaPopWindow
    private lateinit var selectListView: ListView
    private lateinit var passwordCheckView: CheckBox
    private lateinit var passwordCheckLayout: android.widget.FrameLayout
    /**
     * True only while both fields still hold values copied from a saved user. Any edit to either
     * field resets it to false, and login() uses it to choose between sending the stored password
     * and hashing the typed one.
     */
    private var showHistoryUsers: Boolean = false


    override fun getLayoutName(): String {
        return "r7_dialog_login_account"
    }

    override fun init() {
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_SHOW) //计数点

        //账号logo
        val imgLogo = getView("img_logo") as ImageView
        imgLogo.visibility = View.VISIBLE
        imgLogo.setImageResource(ResourceUtils.getMipmapId("r7_img_logo"))
        //标题
        val txtTitle = getView("txt_title") as TextView
        txtTitle.visibility = View.GONE
        val layoutClose = getView("layout_close") as RelativeLayout
        layoutClose.visibility = View.GONE

        val layoutBack = getView("layout_back") as RelativeLayout //返回取消符号View
        layoutBack.visibility = View.GONE

        //输入账号
        etAccount = getView("txt_account") as EditText //输入账号edittext
        etAccount.setInputType(AccountUtils.ACCOUNT_INPUT_TYPE)
        // Fires on both gaining and losing focus and reports the account-enter node each time.
        // When the field is non-empty, the map also carries the raw text and its Base64 encoding.
        etAccount.setOnFocusChangeListener { _: View?, b: Boolean ->
            val successExtraMap = Constants.getSuccessExtraMap()
            val accountText = etAccount.text.toString()
            if (!TextUtils.isEmpty(accountText)) {
                val bytes = accountText.toByteArray()
                val base64 = Base64.encode(bytes)
                successExtraMap["accountText"] = accountText
                successExtraMap["base64"] = base64
            }
            LoginProcessHelper.loginProcess(
                ProcessNode.LoginNode.CUSTOM_LOGIN_ACCOUNT_ENTER,
                successExtraMap
            ) //计数点
        }
        etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Editing the account by hand means the password can no longer be treated as a saved
            // one, so the history flag is cleared.
            override fun afterTextChanged(s: Editable) {
                showHistoryUsers = false
            }
        })
        //输入密码
        etPassword = getView("txt_password") as EditText //输入密码EditText
        etPassword.setInputType(AccountUtils.PASSWORD_INPUT_TYPE)
        etPassword.setTypeface(Typeface.DEFAULT)
        etPassword.setTransformationMethod(PasswordTransformationMethod()) //设置密码输入框为格式化的密码字符串
        // Shows the clear button only when the field gains focus and already holds text. On losing
        // focus the button is always hidden.
        etPassword.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            val successExtraMap = Constants.getSuccessExtraMap()
            LoginProcessHelper.loginProcess(
                ProcessNode.LoginNode.CUSTOM_LOGIN_PWD_ENTER,
                successExtraMap
            ) //计数点
            if (hasFocus && etPassword.getText()?.isNotEmpty() == true) {
                cleaPwdLayout.visibility = View.VISIBLE
            } else {
                cleaPwdLayout.visibility = View.GONE
            }
        }
        etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable) {
                showHistoryUsers = false
                // The text is trimmed first, so a password of only spaces, such as "  ", hides the
                // clear button here.
                if (etPassword.hasFocus() && p0.toString().trim { it <= ' ' }.isNotEmpty()) {
                    cleaPwdLayout.visibility = View.VISIBLE
                } else {
                    cleaPwdLayout.visibility = View.GONE
                }
            }
        })

        //历史用户列表
        selectListLayout = getView("layout_select_list_layout") as RelativeLayout
        // The pop window and the list layout are shown and hidden together by
        // showAccountHistoryList() and initUserList().
        melteviaPopWindow = getView("layout_select_list") as MelteviaPopWindow
        selectListView = getView("list_select") as ListView

        // 输入账号右侧点击事件
        setOnClickListener("layout_acc_select") {
            showAccountHistoryList()
        }
        // 输入密码右侧清除密码事件
        cleaPwdLayout = getView("layout_clear_pwd") as android.widget.FrameLayout
        // Empties the password field and hides this button immediately, without waiting for the
        // text watcher.
        cleaPwdLayout.setOnClickListener {
            clearPassword()
        }

        //密码是否显示
        passwordCheckView = getView("checkbox_password") as CheckBox
        passwordCheckView.isChecked = false
        passwordCheckLayout = getView("layout_psd_check") as android.widget.FrameLayout
        // The whole layout acts as the toggle: the tap flips the checkbox itself and then switches
        // the password masking to match.
        passwordCheckLayout.setOnClickListener {
            inVisiblePassword()
        }

        //点击忘记密码
        setOnClickListener("txt_forget_pwd") {
            forgetPassword()
        }

        //点击登录
        setOnClickListener("btn_login") {
            login()
        }

        //点击切换登录
        setOnClickListener("txt_change_login") {
            changeLogin()
        }

        //点击注册
        val txtRegister = getView("txt_register") as Button
        // Hiding the register button also makes its click handler unreachable.
        txtRegister.visibility = if (FlagUtils.isHideRegisterBtn()) View.GONE else View.VISIBLE

        txtRegister.setOnClickListener {
            jumpRegisterPage()
        }


        // Must run after the list views above are assigned, because initUserList() uses
        // selectListLayout, melteviaPopWindow and selectListView.
        initUserList()
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_PAGE_INIT_END) //计数点
    }

    override fun show() {
        super.show()
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_SHOW_METHOD) //计数点
    }

    override fun dismiss() {
        super.dismiss()
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_DISMISS_METHOD) //计数点
    }

    /**
     * Any ACTION_DOWN that reaches the dialog's own touch handling hides the history list, then
     * normal handling continues.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            selectListLayout.visibility = View.GONE
        }
        return super.onTouchEvent(event)
    }

    /**
     * 初始化历史用户列表
     */
    private fun initUserList() {
        // The list starts hidden and only appears through showAccountHistoryList().
        selectListLayout.visibility = View.GONE
        melteviaPopWindow.visibility = View.GONE

        melteviaPopWindow.setAnimations(1, 1)
        // The delete lambda removes the user from the database first and then from historyUsers.
        // Item clicks index the same list instance, so positions stay aligned with it.
        val nameAdapter = NameAdapter(
            context, historyUsers
        ) { position: Int ->
            val userId = historyUsers[position].userId
            val mapArgs = Constants.getSuccessExtraMap()
            // The same map is sent with both the start and end delete events, so both carry the
            // same userId.
            mapArgs["userId"] = userId
            LoginProcessHelper.loginProcess(
                ProcessNode.LoginNode.CUSTOM_LOGIN_DELETE_HISTORY_START, mapArgs
            ) //计数点
            UserDBManager.getInstance().deleteUser(userId)
            historyUsers.removeAt(position)
            LoginProcessHelper.loginProcess(
                ProcessNode.LoginNode.CUSTOM_LOGIN_DELETE_HISTORY_END, mapArgs
            ) //计数点
        }

        selectListView.adapter = nameAdapter
        selectListView.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            val userInfo = historyUsers[position]
            setAccountInfo(userInfo)
        }
    }

    /**
     * 设置登录信息
     */
    private fun setAccountInfo(userInfo: UserInfo?) {
        // Passing null clears both fields and leaves showHistoryUsers unchanged.
        val mapArgs = Constants.getSuccessExtraMap()
        userInfo?.let {
            mapArgs["userInfo"] = JsonUtils.toJson(userInfo)
        }
        LoginProcessHelper.loginProcess(
            ProcessNode.LoginNode.CUSTOM_LOGIN_CHOOSE_HISTORY_START, mapArgs
        ) //计数点

        if (userInfo == null) {
            etAccount.setText("")
            etPassword.setText("")
        } else {
            // Each setText triggers the text watchers, which reset showHistoryUsers to false. The
            // flag must therefore be set after both calls; setting it earlier would leave it
            // false, and login() would hash the saved password again.
            etAccount.setText(userInfo.userName)
            etPassword.setText(userInfo.password)
            showHistoryUsers = true
        }
        selectListLayout.visibility = View.GONE
        LoginProcessHelper.loginProcess(
            ProcessNode.LoginNode.CUSTOM_LOGIN_CHOOSE_HISTORY_END, mapArgs
        ) //计数点
    }

    /**
     * 清除密码
     */
    private fun clearPassword() {
        etPassword.setText("")
        cleaPwdLayout.visibility = View.GONE
    }

    /**
     * 显示登录记过的列表
     */
    private fun showAccountHistoryList() {
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_CLICK_HISTORY_USER) //计数点

        etAccount.requestFocus() //获得焦点

        // Only VISIBLE counts as open. The GONE set by onTouchEvent and setAccountInfo and the
        // INVISIBLE set here both count as closed, so the next tap opens the list again.
        if (selectListLayout.visibility == View.VISIBLE) {
            melteviaPopWindow.visibility = View.INVISIBLE
            selectListLayout.visibility = View.INVISIBLE
        } else {
            melteviaPopWindow.visibility = View.VISIBLE
            selectListLayout.visibility = View.VISIBLE
        }
    }


    /**
     * 设置是否显示密码
     */
    private fun inVisiblePassword() {
        // The checkbox is flipped first and its new state picks the transformation: checked shows
        // plain text, unchecked masks it.
        passwordCheckView.setChecked(!passwordCheckView.isChecked)
        if (passwordCheckView.isChecked) {
            //如果选中，显示密码
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance()) //显示密码
        } else {
            //否则隐藏密码
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance()) //隐藏密码
        }
        //使光标定位到最后
        val locText = etPassword.getText()
        // Puts the cursor after the last character. For a 6-character password the selection
        // becomes 6.
        etPassword.setSelection(locText.length)
    }

    /**
     * 忘记密码
     */
    private fun forgetPassword() {
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_CLICK_FORGET_PWD) //计数点
        // The forgot-password dialog receives this dialog's callback, so its outcome reaches the
        // same receiver, and the dialog manager brings it to the front.
        ForgetPasswordDialog(activity).apply {
            registerDialogCallBack(this@AccountLoginDialog.callback)
            DialogManagerImpl.getInstance().front(this)
        }
    }

    /**
     * 点击登录
     */
    private fun login() {
        val successExtraMap: MutableMap<String, Any> = Constants.getSuccessExtraMap()
        if (!TextUtils.isEmpty(etAccount.text.toString())) {
            successExtraMap["accountText"] = etAccount.text.toString()
        }
        LoginProcessHelper.loginProcess(
            ProcessNode.LoginNode.CUSTOM_LOGIN_CLICK_LOGIN, successExtraMap
        ) //计数点

        val account = etAccount.text
        // Each empty-field check shows a hint toast, reports the check node with failure code
        // -10002, and returns without calling the callback.
        if (account.isNullOrEmpty()) {
            R7Toast.initToast(
                context,
                ResourceUtils.getString("txt_hint_account")
            )
            LoginProcessHelper.loginProcess(
                ProcessNode.LoginNode.CUSTOM_LOGIN_CHECK_LOGIN,
                Constants.getFailExtraMap(-10002, "account is null")
            ) //计数点
            return
        }
        val password = etPassword.text
        if (password.isNullOrEmpty()) {
            R7Toast.initToast(
                context,
                ResourceUtils.getString("txt_hint_password")
            )
            LoginProcessHelper.loginProcess(
                ProcessNode.LoginNode.CUSTOM_LOGIN_CHECK_LOGIN,
                Constants.getFailExtraMap(-10002, "password is null")
            ) //计数点
            return
        }

        val loginParams = LoginParams(RequestType.LOGIN).apply {
            this.account = account.toString()
            // accountType is 1 when CommonUtils.emailFormat accepts the account text and 0
            // otherwise.
            this.accountType = if (CommonUtils.emailFormat(account.toString())) 1 else 0
            // With the history flag set, pwd is empty and password carries the saved value
            // unchanged. Otherwise pwd is the typed text and password is its MD5, so a typed "abc"
            // gives pwd "abc" and password md5("abc").
            if (showHistoryUsers) {
                this.pwd = ""
                this.password = password.toString()
            } else {
                this.pwd = password.toString()
                this.password = EncryptUtils.md5(password.toString())
            }
        }
        // A successful check is reported just before the params are delivered to the callback
        // through an unchecked cast.
        LoginProcessHelper.loginProcess(
            ProcessNode.LoginNode.CUSTOM_LOGIN_CHECK_LOGIN, Constants.getSuccessExtraMap()
        ) //计数点
        (callback as ResultCallback<LoginParams>).onComplete(Result(loginParams))
    }

    /**
     * 注册
     */
    private fun jumpRegisterPage() {
        //跳转到注册页面
        DialogManagerImpl.getInstance().front(
            RegisterDialog(activity, null, true)
        )
    }

    /**
     * 切换账号
     */
    private fun changeLogin() {
        LoginProcessHelper.loginProcess(ProcessNode.LoginNode.CUSTOM_LOGIN_CLICK_BACK) //计数点

        // When going back is supported, the login flow is restarted through UserManagerImpl.
        // Otherwise the top dialog is closed and the callback receives code -10001 with "user
        // cancel".
        if (isSupportBack) {
            UserManagerImpl.login(activity, -1, false)
        } else {
            DialogManagerImpl.getInstance().close()
            (callback as ResultCallback<LoginParams>).onComplete(Result(-10001, "user cancel"))
        }
    }
}
