/*
 * Groups wallet income and expense records by month: each WalletDetail holds a month label, that
 * month's total and a list of BillList entries. Every value, amounts included, is kept as a
 * string, so sums are parsed by callers, and the month total is stored as given rather than
 * recomputed from the entries. Bills carry both codes (billType, tradingStyle, paymentType) and
 * separate display names for them.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//钱包收支明细 list明细
public class WalletDetail implements Serializable {
	private String monthName; // 月份名
	private String amount; // 本月收支总结
	/**
	 * Starts empty; getBillList returns the live list and setBillList stores the caller's list
	 * itself, so a null passed in replaces it.
	 */
	private List<BillList> billList = new ArrayList<WalletDetail.BillList>();

	public String getMonthName() {
		return monthName;
	}

	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public List<BillList> getBillList() {
		return billList;
	}

	public void setBillList(List<BillList> billList) {
		this.billList = billList;
	}

	/**
	 * BillList is a non-static inner class, so each instance is tied to an enclosing WalletDetail:
	 * code outside this class must create one as month.new BillList(), and serializing a bill also
	 * writes out the WalletDetail it belongs to.
	 */
	public class BillList implements Serializable {
		private String walletId; // 数据索引 0
		private String billId; // 账单id
		private String paymentTypeName; // 支付方式 1 微信 2支付宝
		private String tradingStyleName; // 交易类型 1 购买2 提现
		private String tradingTypeName; // 收入2 支出
		private String receiverNickName; // 收入人名
		private String payerNickName; // 支付人名
		private String industryName; // 所属行业
		/**
		 * Amount is text, so arithmetic needs a parse such as new BigDecimal(amount), which throws
		 * on null or non-numeric text.
		 */
		private String amount; // 金额
		private String tradingDesc; // 交易说明
		private String tradingDay; // 交易日期
		private String tradingMoth; // 交易月份

		private String billType; // 账单分类 1收入2支出
		/**
		 * Codes are strings: "2".equals(getTradingStyle()) picks out withdrawals and gives false
		 * for null.
		 */
		private String tradingStyle; // 交易方式 0 购买 1卖出 2 提现
		private String paymentType; // 支付方式 1微信 2支付宝
		private String receiverUserId; // 收入用户ID
		private String payerUserId; // 支出用户ID

		/**
		 * Setters store values unchanged; no code or amount is checked against the allowed values
		 * listed beside the fields.
		 */
		public void setTradingTypeName(String tradingTypeName) {
			this.tradingTypeName = tradingTypeName;
		}

		public void setIndustryName(String industryName) {
			this.industryName = industryName;
		}

		public void setWalletId(String walletId) {
			this.walletId = walletId;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public void setReceiverNickName(String receiverNickName) {
			this.receiverNickName = receiverNickName;
		}

		public void setTradingStyleName(String tradingStyleName) {
			this.tradingStyleName = tradingStyleName;
		}

		public void setPaymentTypeName(String paymentTypeName) {
			this.paymentTypeName = paymentTypeName;
		}

		public void setBillType(String billType) {
			this.billType = billType;
		}

		public void setTradingStyle(String tradingStyle) {
			this.tradingStyle = tradingStyle;
		}

		public void setPaymentType(String paymentType) {
			this.paymentType = paymentType;
		}

		public void setReceiverUserId(String receiverUserId) {
			this.receiverUserId = receiverUserId;
		}

		public void setPayerNickName(String payerNickName) {
			this.payerNickName = payerNickName;
		}

		public void setTradingType(String tradingType) {
			this.tradingType = tradingType;
		}

		/**
		 * Declared between the setters, but it is an ordinary instance field like the others
		 * above.
		 */
		private String tradingType; // 交易类型 2 收入 1支出

		public void setBillId(String billId) {
			this.billId = billId;
		}

		public void setTradingDay(String tradingDay) {
			this.tradingDay = tradingDay;
		}

		public void setTradingDesc(String tradingDesc) {
			this.tradingDesc = tradingDesc;
		}

		public void setTradingMoth(String tradingMoth) {
			this.tradingMoth = tradingMoth;
		}

		public void setPayerUserId(String payerUserId) {
			this.payerUserId = payerUserId;
		}

		/**
		 * @return the tradingTypeName
		 */
		public String getTradingTypeName() {
			return tradingTypeName;
		}

		public String getIndustryName() {
			return industryName;
		}

		public String getWalletId() {
			return walletId;
		}

		public String getAmount() {
			return amount;
		}

		public String getReceiverNickName() {
			return receiverNickName;
		}

		public String getTradingStyleName() {
			return tradingStyleName;
		}

		public String getPaymentTypeName() {
			return paymentTypeName;
		}

		public String getBillType() {
			return billType;
		}

		public String getTradingStyle() {
			return tradingStyle;
		}

		public String getPaymentType() {
			return paymentType;
		}

		public String getReceiverUserId() {
			return receiverUserId;
		}

		public String getPayerNickName() {
			return payerNickName;
		}

		public String getTradingType() {
			return tradingType;
		}

		public String getBillId() {
			return billId;
		}

		public String getTradingDay() {
			return tradingDay;
		}

		public String getTradingDesc() {
			return tradingDesc;
		}

		public String getTradingMoth() {
			return tradingMoth;
		}

		public String getPayerUserId() {
			return payerUserId;
		}

	}
}
