/*
 * Static format checks built on regular expressions, plus a trailing-zero trimmer, a double-click
 * guard and an eight-digit random string. lastClickTime is the only state, and every caller of
 * isDoubleClick shares it.
 */
package com.renlara.sdk.overseas.util;

import android.text.TextUtils;

import com.renlara.sdk.common.util.LogUtils;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

	private static long lastClickTime;

	public static boolean emailFormat(String email) {
		Pattern pattern = Pattern.compile("^([a-zA-Z0-9_-]|\\.)+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$");
		Matcher mat = pattern.matcher(email);
		boolean tag = true;
		if (!mat.matches()) {
			tag = false;
		}
		LogUtils.e("check email = " + tag);
		return tag;
	}

	public static boolean pwdFormat(String pwd) {
		Pattern pattern = Pattern.compile("^[a-zA-Z0-9-_\\+\\*/!@#%\\.]+$");
		Matcher mat = pattern.matcher(pwd);

		boolean tag = true;
		if (!mat.find()) {
			tag = false;
		}
		return tag;
	}

	/**
	 * 账号格式
	 */
	public static boolean accountFormat(String account) {
		if (TextUtils.isEmpty(account)) {
			return false;
		}
		// A letter first, then 5 to 17 letters or digits, so 6 to 18 characters in all. For
		// example, "a12345" passes and "1abcde" fails.
		String accountReg = "^[a-zA-Z]{1}([a-zA-Z0-9]){5,17}$";
		return account.matches(accountReg);
	}

	/**
	 * 密码格式
	 */
	public static boolean passwordFormat(String password) {
		if (TextUtils.isEmpty(password)) {
			return false;
		}
		// Allows 6 to 20 characters from the listed set, and the lookaheads reject strings made
		// only of digits, only of letters or only of symbols. For example, "abcdef" fails and
		// "abc123" passes.
		String passwordReg = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![_+=()*&^%$#@!]+$)[\\da-zA-Z_+=()*&^%$#@!]{6,20}$";
		return password.matches(passwordReg);
	}

	/**
	 * 账号是否只由字母组成
	 */
	public static boolean firstCharAccount(String account) {
		Pattern pattern = Pattern.compile("^[a-zA-Z]+$");
		Matcher mat = pattern.matcher(account);
		boolean tag = true;
		if (!mat.find()) {
			tag = false;
		}
		return tag;
	}

	public static boolean isMobileNum(String mobiles) {

		// The whole string must be one listed prefix followed by exactly eight digits, eleven
		// characters in all, such as "13", any digit, then eight digits.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|17[1,3,7]|16[6]|19[8,9])\\d{8}$");

		Matcher m = p.matcher(mobiles);

		return m.matches();
	}

	/**
	 * Trims trailing zeros from the fraction, so "12.500" gives "12.5" and "3.00" gives "3". Null
	 * or dot-free input is returned as is. With "5.", reading numg[1] throws; the exception is
	 * caught and the input is returned unchanged.
	 */
	public static String formatNum(String num) {
		try {
			// 如果包含小数点
			if (num != null && num.contains(".")) {
				String[] numg = num.split("\\.");
				String decimal = numg[1];

				int declen = decimal.length();
				for (int c = declen - 1; c >= 0; c--) {
					if (decimal.charAt(c) == '0') {
						declen--;
					} else
						break;
				}

				if (declen > 0)
					num = numg[0] + "." + decimal.substring(0, declen);
				else
					num = numg[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}

	public static boolean isDoubleClick() {
		boolean flag;

		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// lastClickTime moves only on accepted clicks. Clicks at 0, 1000 and 1600 ms therefore
		// return false, true, false. A difference of zero or less is also accepted.
		if (0 < timeD && timeD < 1500) {
			flag = true;

		} else {
			flag = false;
			lastClickTime = time;
		}

		return flag;
	}

	public static boolean isValidVerification(String verification) {

		Pattern pattern = Pattern.compile("^[0-9]{6}$");
		Matcher mat = pattern.matcher(verification);

		boolean tag = true;
		if (!mat.find()) {
			tag = false;
		}
		return tag;
	}

	public static String genRandom() {
		Random random = new Random();
		random.setSeed(System.currentTimeMillis());
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			int next = random.nextInt(10);
			buffer.append(next);
		}
		return buffer.toString();
	}
}
