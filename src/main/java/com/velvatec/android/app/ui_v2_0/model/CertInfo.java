/*
 * Carries a login user id and two certification status strings, one personal and one merchant, as
 * a Serializable bean whose accessors only read or write their field with no checks, so each value
 * stays null until its setter runs.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;

/**
 * @Description:  资质认证Info
 * @Package:      com.velvatec.android.app.ui_v2_0.model
 */
public class CertInfo implements Serializable {

	private String personalStatus; // 个人认证
	private String merchantStatus; // 商户认证
	private String loginUserId; // 登录人ID

	public String getPersonalStatus() {
		return personalStatus;
	}
	public void setPersonalStatus(String personalStatus) {
		this.personalStatus = personalStatus;
	}
	public String getMerchantStatus() {
		return merchantStatus;
	}
	public void setMerchantStatus(String merchantStatus) {
		this.merchantStatus = merchantStatus;
	}
	public String getLoginUserId() {
		return loginUserId;
	}
	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

}
