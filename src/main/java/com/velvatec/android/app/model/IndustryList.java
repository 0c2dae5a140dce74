/*
 * Groups a parent id and name with a list of child IndustryInfo entries. All three fields start
 * null, and the setters store whatever they are given, with no checks or copies.
 */
package com.velvatec.android.app.model;

import java.util.List;

public class IndustryList {

	private List<IndustryInfo> industryList;	//是行业分类列表
	private String parent_id;		//父类id
	private String parent_industry_name;	//行业名称
	public List<IndustryInfo> getIndustryList() {
		return industryList;
	}
	public void setIndustryList(List<IndustryInfo> industryList) {
		this.industryList = industryList;
	}
	public String getParent_id() {
		return parent_id;
	}
	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
	public String getParent_industry_name() {
		return parent_industry_name;
	}
	public void setParent_industry_name(String parent_industry_name) {
		this.parent_industry_name = parent_industry_name;
	}
	/**
	 * Prints all three fields. The list is rendered through its own toString, so each IndustryInfo
	 * appears however that class prints itself.
	 */
	@Override
	public String toString() {
		return "IndustryList [industryList=" + industryList + ", parent_id="
				+ parent_id + ", parent_industry_name=" + parent_industry_name
				+ "]";
	}
	
	
}
