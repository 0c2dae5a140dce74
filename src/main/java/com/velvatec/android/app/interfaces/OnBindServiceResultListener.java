/*
 * Declares one no-argument callback, onBindResult, for reporting a bind result.
 */
package com.velvatec.android.app.interfaces;

public interface OnBindServiceResultListener {
	/**
	 * 绑定服务循环请求的回调
	 */
	public void onBindResult();
}
