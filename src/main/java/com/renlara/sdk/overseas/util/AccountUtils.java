package com.renlara.sdk.overseas.util;

import android.content.Context;
import android.text.InputType;

import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.common.widget.R7Toast;

/**
 * 账号工具类
 * <p>
 * 提供账号格式校验、密码校验等功能
 */
public class AccountUtils {

    /**
     * Input settings for account and password fields; the accepted-char lists restrict what an
     * input filter lets the user type.
     */
    public static int ACCOUNT_INPUT_TYPE = InputType.TYPE_CLASS_TEXT;

    public static char[] ACCOUNT_ACCEPTED_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public static int PASSWORD_INPUT_TYPE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    public static char[] PASSWORD_ACCEPTED_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_+=()*&^%$#@!".toCharArray();

    /**
     * 检查账号和密码是否合法
     *
     * @param context  上下文
     * @param account  账号
     * @param password 密码
     * @return 如果账号和密码都合法则返回 true，否则返回 false
     */
    public static boolean checkAccountAndPassword(Context context, CharSequence account, CharSequence password) {
        // Short-circuits, so only the first failing check shows its toast.
        return accountInvalidate(context, account) && passwordInvalidate(context, password);
    }

    /**
     * 确认密码
     *
     * @param context  上下文
     * @param password 密码
     * @param sPwd     确认密码
     * @return 如果两个密码一致并且都合法则返回 true，否则返回 false
     */
    public static boolean confirmPassword(Context context, CharSequence password, CharSequence sPwd) {
        // Only the confirmation is format-checked here; the first password is compared as-is.
        return passwordInvalidate(context, sPwd) && comparePassword(context, password, sPwd);
    }

    /**
     * 验证账号格式是否合法
     *
     * @param context             上下文
     * @param accountCharSequence 账号
     * @return 如果账号格式合法则返回 true，否则返回 false
     */
    public static boolean accountInvalidate(Context context, CharSequence accountCharSequence) {
        // An empty or null account gets the "enter account" hint instead of the format error.
        if (accountCharSequence == null || "".contentEquals(accountCharSequence)) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_hint_account"));
            return false;
        }
        // Format is one letter followed by 5 to 17 letters or digits, for 6 to 18 chars in all.
        if (!CommonUtils.accountFormat(accountCharSequence.toString())) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_account_err"));
            return false;
        }
        return true;
    }

    /**
     * 验证密码格式是否合法
     *
     * @param context 上下文
     * @return 如果密码格式合法则返回 true，否则返回 false
     */
    public static boolean passwordInvalidate(Context context, CharSequence passwordCharSequence) {
        if (passwordCharSequence == null || "".contentEquals(passwordCharSequence)) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_hint_password"));
            return false;
        }
        // Trimmed before the format check, so surrounding spaces do not fail validation, though
        // comparePassword compares untrimmed text.
        String password = passwordCharSequence.toString().trim();
        if (!CommonUtils.passwordFormat(password)) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_password_err"));
            return false;
        }
        return true;
    }


    /**
     * 比较密码是否一致
     *
     * @param password      密码
     * @param secondaryPassword 确认密码
     * @return 如果两个密码一致则返回 true，否则返回 false
     */
    private static boolean comparePassword(Context context, CharSequence password, CharSequence secondaryPassword) {
        // Exact, untrimmed, case-sensitive comparison.
        if (!(password.toString().equals(secondaryPassword.toString()))) {
            R7Toast.initToast(context, ResourceUtils.getString("txt_two_psw_unlike"));
            return false;
        }
        return true;
    }

}
