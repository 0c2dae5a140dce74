/*
 * Groups a referral code, merchant and personal referral counts held as text, and one page of
 * MerchantInfo entries with their PageInfo and OptInfo. These are filled either through the full
 * constructor or through the no-argument constructor and setters.
 */
package com.velvatec.android.app.model;

import java.util.List;

public class MyReferralInfo {
	private String referral_code;
	private String referral_merchant_num;
	private String referral_personal_num;
	private List<MerchantInfo> dataInfo;
	private PageInfo pageInfo;
	private OptInfo optInfo;
	/**
	 * Leaves every field null, so setters must supply pageInfo and optInfo before toString is
	 * called.
	 */
	public MyReferralInfo() {
	}
	/**
	 * Stores the arguments as given. The two count parameters are both Strings in
	 * merchant-then-personal order, so swapping them compiles and silently exchanges the counts.
	 */
	public MyReferralInfo(String referral_code,
			String referral_merchant_num, String referral_personal_num,
			List<MerchantInfo> dataInfo, PageInfo pageInfo,
			OptInfo optInfo) {
		this.referral_code = referral_code;
		this.referral_merchant_num = referral_merchant_num;
		this.referral_personal_num = referral_personal_num;
		this.dataInfo = dataInfo;
		this.pageInfo = pageInfo;
		this.optInfo = optInfo;
	}
	public String getReferral_code() {
		return referral_code;
	}
	public void setReferral_code(String referral_code) {
		this.referral_code = referral_code;
	}
	public String getReferral_merchant_num() {
		return referral_merchant_num;
	}
	public void setReferral_merchant_num(String referral_merchant_num) {
		this.referral_merchant_num = referral_merchant_num;
	}
	public String getReferral_personal_num() {
		return referral_personal_num;
	}
	public void setReferral_personal_num(String referral_personal_num) {
		this.referral_personal_num = referral_personal_num;
	}
	public List<MerchantInfo> getDataInfo() {
		return dataInfo;
	}
	public void setDataInfo(List<MerchantInfo> dataInfo) {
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
	/**
	 * dataInfo is concatenated directly and tolerates null, but pageInfo and optInfo are
	 * dereferenced and throw NullPointerException when null.
	 */
	@Override
	public String toString() {
		return "MyReferralInfo [referral_code=" + referral_code
				+ ", referral_merchant_num=" + referral_merchant_num
				+ ", referral_personal_num=" + referral_personal_num
				+ ", dataInfo=" + dataInfo + ", pageInfo=" + pageInfo.toString()
				+ ", optInfo=" + optInfo.toString() + "]";
	}
	
}
