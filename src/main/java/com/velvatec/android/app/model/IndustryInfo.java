/*
 * Holds one industry, an id and a name, and makes it Parcelable so a list can travel between
 * screens in an Intent; writeToParcel and CREATOR are the two halves of that round trip.
 */
package com.velvatec.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行业（v1 common/getIndustryList 的 industryList 元素）；Parcelable，放在 putParcelableArrayListExtra 里传递
 */
public class IndustryInfo implements Parcelable {
	private String industry_id;		// 行业id
	private String industry_name;	// 行业名称

	public String getIndustry_id() {
		return industry_id;
	}
	public String getIndustry_name() {
		return industry_name;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes id, then name. createFromParcel reads in the same order; swapping either side
		// would exchange the two fields after transfer.
		dest.writeString(industry_id);
		dest.writeString(industry_name);
	}
	public static final Parcelable.Creator<IndustryInfo> CREATOR = new Parcelable.Creator<IndustryInfo>() {
		@Override
		public IndustryInfo createFromParcel(Parcel source) {
			// Sets the private fields directly after the implicit no-arg constructor, because
			// there are no setters.
			IndustryInfo info = new IndustryInfo();
			info.industry_id = source.readString();
			info.industry_name = source.readString();
			return info;
		}
		@Override
		public IndustryInfo[] newArray(int size) {
			return new IndustryInfo[size];
		}
	};

	@Override
	public String toString() {
		return "IndustryInfo [industry_id=" + industry_id + ", industry_name="
				+ industry_name + "]";
	}
}
