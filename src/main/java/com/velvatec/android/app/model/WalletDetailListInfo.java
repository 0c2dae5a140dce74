/*
 * Holds one page of wallet transaction records together with PageInfo and the OptInfo operation
 * result. The record type WalletDetailInfo is an inner, non-static class with public fields and no
 * accessors, so creating one needs an enclosing WalletDetailListInfo instance.
 */
package com.velvatec.android.app.model;

import java.util.List;

public class WalletDetailListInfo {

	private List<WalletDetailInfo> dataInfo;
	private PageInfo pageInfo;
	private OptInfo optInfo;

	public WalletDetailListInfo() {
		super();
	}

	public WalletDetailListInfo(List<WalletDetailInfo> dataInfo,
			PageInfo pageInfo, OptInfo optInfo) {
		super();
		this.dataInfo = dataInfo;
		this.pageInfo = pageInfo;
		this.optInfo = optInfo;
	}

	public List<WalletDetailInfo> getDataInfo() {
		return dataInfo;
	}

	public void setDataInfo(List<WalletDetailInfo> dataInfo) {
		this.dataInfo = dataInfo;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public OptInfo getOptInfo() {
		return optInfo;
	}

	public void setOptInfo(OptInfo optInfo) {
		this.optInfo = optInfo;
	}

	@Override
	public String toString() {
		// dataInfo is concatenated directly and may be null. pageInfo and optInfo are
		// dereferenced, so both must be set before this is called.
		return "WalletDetailListInfo [dataInfo=" + dataInfo + ", pageInfo="
				+ pageInfo.toString() + ", optInfo=" + optInfo.toString() + "]";
	}

	/**
	 * 钱包流水
	 * 
	 * 
	 */
	public class WalletDetailInfo {

		public String trading_time; // 交易时间
		/**
		 * A text code. bill_type is stored apart from the payer and receiver fields, and nothing
		 * here ties it to them.
		 */
		public String bill_type; // 账单类型 1-收入 2-支出
		public String industry_name; // 行业名字
		public String trading_type; // 交易类型
		public String bill_id; // 账单id
		public String payer_user_id; // 付款人id
		public String payer_user_name; // 付款人名字
		/**
		 * Kept as text, so it must be parsed before any arithmetic or comparison by value.
		 */
		public String amount; // 金额
		public String wallet_id; // 钱包id
		public String receiver_user_name; // 收款人名字
		public String payment_type_name; // 支付方式名字
		public String payment_type; // 支付方式 1-手机支付 2-微信 3-支付宝
		public String receiver_user_id; // 收款人id
		public String trading_style; // 交易类型
		public String trading_style_name; // 交易类型名 1-服务缴费 2-交易收益 3-退款
	}
}
