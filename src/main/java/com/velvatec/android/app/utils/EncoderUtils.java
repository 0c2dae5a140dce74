/*
 * Delegates MD5 hashing of a string to the SDK's StringUtil.
 */
package com.velvatec.android.app.utils;

import com.elrono.android.sdk.utils.StringUtil;

/**
 * 加密工具
 */
public class EncoderUtils {

	/**
	 * MD5加密，返回32位小写十六进制字符串
	 */
	public static String md5Encod(String str) {
		return StringUtil.toMD5(str);
	}
}
