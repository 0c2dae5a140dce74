/*
 * Collects request parameters; put overwrites a repeated key, and getParams returns the live map,
 * not a copy.
 */
package com.velvatec.android.app.net;

import java.util.HashMap;

/**
 * 请求参数
 */
public class V1OTOPostParams {

	private HashMap<String, String> params = new HashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	public HashMap<String, String> getParams() {
		return params;
	}
}
