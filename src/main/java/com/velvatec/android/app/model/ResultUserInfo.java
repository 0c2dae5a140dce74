/*
 * Pairs a UserInfo with the OptInfo result of the operation that produced it. Both fields stay
 * null after the no-argument constructor.
 */
package com.velvatec.android.app.model;

/**
 * 用户判断
 * 
 * 
 */
public class ResultUserInfo {

	private UserInfo userInfo;
	private OptInfo optInfo;

	public ResultUserInfo(UserInfo userInfo, OptInfo optInfo) {
		super();
		this.userInfo = userInfo;
		this.optInfo = optInfo;
	}

	public ResultUserInfo() {
		super();
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public OptInfo getOptInfo() {
		return optInfo;
	}

	public void setOptInfo(OptInfo optInfo) {
		this.optInfo = optInfo;
	}

	@Override
	public String toString() {
		// Dereferences both fields, so both must be set before this is called, for example before
		// logging.
		return "ResultIUserInfo [userInfo=" + userInfo.toString() + "optInfo="
				+ optInfo.toString() + "]";
	}

}
