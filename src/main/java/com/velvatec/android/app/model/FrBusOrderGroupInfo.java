/*
 * Groups merchant orders under one heading: a date label and the orders shown beneath it, both set
 * and read through plain accessors. toString prints every order in the list.
 */
package com.velvatec.android.app.model;

import java.util.List;

/**
 * 商户订单按日期分组：组标题（日期）和该组的订单
 */
public class FrBusOrderGroupInfo {
	private String date;					// 分组日期，如"本月"
	private List<FrBusOrderChildInfo> list;	// 该组订单

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public List<FrBusOrderChildInfo> getList() {
		return list;
	}
	public void setList(List<FrBusOrderChildInfo> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "FrBusOrderGroupInfo [date=" + date + ", list=" + list + "]";
	}
}
