/*
 * Carries one page of order results: a list of OrderInfo entries plus their PageInfo and OptInfo,
 * kept by the constructor or setters exactly as given.
 */
package com.velvatec.android.app.model;

import java.util.List;

public class MyOrderListInfo {
private List<OrderInfo> dataInfo;
private PageInfo pageInfo;
private OptInfo optInfo;
public MyOrderListInfo() {
}
public MyOrderListInfo(List<OrderInfo> dataInfo, PageInfo pageInfo,
		OptInfo optInfo) {
	this.dataInfo = dataInfo;
	this.pageInfo = pageInfo;
	this.optInfo = optInfo;
}
public List<OrderInfo> getDataInfo() {
	return dataInfo;
}
public void setDataInfo(List<OrderInfo> dataInfo) {
	this.dataInfo = dataInfo;
}
public PageInfo getPageInfo() {
	return pageInfo;
}
public void setPageInfo(PageInfo pageInfo) {
	this.pageInfo = pageInfo;
}
public OptInfo getOptInfo() {
	return optInfo;
}
public void setOptInfo(OptInfo optInfo) {
	this.optInfo = optInfo;
}
/**
 * dataInfo is concatenated directly, so a null list prints as null. pageInfo and optInfo are
 * dereferenced and must be non-null.
 */
@Override
public String toString() {
	return "MyOrderListInfo [dataInfo=" + dataInfo + ", pageInfo=" + pageInfo.toString()
			+ ", optInfo=" + optInfo.toString() + "]";
}

}
