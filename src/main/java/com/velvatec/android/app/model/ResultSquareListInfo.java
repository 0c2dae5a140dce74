/*
 * Bundles one page of SquareInfo entries with its PageInfo and the OptInfo operation result. They
 * are set either through the three-argument constructor or through the setters, and nothing checks
 * that they agree.
 */
package com.velvatec.android.app.model;

import java.util.List;

/**
 * 求助信息list
 * 
 * 
 */
public class ResultSquareListInfo {

	private List<SquareInfo> dataInfo;
	private PageInfo pageInfo;
	private OptInfo optInfo;

	public ResultSquareListInfo() {
		super();
	}

	public ResultSquareListInfo(List<SquareInfo> dataInfo, PageInfo pageInfo,
			OptInfo optInfo) {
		super();
		this.dataInfo = dataInfo;
		this.pageInfo = pageInfo;
		this.optInfo = optInfo;
	}

	public List<SquareInfo> getDataInfo() {
		return dataInfo;
	}

	public void setDataInfo(List<SquareInfo> dataInfo) {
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
		// Calls toString on all three fields, so every one must be non-null first. After the
		// no-argument constructor alone, this throws NullPointerException.
		return "ResultSquareListInfo [dataInfo=" + dataInfo.toString()
				+ ", pageInfo=" + pageInfo.toString() + ", optInfo="
				+ optInfo.toString() + "]";
	}

}
