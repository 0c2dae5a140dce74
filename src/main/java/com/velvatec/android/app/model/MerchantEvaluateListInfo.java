/*
 * Carries one page of MerchantEvaluateInfo reviews together with a PageInfo and an OptInfo. Fields
 * start null with the no-argument constructor. The other constructor and the setters store the
 * given references as they are.
 */
package com.velvatec.android.app.model;

import java.util.List;

/**
 * 
 * comment:商家评价列表对象
 */
public class MerchantEvaluateListInfo {
	private List<MerchantEvaluateInfo> dataInfo;
	private PageInfo pageInfo;
	private OptInfo optInfo;
	public MerchantEvaluateListInfo() {
		super();
	}
	public MerchantEvaluateListInfo(
			List<MerchantEvaluateInfo> dataInfo,
			PageInfo pageInfo, OptInfo optInfo) {
		super();
		this.dataInfo = dataInfo;
		this.pageInfo = pageInfo;
		this.optInfo = optInfo;
	}
	public List<MerchantEvaluateInfo> getDataInfo() {
		return dataInfo;
	}
	public void setDataInfo(List<MerchantEvaluateInfo> dataInfo) {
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
	 * Prints all three parts, each through its own toString, so every review in the list is
	 * printed in full as well.
	 */
	@Override
	public String toString() {
		return "MerchantEvaluateListInfo [dataInfo=" + dataInfo
				+ ", pageInfo=" + pageInfo + ", optInfo="
				+ optInfo + "]";
	}
	
	
	
}
