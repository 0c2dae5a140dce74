/*
 * Parses a JSON string into the given class with Gson, logging any failure instead of throwing it.
 */
package com.velvatec.android.app.utils;

import com.google.gson.Gson;

/**
 * json解析工具
 */
public class ParserJsonUtils {

	/**
	 * 把json字符串解析成对应的实体对象，解析失败时返回null
	 */
	public static <T> T json2Model(String json, Class<T> clazz) {
		try {
			return new Gson().fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
