/*
 * Carries the current page and total page count of a v1 paged list as ints, which stay 0 when
 * never set.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;

/**
 * v1 分页信息（pageInfo）：当前页和总页数
 */
public class PageInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int currPage;	// 当前页
	private int totalPage;	// 总页数

	public int getCurrPage() {
		return currPage;
	}
	public int getTotalPage() {
		return totalPage;
	}
	@Override
	public String toString() {
		return "PageInfo [currPage=" + currPage + ", totalPage=" + totalPage
				+ "]";
	}
}
