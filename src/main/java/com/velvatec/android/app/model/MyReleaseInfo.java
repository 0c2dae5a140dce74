/*
 * Holds one page of MyReleaseItem entries with its PageInfo and OptInfo. With no explicit
 * constructor, every field starts null and is set only through setters.
 */
package com.velvatec.android.app.model;

import java.util.List;

public class MyReleaseInfo {
	private List<MyReleaseItem> dataInfo;
	private OptInfo optInfo;
	private PageInfo pageInfo;
	public List<MyReleaseItem> getDataInfo() {
		return dataInfo;
	}
	public void setDataInfo(List<MyReleaseItem> dataInfo) {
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
	 * Concatenates fields directly, so unset values print as null; the output lists pageInfo
	 * before optInfo.
	 */
	@Override
	public String toString() {
		return "MyReleaseInfo [dataInfo=" + dataInfo + ", pageInfo=" + pageInfo
				+ ", optInfo=" + optInfo + "]";
	}

	
}
