/*
 * Carries a page of MyAttendPersonalItem entries with an OptInfo and a PageInfo. It follows the
 * same holder pattern as the other list results but uses its own field order.
 */
package com.velvatec.android.app.model;

import java.util.List;

public class MyAttendPersonal {
	private OptInfo optInfo;				//返回码
	private PageInfo pageInfo;			//额外信息
	private List<MyAttendPersonalItem> dataInfo;	//具体内容
	public MyAttendPersonal() {
		super();
	}
	/**
	 * Takes optInfo first and dataInfo last, the reverse of MessageFrLvInfo and MerchantListInfo,
	 * so calls must follow this signature and not theirs.
	 */
	public MyAttendPersonal(OptInfo optInfo,PageInfo pageInfo,List<MyAttendPersonalItem> dataInfo) {
		super();
		this.optInfo = optInfo;
		this.pageInfo = pageInfo;
		this.dataInfo = dataInfo;
	}
	public OptInfo getOptInfo() {
		return optInfo;
	}
	public void setOptInfo(OptInfo optInfo) {
		this.optInfo = optInfo;
	}
	public PageInfo getPageInfo() {
		return pageInfo;
	}
	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
	public List<MyAttendPersonalItem> getDataInfo() {
		return dataInfo;
	}
	public void setDataInfo(List<MyAttendPersonalItem> dataInfo) {
		this.dataInfo = dataInfo;
	}
	@Override
	public String toString() {
		return "MyAttendPersonal [optInfo=" + optInfo + ", pageInfo="
				+ pageInfo + ", dataInfo=" + dataInfo + "]";
	}
	
}
