/*
 * Wraps a list of ServicePorjectInfo entries, with no paging or operation-result data alongside
 * it.
 */
package com.velvatec.android.app.model;

import java.util.List;

/**
 * 服务项目列表
 * 
 * 
 */
public class ServicePorjectListInfo {

	List<ServicePorjectInfo> servicePorjectList;

	public ServicePorjectListInfo() {
		super();
	}

	public ServicePorjectListInfo(List<ServicePorjectInfo> servicePorjectList) {
		super();
		this.servicePorjectList = servicePorjectList;
	}

	public List<ServicePorjectInfo> getServicePorjectList() {
		return servicePorjectList;
	}

	public void setServicePorjectList(
			List<ServicePorjectInfo> servicePorjectList) {
		this.servicePorjectList = servicePorjectList;
	}

	@Override
	public String toString() {
		// Calls toString on the list, so it throws NullPointerException while the list is unset,
		// as it is after the no-argument constructor.
		return "ServicePorjectListInfo [servicePorjectList="
				+ servicePorjectList.toString() + "]";
	}

}
