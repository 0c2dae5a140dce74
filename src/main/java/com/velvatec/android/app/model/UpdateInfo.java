/*
 * Holds a version-check result: an OptInfo operation result and the VersionInfo describing a
 * release. Both start as fresh objects, so the getters return non-null until a setter assigns
 * null. VersionInfo is an inner, non-static class, so code outside needs an enclosing instance to
 * build one, for example update.new VersionInfo().
 */
package com.velvatec.android.app.model;

/**
 * 版本更新信息
 * 
 * 
 */
public class UpdateInfo {

	private OptInfo optInfo = new OptInfo(); // 操作返回信息
	/**
	 * Public as well as having accessors, so it can also be replaced or read directly without
	 * going through the setter.
	 */
	public VersionInfo newVersionInfoMap = new VersionInfo(); // 版本信息

	public OptInfo getOptInfo() {
		return optInfo;
	}

	public void setOptInfo(OptInfo optInfo) {
		this.optInfo = optInfo;
	}

	public VersionInfo getNewVersionInfoMap() {
		return newVersionInfoMap;
	}

	public void setNewVersionInfoMap(VersionInfo newVersionInfoMap) {
		this.newVersionInfoMap = newVersionInfoMap;
	}

	public class VersionInfo {// 版本信息
		private String version_id; // 版本id
		private String platform_type; // 平台类型 1-IOS 2-Android 3-Heily
		/**
		 * The only numeric field. An unset version reads 0, below any positive version number a
		 * caller compares against.
		 */
		private int version; // 版本编号
		/**
		 * Stored as text, so test it with "1".equals(...) rather than parsing it.
		 */
		private String is_latest; // 是否为最新版本 0-否 1-是
		private String upgrade_url; // 更新地址
		private String remark; // 备注描述
		private String is_online_pay;// 是否行在线支付

		public String getVersion_id() {
			return version_id;
		}

		public void setVersion_id(String version_id) {
			this.version_id = version_id;
		}

		public String getPlatform_type() {
			return platform_type;
		}

		public void setPlatform_type(String platform_type) {
			this.platform_type = platform_type;
		}

		public int getVersion() {
			return version;
		}

		public void setVersion(int version) {
			this.version = version;
		}

		public String getIs_latest() {
			return is_latest;
		}

		public void setIs_latest(String is_latest) {
			this.is_latest = is_latest;
		}

		public String getIs_online_pay() {
			return is_online_pay;
		}

		public void setIs_online_pay(String is_online_pay) {
			this.is_online_pay = is_online_pay;
		}

		public String getUpgrade_url() {
			return upgrade_url;
		}

		public void setUpgrade_url(String upgrade_url) {
			this.upgrade_url = upgrade_url;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

	}
}
