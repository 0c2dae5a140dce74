/*
 * Models the referral amount reply; Body inherits resultCode and resultDesc from
 * ResultServerInfo.Body and adds a Data that holds the amount as a string.
 */
package com.velvatec.android.app.ui_v2_0.model;

/**
 * 推荐奖励金额（referrer/getUserReferrerAmount 的应答）：{"body":{"resultCode","resultDesc","data":{"amount"}}}
 */
public class ReferrerAmountInfo {
	private Body body;

	public Body getBody() {
		return body;
	}
	@Override
	public String toString() {
		return "ReferrerAmountInfo [body=" + body + "]";
	}

	/**
	 * 应答体：返回码、说明和金额数据
	 */
	public static class Body extends ResultServerInfo.Body {
		private Data data;

		public Data getData() {
			return data;
		}
		@Override
		public String toString() {
			// Prints resultCode and data but leaves out the inherited resultDesc.
			return "Body [resultCode=" + getResultCode() + ", data=" + data + "]";
		}
	}

	/**
	 * 奖励金额
	 */
	public static class Data {
		private String amount;	// 金额

		public String getAmount() {
			return amount;
		}
		@Override
		public String toString() {
			return "Data [amount=" + amount + "]";
		}
	}
}
