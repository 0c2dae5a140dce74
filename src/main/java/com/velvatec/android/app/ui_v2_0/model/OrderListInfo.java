/*
 * Wraps one page of orders; both fields start as empty objects, and only data is reachable through
 * a getter, so page appears only in toString.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页订单列表（order/getUserOrderList、order/getServiceOrderList）：data 列表和 page 分页信息
 */
public class OrderListInfo {
	private List<OrderInfo> data = new ArrayList<OrderInfo>();

	private PageInfo page = new PageInfo();

	public List<OrderInfo> getData() {
		return data;
	}

	@Override
	public String toString() {
		return "OrderListInfo [data=" + data + ", page=" + page + "]";
	}
}
