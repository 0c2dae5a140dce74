/*
 * Groups two referrer code strings, personal and merchant referral counts kept as text, and one
 * page of RecommendItemInfo entries with their PageInfo and OptInfo. There is no explicit
 * constructor, so every field starts as null and is filled only through the setters.
 */
package com.velvatec.android.app.model;

import java.util.List;

public class MyRecommendData {

	private String my_referrer_code;
	private String referrer_code;
	/**
	 * The counts are strings, so callers must parse them and handle null before treating them as
	 * numbers.
	 */
	private String referral_personal_num;
	private String referral_merchant_num;
	private OptInfo optInfo;
	private List<RecommendItemInfo>dataInfo;
	private PageInfo pageInfo;

	public String getMy_referrer_code() {
		return my_referrer_code;
	}

	public void setMy_referrer_code(String my_referrer_code) {
		this.my_referrer_code = my_referrer_code;
	}

	public String getReferrer_code() {
		return referrer_code;
	}

	public void setReferrer_code(String referrer_code) {
		this.referrer_code = referrer_code;
	}

	public String getReferral_personal_num() {
		return referral_personal_num;
	}

	public void setReferral_personal_num(String referral_personal_num) {
		this.referral_personal_num = referral_personal_num;
	}

	public String getReferral_merchant_num() {
		return referral_merchant_num;
	}

	public void setReferral_merchant_num(String referral_merchant_num) {
		this.referral_merchant_num = referral_merchant_num;
	}

	public OptInfo getOptInfo() {
		return optInfo;
	}

	public void setOptInfo(OptInfo optInfo) {
		this.optInfo = optInfo;
	}

	public List<RecommendItemInfo> getDataInfo() {
		return dataInfo;
	}

	public void setDataInfo(List<RecommendItemInfo> dataInfo) {
		this.dataInfo = dataInfo;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	/**
	 * Concatenates every field directly without calling toString on it, so this works even while
	 * fields are still null, printing null for each.
	 */
	@Override
	public String toString() {
		return "MyRecommendData [my_referrer_code=" + my_referrer_code
				+ ", referrer_code=" + referrer_code
				+ ", referral_personal_num=" + referral_personal_num
				+ ", referral_merchant_num=" + referral_merchant_num
				+ ", optInfo=" + optInfo + ", dataInfo=" + dataInfo
				+ ", pageInfo=" + pageInfo + "]";
	}

}
