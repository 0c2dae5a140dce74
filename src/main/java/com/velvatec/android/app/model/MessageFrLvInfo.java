/*
 * Carries a list of MessageInfo entries with a PageInfo and an OptInfo. The constructors and
 * setters store these by reference, with no checks.
 */
package com.velvatec.android.app.model;

import java.util.List;

public class MessageFrLvInfo {

	private List<MessageInfo> dataInfo ;	//内容
	private PageInfo pageInfo;		/**额外信息**/
	private OptInfo optInfo;	//返回码
	public MessageFrLvInfo() {
		super();
	}
	public MessageFrLvInfo(List<MessageInfo> dataInfo,
			PageInfo pageInfo, OptInfo optInfo) {
		super();
		this.dataInfo = dataInfo;
		this.pageInfo = pageInfo;
		this.optInfo = optInfo;
	}
	public List<MessageInfo> getDataInfo() {
		return dataInfo;
	}
	public void setDataInfo(List<MessageInfo> dataInfo) {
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
	 * Each MessageInfo in the list prints through its own toString. MessageInfo defines none, so
	 * each entry appears as Object's default class-name-and-hash text.
	 */
	@Override
	public String toString() {
		return "MessageFrLvInfo [dataInfo=" + dataInfo + ", pageInfo="
				+ pageInfo + ", optInfo=" + optInfo + "]";
	}
	
	
}
