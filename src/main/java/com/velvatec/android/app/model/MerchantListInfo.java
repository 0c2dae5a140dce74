/*
 * Carries a list of MerchantInfo entries with a PageInfo and an OptInfo. The three-argument
 * constructor and the setters keep the given references, and the fields stay null when the
 * no-argument constructor is used.
 */
package com.velvatec.android.app.model;

import java.util.List;

public class MerchantListInfo {
	private List<MerchantInfo> dataInfo;
	private PageInfo pageInfo;
	private OptInfo optInfo;
	public MerchantListInfo() {
		super();
	}
	public MerchantListInfo(List<MerchantInfo> dataInfo,
			PageInfo pageInfo, OptInfo optInfo) {
		super();
		this.dataInfo = dataInfo;
		this.pageInfo = pageInfo;
		this.optInfo = optInfo;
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
	 * Prints the list through each MerchantInfo's own toString, then the page part and the result
	 * part.
	 */
	@Override
	public String toString() {
		return "MerchantListInfo [dataInfo=" + dataInfo
				+ ", pageInfo=" + pageInfo + ", optInfo=" + optInfo
				+ "]";
	}
	
}
