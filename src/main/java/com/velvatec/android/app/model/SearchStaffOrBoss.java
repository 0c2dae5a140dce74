/*
 * Carries an OptInfo operation result plus a list of RecommendItemInfo entries, reusing the
 * recommended-worker bean for staff or boss records.
 */
package com.velvatec.android.app.model;

import java.util.List;

/**
 * 获取老板的员工的list的信息
 * 
 * 
 */
public class SearchStaffOrBoss {

	private OptInfo optInfo; // 操作信息
	private List<RecommendItemInfo> userInfo; // 我的员工

	public OptInfo getOptInfo() {
		return optInfo;
	}

	public void setOptInfo(OptInfo optInfo) {
		this.optInfo = optInfo;
	}

	public List<RecommendItemInfo> getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(List<RecommendItemInfo> userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public String toString() {
		// Concatenates the fields directly, so unset fields print as null instead of throwing.
		return "SearchStaffOrBoss [optInfo=" + optInfo + ", userInfo="
				+ userInfo + "]";
	}

}
