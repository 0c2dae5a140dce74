/*
 * Wraps a single OptInfo operation result. The field starts as a new OptInfo, so the no-argument
 * constructor never leaves it null.
 */
package com.velvatec.android.app.model;

/**
 * 操作返回结果信息
 * 
 * 
 */
public class ResultOptInfo {

	OptInfo optInfo = new OptInfo();

	public ResultOptInfo() {
		super();
	}

	public ResultOptInfo(OptInfo optInfo) {
		super();
		this.optInfo = optInfo;
	}

	public OptInfo getOptInfo() {
		return optInfo;
	}

	public void setOptInfo(OptInfo optInfo) {
		this.optInfo = optInfo;
	}

	@Override
	public String toString() {
		// Dereferences optInfo, so it throws NullPointerException if null was passed to the
		// constructor or setter.
		return "ResultOptInfo [optInfo=" + optInfo.toString() + "]";
	}

}
