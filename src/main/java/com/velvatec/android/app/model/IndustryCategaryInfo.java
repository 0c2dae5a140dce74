/*
 * Holds one result: a list of ServicePorjectInfo items plus an OptInfo, each stored and returned
 * by reference through plain getters and setters, with no copying or checks.
 */
package com.velvatec.android.app.model;

import java.util.List;

public class IndustryCategaryInfo {

	private List<ServicePorjectInfo> dataInfo;
	private OptInfo optInfo;
	public List<ServicePorjectInfo> getDataInfo() {
		return dataInfo;
	}

	public void setDataInfo(List<ServicePorjectInfo> dataInfo) {
		this.dataInfo = dataInfo;
	}

	public OptInfo getOptInfo() {
		return optInfo;
	}

	public void setOptInfo(OptInfo optInfo) {
		this.optInfo = optInfo;
	}

	@Override
	public String toString() {
		return "IndustryCategaryInfo [dataInfo=" + dataInfo + ", optInfo="
				+ optInfo + "]";
	}
	
	
}
