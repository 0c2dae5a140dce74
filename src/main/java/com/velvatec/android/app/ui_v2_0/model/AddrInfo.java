/*
 * One address record, read through getters, with defaultFlag as its only settable field.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;

/**
 * 上门地址（user/getUserAddrList 的元素）；Serializable，放在 Intent 和 ACache 里
 */
public class AddrInfo implements Serializable {

	/**
	 * Fixed so copies serialized into an Intent or ACache still deserialize; changing it makes
	 * stored copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String addrId;		// 地址ID
	private String areaDesc;	// 区域（定位选择的地点）
	private String addrDesc;	// 详细地址
	private String phone;		// 联系电话
	/**
	 * Coordinates are kept as strings; callers must parse them before using them as numbers.
	 */
	private String addrLat;		// 纬度
	private String addrLng;		// 经度
	private String defaultFlag;	// 默认地址 1是

	public String getAddrId() {
		return addrId;
	}
	public String getAreaDesc() {
		return areaDesc;
	}
	public String getAddrDesc() {
		return addrDesc;
	}
	public String getPhone() {
		return phone;
	}
	public String getAddrLat() {
		return addrLat;
	}
	public String getAddrLng() {
		return addrLng;
	}
	public String getDefaultFlag() {
		return defaultFlag;
	}
	/**
	 * Lets a caller change the default flag on an address that is already loaded.
	 */
	public void setDefaultFlag(String defaultFlag) {
		this.defaultFlag = defaultFlag;
	}
	@Override
	public String toString() {
		return "AddrInfo [addrId=" + addrId + ", areaDesc=" + areaDesc
				+ ", addrDesc=" + addrDesc + ", phone=" + phone + ", addrLat="
				+ addrLat + ", addrLng=" + addrLng + ", defaultFlag="
				+ defaultFlag + "]";
	}
}
