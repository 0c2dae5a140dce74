/*
 * Holds a list of CouponsInfo, starting empty, together with a PageInfo; getDatas and setDatas,
 * like the one-argument constructor, share the caller's list reference rather than copying it, so
 * passing null leaves data null.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:  优惠券(列表)Model
 * @Package:      com.velvatec.android.app.ui_v2_0.model
 */
public class CouponsListInfo implements Serializable {

	private List<CouponsInfo> data = new ArrayList<CouponsInfo>();
    private PageInfo page = new PageInfo();

    public CouponsListInfo(){}

    /**
     * Custom constructor
     */
	public CouponsListInfo(List<CouponsInfo> datas) {
		super();
		this.data = datas;
	}

	public List<CouponsInfo> getDatas() {
		return data;
	}

	public void setDatas(List<CouponsInfo> datas) {
		this.data = datas;
	}

	@Override
	public String toString() {
		return "CouponsListInfo [datas=" + data + "]";
	}
}
