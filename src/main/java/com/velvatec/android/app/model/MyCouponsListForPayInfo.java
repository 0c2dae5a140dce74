/*
 * Wraps one page of coupon results: a list of CouponsInfo entries with the PageInfo and OptInfo
 * that come with it, set through the constructor or the setters and returned as stored.
 */
package com.velvatec.android.app.model;

import java.util.List;

public class MyCouponsListForPayInfo {
	private List<CouponsInfo> dataInfo;
	private PageInfo pageInfo;
	private OptInfo optInfo;
	public MyCouponsListForPayInfo() {
	}
	public MyCouponsListForPayInfo(List<CouponsInfo> dataInfo, PageInfo pageInfo,
			OptInfo optInfo) {
		this.dataInfo = dataInfo;
		this.pageInfo = pageInfo;
		this.optInfo = optInfo;
	}

	public List<CouponsInfo> getDataInfo() {
		return dataInfo;
	}

	public void setDataInfo(List<CouponsInfo> dataInfo) {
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
	 * Calls toString on all three fields directly, so dataInfo, pageInfo and optInfo must all be
	 * non-null. An instance from the no-argument constructor throws NullPointerException here
	 * until each is set.
	 */
	@Override
	public String toString() {
		return "MyCouponsListForPayInfo [dataInfo=" + dataInfo.toString()
				+ ", pageInfo=" + pageInfo.toString() + ", optInfo="
				+ optInfo.toString() + "]";
	}
	
}
