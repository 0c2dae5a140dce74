/*
 * Groups a status OptInfo, a PageInfo and a list of RecommendItemInfo under dataInfo, with plain
 * accessors.
 */
package com.velvatec.android.app.model;

import java.util.List;

public class BusinessStaffBoss 
{
	private OptInfo  optInfo;
	private PageInfo pageInfo;
	/**
	 * Stays null until set. getDataInfo returns this same list, so a caller's edits change this
	 * object.
	 */
	private List<RecommendItemInfo> dataInfo;
	public OptInfo getOptInfo() 
	{
		return optInfo;
	}
	public void setOptInfo(OptInfo optInfo) 
	{
		this.optInfo = optInfo;
	}
	public PageInfo getPageInfo() 
	{
		return pageInfo;
	}
	public void setPageInfo(PageInfo pageInfo) 
	{
		this.pageInfo = pageInfo;
	}
	public List<RecommendItemInfo> getDataInfo() 
	{
		return dataInfo;
	}
	public void setDataInfo(List<RecommendItemInfo> dataInfo) 
	{
		this.dataInfo = dataInfo;
	}
	@Override
	public String toString() {
		return "BusinessStaffBoss [optInfo=" + optInfo + ", pageInfo="
				+ pageInfo + ", dataInfo=" + dataInfo + "]";
	}
}
