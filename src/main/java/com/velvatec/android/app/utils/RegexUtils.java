/*
 * Checks phone numbers, passwords and ID card numbers against whole-string patterns, and strips
 * text inside parentheses.
 */
package com.velvatec.android.app.utils;

import android.text.TextUtils;

/**
 *
 *  常用的正则表达式模式
 */
public class RegexUtils {
	/**
	 * 验证手机号码 以1开头的11位数字
	 */
	public static boolean checkMobileNO(String mobiles) {
		// String.matches needs the entire input to match, so 12345678901 passes while a 12-digit
		// number or one with spaces fails.
		String telRegex = "[1]\\d{10}";
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	public static boolean checkMobileNOForRecomment(String mobiles) {
		String telRegex = "[1]\\d{10}";
		// Unlike checkMobileNO, empty input passes here, which makes the field optional.
		if (TextUtils.isEmpty(mobiles))
			return true;
		else
			return mobiles.matches(telRegex);
	}

	/**
	 * 验证用户密码 位数为6位以上字母或数字
	 */
	public static boolean checkPassword(String password) {
		String telRegex = "[0-9A-Za-z]{6,}";
		if (TextUtils.isEmpty(password))
			return false;
		else
			return password.matches(telRegex);
	}

	/**
	 * 验证用户身份证 15或18位字母或数字
	 */
	public static boolean checkIDCard(String card) {
		String telRegex = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
		if (TextUtils.isEmpty(card))
			return false;
		else
			return card.matches(telRegex);
	}

	/**
	 * 删除字符串中的圆括号及其中的内容
	 *
	 * @return 删除后的字符串，输入为空时返回空字符串
	 */
	public static String deleteBracketContent(String str) {
		// Removes each parenthesized span that contains no closing parenthesis; for example,
		// a(b)c(d) becomes ac.
		String telRegex = "\\([^\\)]*\\)";
		if(!TextUtils.isEmpty(str)) return str.replaceAll(telRegex, "");
		else
		return "";
	}
}
