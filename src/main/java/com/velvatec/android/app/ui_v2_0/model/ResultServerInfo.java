/*
 * Holds the common reply body; body is null when a reply carries none, and Body exposes its code
 * and description only through getters.
 */
package com.velvatec.android.app.ui_v2_0.model;

/**
 * v2 接口的应答 {"body":{"resultCode":"1000","resultDesc":"..."}}：resultCode "1000" 为成功
 */
public class ResultServerInfo {
	private Body body;

	public Body getBody() {
		return body;
	}
	@Override
	public String toString() {
		return "ResultServerInfo [body=" + body + "]";
	}

	/**
	 * 应答体：返回码和说明
	 */
	public static class Body {
		private String resultCode;	// 返回码
		private String resultDesc;	// 返回说明

		public String getResultCode() {
			return resultCode;
		}
		public String getResultDesc() {
			return resultDesc;
		}
		@Override
		public String toString() {
			return "Body [resultCode=" + resultCode + ", resultDesc="
					+ resultDesc + "]";
		}
	}
}
