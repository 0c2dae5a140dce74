/*
 * A serializable bean for one industry that a service provider offers, with a no-argument
 * constructor, a full constructor, and a getter and setter for each of its seven fields.
 * priceAndUnit is stored on its own and is not rebuilt from price and unit, so changing either
 * leaves it as it was.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;

/**
 * @Description:   行业标签（服务商的一个服务行业：行业、价格、单位）
 * @Package:       com.velvatec.android.app.ui_v2_0.model
 *
 * Used by DetailInfo.industryInfoList, UserInfo.industryList, VicinityInfo/SquareInfo.industryInfo
 * and the service selection screens; Serializable, passed in Intents ("industryInfoItem").
 */
public class IndustryInfo implements Serializable {

	/**
	 * Kept fixed so serialized copies passed in Intents read back into this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Identifies the link between a user and an industry, separate from industryId, which names
	 * the industry itself.
	 */
	private String userInduRelId;         // 用户行业关联ID
	private String industryId;            // 行业ID
	private String industryName;          // 行业名称
	/**
	 * Price and unit are plain strings with no format check here.
	 */
	private String price;                 // 价格
	private String unit;                  // 单位(费用单位)
	private String parentId;              // 行业表父ID
	private String priceAndUnit;          // 价格单位

	/**
	 * Default constructor
	 */
	public IndustryInfo() {

	}

	/**
	 * Custom constructor
	 */
	public IndustryInfo(String userInduRelId, String industryId,
			String industryName, String price, String unit,
			String parentId, String priceAndUnit) {
		// Every field is assigned as passed; none is checked for null.
		super();
		this.userInduRelId = userInduRelId;
		this.industryId = industryId;
		this.industryName = industryName;
		this.price = price;
		this.unit = unit;
		this.parentId = parentId;
		this.priceAndUnit = priceAndUnit;
	}


	/* getter & setter */
	public String getUserInduRelId() {
		return userInduRelId;
	}
	public void setUserInduRelId(String userInduRelId) {
		this.userInduRelId = userInduRelId;
	}
	public String getIndustryId() {
		return industryId;
	}
	public void setIndustryId(String industryId) {
		this.industryId = industryId;
	}
	public String getIndustryName() {
		return industryName;
	}
	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public String getPriceAndUnit() {
		return priceAndUnit;
	}
	/**
	 * Setting this does not touch price or unit, nor does setting those touch this.
	 */
	public void setPriceAndUnit(String priceAndUnit) {
		this.priceAndUnit = priceAndUnit;
	}


	@Override
	public String toString() {
		// Includes all seven fields.
		return "IndustryInfo [userInduRelId=" + userInduRelId
				+ ", industryId=" + industryId + ", industryName="
				+ industryName + ", price=" + price + ", unit=" + unit
				+ ", parentId=" + parentId + ", priceAndUnit="
				+ priceAndUnit + "]";
	}
}
