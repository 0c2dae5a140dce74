/*
 * Groups service items under one industry. The outer class is not Serializable; only Child is, so
 * lists of items can travel in Intents while the group itself cannot.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行业大类及其服务项目（user/getAllIndustry 的元素）
 */
public class AllIndustry {

	private String industryName;	// 大类名称
	private String industryImgPath;	// 大类图标路径
	private String leftIconCode;	// 选中时左侧色条代码
	/**
	 * Starts as an empty list, and getChild returns this live list, not a copy.
	 */
	private List<Child> child = new ArrayList<Child>();	// 服务项目

	public String getIndustryName() {
		return industryName;
	}
	public String getIndustryImgPath() {
		return industryImgPath;
	}
	public String getLeftIconCode() {
		return leftIconCode;
	}
	public List<Child> getChild() {
		return child;
	}
	@Override
	public String toString() {
		// Leaves out the image path and the left icon code.
		return "AllIndustry [industryName=" + industryName + ", child=" + child
				+ "]";
	}

	/**
	 * 服务项目；Serializable，选中的列表放在 Intent 里传递（"listObj"/"listObjBefore"）
	 */
	public static class Child implements Serializable {

		/**
		 * Fixed so Child objects sent in Intents read back into the same class.
		 */
		private static final long serialVersionUID = 1L;

		private String industryName;	// 服务项目名称
		private String industryId;		// 服务项目ID
		private String unit;			// 费用单位

		/**
		 * All three fields are set only here; Child has no setters.
		 */
		public Child(String industryName, String industryId, String unit) {
			super();
			this.industryName = industryName;
			this.industryId = industryId;
			this.unit = unit;
		}
		public String getIndustryName() {
			return industryName;
		}
		public String getIndustryId() {
			return industryId;
		}
		public String getUnit() {
			return unit;
		}
		@Override
		public String toString() {
			return "Child [industryName=" + industryName + ", industryId="
					+ industryId + ", unit=" + unit + "]";
		}
	}
}
