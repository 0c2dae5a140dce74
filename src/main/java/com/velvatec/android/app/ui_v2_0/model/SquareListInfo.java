/*
 * Holds one page of square posts parsed from a list response: the data list of SquareInfo items
 * and the page info that comes with it.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页广场信息列表（talk/getSquarePublishList）：data 列表和 page 分页信息
 */
public class SquareListInfo {
	private List<SquareInfo> data = new ArrayList<SquareInfo>();

	private PageInfo page = new PageInfo();

	public List<SquareInfo> getData() {
		return data;
	}

	@Override
	public String toString() {
		return "SquareListInfo [data=" + data + ", page=" + page + "]";
	}
}
