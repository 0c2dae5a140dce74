/*
 * Pairs a PageInfo with a list of MyCoupons. Both start non-null, the fields are package-private,
 * and getData() returns the live list.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCouponsInfo implements Serializable {

	PageInfo page = new PageInfo();
	ArrayList<MyCoupons> data = new ArrayList<MyCoupons>();

	public PageInfo getPage() {
		return page;
	}

	public void setPage(PageInfo page) {
		this.page = page;
	}

	public ArrayList<MyCoupons> getData() {
		return data;
	}

	public void setData(ArrayList<MyCoupons> data) {
		this.data = data;
	}
}
