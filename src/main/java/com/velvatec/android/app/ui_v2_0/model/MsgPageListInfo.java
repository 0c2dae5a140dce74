/*
 * Wraps one page of messages; data and page start non-null, but only data has a getter, so page
 * shows up only in toString.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页消息列表（msg/getMsgList）：data 列表和 page 分页信息
 */
public class MsgPageListInfo {
	private List<MsgInfo> data = new ArrayList<MsgInfo>();

	private PageInfo page = new PageInfo();

	public List<MsgInfo> getData() {
		return data;
	}

	@Override
	public String toString() {
		return "MsgPageListInfo [data=" + data + ", page=" + page + "]";
	}
}
