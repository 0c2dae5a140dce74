/*
 * Parameters of an Alipay payment, held in private fields with getters and no setters.
 */
package com.velvatec.android.app.model;

/**
 * 支付宝支付参数（pay/alipayParamet 的 data，或 v1 AlipayInfo.alipayInfo）
 */
public class AlipayDetail {
	private String subject;		// 商品名称
	private String body;		// 商品详情
	private String total_fee;	// 金额
	private String notify_url;	// 服务器异步通知地址
	private String partner;		// 合作者身份ID
	private String seller_id;	// 卖家支付宝账号
	private String private_key;	// 商户私钥
	private String public_key;	// 支付宝公钥
	private String out_trade_no;	// 商户订单号

	public String getSubject() {
		return subject;
	}
	public String getBody() {
		return body;
	}
	public String getTotal_fee() {
		return total_fee;
	}
	public String getNotify_url() {
		return notify_url;
	}
	public String getPartner() {
		return partner;
	}
	public String getSeller_id() {
		return seller_id;
	}
	public String getPrivate_key() {
		return private_key;
	}
	public String getPublic_key() {
		return public_key;
	}
	public String getOut_trade_no() {
		return out_trade_no;
	}
	@Override
	public String toString() {
		// Prints only the subject, amount and order number. The other fields, including both keys,
		// stay out of any log that prints this object.
		return "AlipayDetail [subject=" + subject + ", total_fee=" + total_fee
				+ ", out_trade_no=" + out_trade_no + "]";
	}
}
