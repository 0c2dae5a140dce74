/*
 * Holds the wallet summary: money values are strings, and the bound accounts are a list of
 * BoundAccout, all read through getters only.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.util.ArrayList;

/**
 * 我的钱包（user/getWalletInfo）：余额、收入、支出、提现和绑定的账户
 */
public class SecondWalletInfo {
	private String walletId;		// 钱包ID
	/**
	 * Income, spending, withdrawals and balance are all strings; convert them before doing
	 * arithmetic.
	 */
	private String income;			// 累计收入
	private String expenditure;		// 累计消费
	private String fetchAmount;		// 累计提现
	private String amount;			// 账户余额
	/**
	 * Has no initializer, unlike the lists in the other models, so it is null unless filled.
	 */
	private ArrayList<BoundAccout> boundAccoutList;	// 绑定的账户

	public String getWalletId() {
		return walletId;
	}
	public String getIncome() {
		return income;
	}
	public String getExpenditure() {
		return expenditure;
	}
	public String getFetchAmount() {
		return fetchAmount;
	}
	public String getAmount() {
		return amount;
	}
	public ArrayList<BoundAccout> getBoundAccoutList() {
		return boundAccoutList;
	}
	@Override
	public String toString() {
		// Shows only walletId, amount and the account list.
		return "SecondWalletInfo [walletId=" + walletId + ", amount=" + amount
				+ ", boundAccoutList=" + boundAccoutList + "]";
	}

	/**
	 * 绑定的账户
	 */
	public static class BoundAccout {
		private String accountId;	// 账户ID
		/**
		 * An int, unlike the other fields, so an unset type reads 0.
		 */
		private int accountType;	// 账户类型 1支付宝
		private String accountName;	// 户名
		private String accountCode;	// 账号

		public String getAccountId() {
			return accountId;
		}
		public int getAccountType() {
			return accountType;
		}
		public String getAccountName() {
			return accountName;
		}
		public String getAccountCode() {
			return accountCode;
		}
		@Override
		public String toString() {
			return "BoundAccout [accountId=" + accountId + ", accountType="
					+ accountType + ", accountName=" + accountName
					+ ", accountCode=" + accountCode + "]";
		}
	}
}
