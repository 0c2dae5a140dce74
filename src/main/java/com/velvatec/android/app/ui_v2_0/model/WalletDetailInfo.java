/*
 * Wraps one page of monthly wallet records with its paging data; both fields start non-null and
 * are replaced by reference.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//钱包收支明细
public class WalletDetailInfo implements Serializable {
	/**
	 * Package-private, so same-package code can read them directly.
	 */
	PageInfo page = new PageInfo();
	List<WalletDetail> data = new ArrayList<WalletDetail>();

	public PageInfo getPage() {
		return page;
	}

	public void setPage(PageInfo page) {
		this.page = page;
	}

	public List<WalletDetail> getData() {
		return data;
	}

	public void setData(List<WalletDetail> data) {
		this.data = data;
	}
}
