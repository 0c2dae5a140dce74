/*
 * Bundles four parts: a list of IndustryList groups, a flat IndustryInfo list, a KeyWordInfo list
 * and an OptInfo. The object is either built empty and filled through setters, or given all four
 * parts at once.
 */
package com.velvatec.android.app.model;

import java.util.List;

public class IndustryListInfo {
	private List<IndustryList> dataInfo;
	private List<IndustryInfo> industryList;
	private List<KeyWordInfo> keywordList;
	private OptInfo optInfo;
	public IndustryListInfo() {
		super();
	}
	/**
	 * Stores the four arguments as given, so a null list stays null and the caller and this object
	 * share the same list objects.
	 */
	public IndustryListInfo(List<IndustryList> dataInfo,
			List<IndustryInfo> industryList, List<KeyWordInfo> keywordList,
			OptInfo optInfo) {
		super();
		this.dataInfo = dataInfo;
		this.industryList = industryList;
		this.keywordList = keywordList;
		this.optInfo = optInfo;
	}
	public List<IndustryList> getDataInfo() {
		return dataInfo;
	}
	public void setDataInfo(List<IndustryList> dataInfo) {
		this.dataInfo = dataInfo;
	}
	public OptInfo getOptInfo() {
		return optInfo;
	}
	public void setOptInfo(OptInfo optInfo) {
		this.optInfo = optInfo;
	}
	public List<IndustryInfo> getIndustryList() {
		return industryList;
	}
	public void setIndustryList(List<IndustryInfo> industryList) {
		this.industryList = industryList;
	}
	public List<KeyWordInfo> getKeywordList() {
		return keywordList;
	}
	public void setKeywordList(List<KeyWordInfo> keywordList) {
		this.keywordList = keywordList;
	}
	/**
	 * Prints only dataInfo and optInfo; industryList and keywordList do not appear in the output.
	 */
	@Override
	public String toString() {
		return "IndustryListInfo [dataInfo=" + dataInfo + ", optInfo="
				+ optInfo + "]";
	}
	
}
