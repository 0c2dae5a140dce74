/*
 * Bundles one page of UserAddressInfo entries with its PageInfo and the OptInfo operation result.
 * They are filled by the constructor or the setters, and nothing here checks that they agree.
 */
package com.velvatec.android.app.model;

import java.util.List;

/**
 * 用户地址列表信息
 * 
 * 
 */
public class UserAddrListInfo {

	private List<UserAddressInfo> dataInfo;
	private PageInfo pageInfo;
	private OptInfo optInfo;

	public UserAddrListInfo() {
		super();
	}

	public UserAddrListInfo(List<UserAddressInfo> dataInfo, PageInfo pageInfo,
			OptInfo optInfo) {
		super();
		this.dataInfo = dataInfo;
		this.pageInfo = pageInfo;
		this.optInfo = optInfo;
	}

	public List<UserAddressInfo> getDataInfo() {
		return dataInfo;
	}

	public void setDataInfo(List<UserAddressInfo> dataInfo) {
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
		// Concatenates the fields directly, so unset fields print as null instead of throwing.
		return "UserAddrListInfo [dataInfo=" + dataInfo + ", pageInfo="
				+ pageInfo + ", optInfo=" + optInfo + "]";
	}

}
