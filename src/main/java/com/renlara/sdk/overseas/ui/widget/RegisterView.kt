/*
 * Builds a registration form of three text fields (account, password, confirm password) and keeps
 * the public data object in step with them. Each field gets three listeners: a key listener that
 * limits which characters it accepts, a focus listener that reports its text to
 * focusChangeListener, and a text watcher that copies the text into data after every edit. The two
 * password watchers also show or hide a toggle area. Tapping that area switches its field between
 * masked and plain text. setLoginParams can prefill account and password, which runs the same
 * watchers.
 */
package com.renlara.sdk.overseas.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DialerKeyListener
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.user.entity.LoginParams
import com.renlara.sdk.overseas.util.AccountUtils

/**
 * 注册页面
 */
class RegisterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Optional; when null, focus changes are ignored. Each focus listener calls it on both gaining
     * and losing focus, passing the field's text at that moment.
     */
    var focusChangeListener: OnRegisterFocusChangeListener? = null
    /**
     * Written only by the text watchers and never read here. The watchers look this property up on
     * each edit, so after a new RegisterData is assigned, later edits go into it; text typed
     * before the swap is not copied over.
     */
    var data = RegisterData()

    private val etAccount: EditText
    private val passwordCheckView: CheckBox
    private val passwordCheckLayout: FrameLayout
    private val etPassword: EditText
    private val passwordConfirmCheckView: CheckBox
    private val passwordConfirmCheckLayout: FrameLayout
    private val etConfirmPassword: EditText

    init {
        // Inflates into this view itself, so every findViewById below must run after this line.
        inflate(context, ResourceUtils.getLayoutId("r7_view_register"), this)
        etAccount = findViewById(ResourceUtils.getId("edit_account"))
        etAccount.setOnFocusChangeListener { _, _ ->
            focusChangeListener?.accountFocusChangeListener(etAccount.text?.toString())
        }
        // Restricts key input to AccountUtils.ACCOUNT_ACCEPTED_CHARS, and setting a key listener
        // also gives the field that listener's input type, which decides the soft keyboard
        // offered.
        etAccount.keyListener = object : DialerKeyListener() {
            override fun getInputType(): Int {
                return AccountUtils.ACCOUNT_INPUT_TYPE
            }

            override fun getAcceptedChars(): CharArray {
                return AccountUtils.ACCOUNT_ACCEPTED_CHARS
            }
        }
        etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Mirrors the whole field after every change, including text set by
                // setLoginParams.
                data.account = etAccount.text?.toString()
            }
        })
        //密码是否可见
        passwordCheckView = findViewById(ResourceUtils.getId("checkbox_password"))
        // Starts unchecked to match the masked transformation set below, and inVisiblePassword
        // relies on the two staying in step.
        passwordCheckView.isChecked = false
        passwordCheckLayout = findViewById(ResourceUtils.getId("layout_psd_check"))
        // Hidden until the password field holds text. INVISIBLE keeps its layout space, so showing
        // it does not shift the fields.
        passwordCheckLayout.visibility = INVISIBLE
        // The click is taken by the surrounding layout; the checkbox only displays the toggled
        // state.
        passwordCheckLayout.setOnClickListener { inVisiblePassword() }
        etPassword = findViewById(ResourceUtils.getId("edit_pwd"))
        etPassword.typeface = Typeface.DEFAULT
        etPassword.transformationMethod = PasswordTransformationMethod()
        etPassword.setOnFocusChangeListener { _, _ ->
            focusChangeListener?.passwordFocusChangeListener(etPassword.text?.toString())
        }
        etPassword.keyListener = object : DialerKeyListener() {
            override fun getInputType(): Int {
                return AccountUtils.PASSWORD_INPUT_TYPE
            }

            override fun getAcceptedChars(): CharArray {
                return AccountUtils.PASSWORD_ACCEPTED_CHARS
            }
        }
        etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                data.password = etPassword.text?.toString()
                // Example: deleting the last character leaves s empty, so the toggle goes
                // INVISIBLE, and typing one character brings it back. The checked state is left as
                // it was.
                if (!s.isNullOrEmpty()) {
                    passwordCheckLayout.visibility = VISIBLE
                } else {
                    passwordCheckLayout.visibility = INVISIBLE
                }
            }
        })

        //确认密码是否可见
        passwordConfirmCheckView = findViewById(ResourceUtils.getId("checkbox_confirm_password"))
        passwordConfirmCheckView.isChecked = false
        passwordConfirmCheckLayout = findViewById(ResourceUtils.getId("layout_psd_confirm_check"))
        passwordConfirmCheckLayout.visibility = INVISIBLE
        passwordConfirmCheckLayout.setOnClickListener { inVisibleConfirmPassword() }
        etConfirmPassword = findViewById(ResourceUtils.getId("edit_confirm_pwd"))
        etConfirmPassword.typeface = Typeface.DEFAULT
        etConfirmPassword.transformationMethod = PasswordTransformationMethod()
        etConfirmPassword.setOnFocusChangeListener { _, _ ->
            focusChangeListener?.confirmPasswordFocusChangeListener(etConfirmPassword.text?.toString())
        }
        etConfirmPassword.keyListener = object : DialerKeyListener() {
            override fun getInputType(): Int {
                return AccountUtils.PASSWORD_INPUT_TYPE
            }

            override fun getAcceptedChars(): CharArray {
                return AccountUtils.PASSWORD_ACCEPTED_CHARS
            }
        }
        etConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                data.confirmPassword = etConfirmPassword.text?.toString()
                if (!s.isNullOrEmpty()) {
                    passwordConfirmCheckLayout.visibility = VISIBLE
                } else {
                    passwordConfirmCheckLayout.visibility = INVISIBLE
                }
            }

        })
    }

    /**
     * 为输入框设置值
     */
    fun setLoginParams(loginParams: LoginParams?) {
        if (loginParams == null) {
            return
        }
        // The account is filled only when it is non-empty and AccountUtils.accountInvalidate
        // returns true for it; otherwise the field keeps its text. The confirm field is never
        // filled here.
        if (!TextUtils.isEmpty(loginParams.account) && AccountUtils.accountInvalidate(context, loginParams.account)) {
            etAccount.setText(loginParams.account)
        }
        if (!TextUtils.isEmpty(loginParams.pwd) && AccountUtils.passwordInvalidate(context, loginParams.pwd)) {
            etPassword.setText(loginParams.pwd)
        }
    }

    /**
     * Each call flips the checkbox and picks the transformation from its new state: checked shows
     * plain text, unchecked masks it.
     */
    private fun inVisiblePassword() {
        passwordCheckView.isChecked = !passwordCheckView.isChecked
        if (passwordCheckView.isChecked) { //选择状态 显示明文--设置为可见的密码
            etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else { //默认状态 隐藏密码
            etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Puts the cursor back at the end, since swapping the transformation method can move it.
        etPassword.setSelection(etPassword.text.length)
    }

    private fun inVisibleConfirmPassword() {
        passwordConfirmCheckView.isChecked = !passwordConfirmCheckView.isChecked
        if (passwordConfirmCheckView.isChecked) { //选择状态 显示明文--设置为可见的密码
            etConfirmPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else { //默认状态 隐藏密码
            etConfirmPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        etConfirmPassword.setSelection(etConfirmPassword.text.length)
    }
}
