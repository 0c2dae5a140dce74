/*
 * Links a merchant to one market area through a relation id, the market id and the market name. It
 * can be written with Java serialization because its three fields are all Strings.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;

/**
 * 
 * comment:商家与商圈的映射实体对象
 */
public class MerchantMarketInfo implements Serializable{
	/**
	 * The fields are public and also have getters and setters, so code may read or write them
	 * either way. All three start null.
	 */
	public String merchant_merchant_rel_id;	//商家市场关联id
	public String merchant_market_id;	//商圈id
	public String merchant_market_name;	//商圈名字
	public String getMerchant_merchant_rel_id() {
		return merchant_merchant_rel_id;
	}
	public void setMerchant_merchant_rel_id(
			String merchant_merchant_rel_id) {
		this.merchant_merchant_rel_id = merchant_merchant_rel_id;
	}
	public String getMerchant_market_id() {
		return merchant_market_id;
	}
	public void setMerchant_market_id(String merchant_market_id) {
		this.merchant_market_id = merchant_market_id;
	}
	public String getMerchant_market_name() {
		return merchant_market_name;
	}
	public void setMerchant_market_name(String merchant_market_name) {
		this.merchant_market_name = merchant_market_name;
	}
	@Override
	public String toString() {
		return "MerchantMarketInfo [merchant_merchant_rel_id="
				+ merchant_merchant_rel_id + ", merchant_market_id="
				+ merchant_market_id + ", merchant_market_name="
				+ merchant_market_name + "]";
	}
	
	
}
