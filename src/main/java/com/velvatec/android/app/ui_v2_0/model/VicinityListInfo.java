package com.velvatec.android.app.ui_v2_0.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of nearby results. Both fields start non-null so callers can iterate and read the page
 * info without checks.
 */
public class VicinityListInfo {
	private List<VicinityInfo> data =new ArrayList<VicinityInfo>();
	
	private PageInfo page = new PageInfo();

	/**
	 * @return the data
	 */
	public List<VicinityInfo> getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(List<VicinityInfo> data) {
		this.data = data;
	}

	/**
	 * @return the page
	 */
	public PageInfo getPage() {
		return page;
	}

	/**
	 * @param page the page to set
	 */
	public void setPage(PageInfo page) {
		this.page = page;
	}

	@Override
	public String toString() {
		// Each entry is followed by "\r\n", so an empty list yields "data=". A null list or page
		// from the setters throws NullPointerException here.
		StringBuilder sb=new StringBuilder();
		for(VicinityInfo info:data){
			sb.append(info.toString()+"\r\n");
		}
		return "VicinityListInfo [data=" + sb.toString() + ", page=" + page.toString() + "]";
	}
	
}
