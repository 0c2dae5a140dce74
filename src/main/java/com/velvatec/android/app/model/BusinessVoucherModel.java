/*
 * Serializable result holding a status OptInfo, a PageInfo and an ArrayList of BVoucher coupons,
 * with plain accessors.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessVoucherModel implements Serializable {

	/**
	 * 
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 返回状态
	 */
	private OptInfo optInfo;
	/**
	 * 返回分页
	 */
	private PageInfo pageInfo;
	/**
	 * 返回优惠券
	 */
	private ArrayList<BVoucher> dataInfo;

	/**
	 * Returns the stored list itself, which is null until set; the setter requires an ArrayList
	 * rather than any List.
	 */
	public ArrayList<BVoucher> getDataInfo() {
		return dataInfo;
	}

	public void setDataInfo(ArrayList<BVoucher> dataInfo) {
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
