/*
 * Holds one service category, an id and a name, in a form that can go through a Parcel, to return
 * selected items in an Intent, and through Java serialization, when held inside a Serializable
 * object.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务项目（行业下的服务分类）：common/getServiceProjectList 的 dataInfo 元素，也是商户的 servicePorjectList 元素。
 * Parcelable：选中的项目用 putParcelableArrayListExtra 传回；Serializable：PersonalMerchantInfo 持有它。
 */
public class ServicePorjectInfo implements Parcelable, Serializable {
	/**
	 * Used by Java serialization only; Parcel transfer goes through writeToParcel and CREATOR.
	 */
	private static final long serialVersionUID = 1L;

	private String category_id;		// 服务项目id
	/**
	 * Public: DetailedInformationActivity reads the field directly.
	 */
	public String category_name;	// 服务项目名称

	public String getCategory_id() {
		return category_id;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	public String getCategory_name() {
		return category_name;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes id, then name; createFromParcel must read them in this same order.
		dest.writeString(category_id);
		dest.writeString(category_name);
	}
	public static final Parcelable.Creator<ServicePorjectInfo> CREATOR = new Parcelable.Creator<ServicePorjectInfo>() {
		@Override
		public ServicePorjectInfo createFromParcel(Parcel source) {
			// Fills the fields directly after the no-arg constructor, bypassing the setters.
			ServicePorjectInfo info = new ServicePorjectInfo();
			info.category_id = source.readString();
			info.category_name = source.readString();
			return info;
		}
		@Override
		public ServicePorjectInfo[] newArray(int size) {
			return new ServicePorjectInfo[size];
		}
	};

	@Override
	public String toString() {
		return "ServicePorjectInfo [category_id=" + category_id
				+ ", category_name=" + category_name + "]";
	}
}
