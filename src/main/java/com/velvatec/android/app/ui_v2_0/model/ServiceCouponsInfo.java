/*
 * Carries one page of ServiceCoupons together with its PageInfo. Both fields start as new objects
 * and are package-private, so same-package code can read or replace them without the accessors.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceCouponsInfo implements Serializable {

	/**
	 * Serializing this object also writes page, and that throws NotSerializableException unless
	 * PageInfo is Serializable.
	 */
	PageInfo page = new PageInfo();
	ArrayList<ServiceCoupons> data = new ArrayList<ServiceCoupons>();

	public PageInfo getPage() {
		return page;
	}

	public void setPage(PageInfo page) {
		this.page = page;
	}

	public ArrayList<ServiceCoupons> getData() {
		return data;
	}

	public void setData(ArrayList<ServiceCoupons> data) {
		this.data = data;
	}

}
