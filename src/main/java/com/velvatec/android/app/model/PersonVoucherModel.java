/*
 * Serializable page of personal vouchers: a list of PVoucher, the PageInfo for that page and an
 * OptInfo. No constructor sets them, so each getter returns null until its setter has been called.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;
import java.util.List;

public class PersonVoucherModel implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<PVoucher> dataInfo;
	private PageInfo pageInfo;
	private OptInfo optInfo;
	
	public List<PVoucher> getDataInfo() {
		return dataInfo;
	}
	public void setDataInfo(List<PVoucher> dataInfo) {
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
}
