/*
 * Null-tolerant string equality: two nulls match, and a null never matches a non-null string.
 */
package com.velvatec.android.app.utils;

/**
 * 字符串工具
 */
public class StrUtil {

	/**
	 * 比较两个字符串是否相等（都为null时相等）
	 */
	public static boolean isEquals(String str1, String str2) {
		if (str1 == null) {
			return str2 == null;
		}
		return str1.equals(str2);
	}
}
