/*
 * Carries a v1 call's result code and description as strings. Callers compare "1000" with retCode
 * as text, so a missing code simply counts as failure.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;

/**
 * v1 接口的操作结果：retCode "1000" 为成功，retDesc 为说明
 */
public class OptInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String retCode;	// 返回码
	private String retDesc;	// 返回说明

	public String getRetCode() {
		return retCode;
	}
	public String getRetDesc() {
		return retDesc;
	}
	@Override
	public String toString() {
		return "OptInfo [retCode=" + retCode + ", retDesc=" + retDesc + "]";
	}
}
