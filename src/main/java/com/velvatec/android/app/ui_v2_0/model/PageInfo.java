/*
 * totalPage has only a getter and no default, so it is null until set and must be parsed before
 * use as a number.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;

/**
 * v2 分页信息（page）：总页数为字符串，调用方 Integer.parseInt；与 v1 model.PageInfo（int）不是同一个类
 */
public class PageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String totalPage;	// 总页数

	public String getTotalPage() {
		return totalPage;
	}
	@Override
	public String toString() {
		return "PageInfo [totalPage=" + totalPage + "]";
	}
}
