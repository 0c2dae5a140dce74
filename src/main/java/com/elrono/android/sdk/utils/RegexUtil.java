package com.elrono.android.sdk.utils;

/**
 * 验证相关正则表达式的工具类。
 */
public class RegexUtil {

	/**
	 * @describe: 判断手机号码正确与否的正则表达式，传入参数为检测的手机号码，返回类型：放回true为号码正确
	 * @param phoneNum 待检测的手机号码
	 * @return 号码正确返回true
	 */
	public static boolean isPhoneNum(String phoneNum) {

		String reg = "^[1]\\d{10}";

		// matches() must cover the whole string: a 1 and then exactly ten digits, eleven in all. A
		// null number throws.
		return phoneNum.matches(reg);
	}
}
