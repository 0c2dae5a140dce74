/*
 * Holds one wallet response: a WalletInfo with totals and lock state, a list of BoundAccountInfo
 * entries for linked accounts, and an OptInfo, filled either by the three-argument constructor or
 * by the setters. WalletInfo and BoundAccountInfo are non-static inner classes, so creating either
 * one needs an enclosing MyWalletInfo instance.
 */
package com.velvatec.android.app.model;

import java.util.List;

public class MyWalletInfo {
	private WalletInfo walletInfo;
	private List<BoundAccountInfo> boundAccoutList;
	private OptInfo optInfo;
	public MyWalletInfo() {
	}
	public MyWalletInfo(WalletInfo walletInfo,
			List<BoundAccountInfo> boundAccoutList, OptInfo optInfo) {
		this.walletInfo = walletInfo;
		this.boundAccoutList = boundAccoutList;
		this.optInfo = optInfo;
	}
	public WalletInfo getWalletInfo() {
		return walletInfo;
	}
	public void setWalletInfo(WalletInfo walletInfo) {
		this.walletInfo = walletInfo;
	}
	public List<BoundAccountInfo> getBoundAccountList() {
		return boundAccoutList;
	}
	public void setBoundAccountList(List<BoundAccountInfo> boundAccountList) {
		this.boundAccoutList = boundAccountList;
	}
	public OptInfo getOptInfo() {
		return optInfo;
	}
	public void setOptInfo(OptInfo optInfo) {
		this.optInfo = optInfo;
	}
	@Override
	public String toString() {
		return "MyWalletInfo [walletInfo=" + walletInfo.toString()
				+ ", boundAccountList=" + boundAccoutList + ", optInfo="
				+ optInfo.toString() + "]";
	}
	

	
	
	/**
	 * Every field is a String that starts as "", so amounts and flags arrive as text and an unset
	 * value reads as empty rather than null.
	 */
	public class WalletInfo{
		public String wallet_id = "";		//钱包编号
		public String user_id = "";			//用户编号
		public String amount = "";			//账户总金额
		public String income = "";			//收入总金额（历史收入总金额）
		public String fetch_amount = "";	//取回金额（已取出金额)
		public String expenditure = ""; 	//支出金额（未转出金额）
		public String modify_time = ""; 	//修改时间
		public String create_time = ""; 	//创建时间
		public String version = ""; 		//版本号
		public String is_lock = ""; 		//是否冻结
		public String lock_reason = "";   	//冻结原因
		
	}

	public class BoundAccountInfo{
		public String account_id = "";		//账户编号
		public String user_id = ""; 		//用户编号
		public String account_code = "";	//账号
		public String account_type = ""; 	//账号类型
		public String status = ""; 			//绑定状态
		public String create_time = ""; 	//创建时间
		public String create_user_id = "";  //创建用户编号
		public String account_name = "";    //账户名称
	}
}
