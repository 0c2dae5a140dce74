/*
 * Holds one cooperating business district from the market list, an id and a display name, both
 * read only through getters; toString prints both.
 */
package com.velvatec.android.app.model;

/**
 * 合作商圈（common/getCooperationMarketList 的 dataInfo 元素）
 */
public class CooperationMarketInfo {
	private String market_id;	// 商圈id
	private String market_name;	// 商圈名字

	public String getMarket_id() {
		return market_id;
	}
	public String getMarket_name() {
		return market_name;
	}
	@Override
	public String toString() {
		return "CooperationMarketInfo [market_id=" + market_id
				+ ", market_name=" + market_name + "]";
	}
}
