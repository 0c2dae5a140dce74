/*
 * Holds a merchant's bank card as seven String fields, filled either through the seven-argument
 * constructor or through setters. toString prints every field, including the full account number,
 * exactly as stored.
 */
package com.velvatec.android.app.model;

/**
 * 商家的银行卡信息实体
 * 
 * 
 */
public class BankCardInfo {
	private String id; // 主键id
	private String bank_type; // 银行卡类型
	private String acount_type; // 银行卡的预留类型
	private String user_name; // 银行卡预留的用户名
	private String acount_no; // 银行账号
	private String bank_name; // 银行卡的名称
	private String branch_bank_name;//分行名称
	/**
	 * Every field stays null until it is set.
	 */
	public BankCardInfo() {
		super();
	}

	/**
	 * Arguments are assigned in the order id, bank_type, acount_type, user_name, acount_no,
	 * bank_name, branch_bank_name. Because all of them are Strings, swapping two at a call site
	 * still compiles.
	 */
	public BankCardInfo(String id, String bank_type, String acount_type,
			String user_name, String acount_no, String bank_name,String branch_bank_name) {
		super();
		this.id = id;
		this.bank_type = bank_type;
		this.acount_type = acount_type;
		this.user_name = user_name;
		this.acount_no = acount_no;
		this.bank_name = bank_name;
		this.branch_bank_name=branch_bank_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBank_type() {
		return bank_type;
	}

	public void setBank_type(String bank_type) {
		this.bank_type = bank_type;
	}

	public String getAcount_type() {
		return acount_type;
	}

	public void setAcount_type(String acount_type) {
		this.acount_type = acount_type;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getAcount_no() {
		return acount_no;
	}

	public void setAcount_no(String acount_no) {
		this.acount_no = acount_no;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getBranch_bank_name() {
		return branch_bank_name;
	}

	public void setBranch_bank_name(String branch_bank_name) {
		this.branch_bank_name = branch_bank_name;
	}

	/**
	 * Fields print in declaration order; null fields print as "null".
	 */
	@Override
	public String toString() {
		return "BankCardInfo [id=" + id + ", bank_type=" + bank_type
				+ ", acount_type=" + acount_type + ", user_name=" + user_name
				+ ", acount_no=" + acount_no + ", bank_name=" + bank_name
				+ ", branch_bank_name=" + branch_bank_name + "]";
	}
	 

}
