/*
 * Holds a list of ReferrerUserInfo entries together with the PageInfo for that page. Both fields
 * start as fresh objects, an empty ArrayList and a new PageInfo, so the getters return non-null
 * values unless null is passed in through the constructor or a setter. Neither this class nor its
 * entry type implements Serializable, so unlike OrderInfo they cannot go through Java
 * serialization.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.util.ArrayList;
import java.util.List;

public class ReferrerUserListInfo {
	private List<ReferrerUserInfo> data = new ArrayList<ReferrerUserInfo>();
	private PageInfo page = new PageInfo();

	public ReferrerUserListInfo() {
		super();
	}

	/**
	 * Keeps the caller's list and page references as they are. Later changes the caller makes to
	 * that list show up here.
	 */
	public ReferrerUserListInfo(List<ReferrerUserInfo> data, PageInfo page) {
		super();
		this.data = data;
		this.page = page;
	}

	/**
	 * Returns the live list, not a copy, so adding to or removing from the result changes this
	 * object.
	 */
	public List<ReferrerUserInfo> getData() {
		return data;
	}

	public void setData(List<ReferrerUserInfo> data) {
		this.data = data;
	}

	public PageInfo getPage() {
		return page;
	}

	public void setPage(PageInfo page) {
		this.page = page;
	}

	/**
	 * This is a non-static inner class: every ReferrerUserInfo keeps a hidden reference to a
	 * ReferrerUserListInfo. Outside this class it can only be created as outer.new
	 * ReferrerUserInfo(), and code that builds instances reflectively must supply that outer
	 * instance too.
	 */
	public class ReferrerUserInfo {
		private String userId; // 用户id
		private String nickName; // 昵称
		private String sex; // 性别
		private String ageGroup; // 年代
		private String bigHeadIcon; // 头像大
		private String smallHeadIcon; // 头像小
		private String personalDesc; // 个人描述
		private String certLevel; // 认证等级：10，初始；20，认证
		/**
		 * Latitude comes before longitude, here and in the constructor. That is the reverse of the
		 * addrLng-then-addrLat order in OrderInfo.
		 */
		private String lat; // 纬度
		private String lng; // 经度
		/**
		 * distance and income are text with no unit or format fixed by this class. Sorting by
		 * distance needs parsing, since as text "10" sorts before "9".
		 */
		private String distance; // 距离
		private String income; // 今日收益
		private String ifHaveCoupons; // 1 有可用券,0 无优惠券,服务费不为0时显示

		public ReferrerUserInfo() {
			super();
		}

		/**
		 * Assigns 13 String arguments by position. A swapped pair, such as lat and lng, compiles
		 * and is stored as given.
		 */
		public ReferrerUserInfo(String userId, String nickName, String sex, String ageGroup, String bigHeadIcon,
				String smallHeadIcon, String personalDesc, String certLevel, String lat, String lng, String distance,
				String income, String ifHaveCoupons) {
			super();
			this.userId = userId;
			this.nickName = nickName;
			this.sex = sex;
			this.ageGroup = ageGroup;
			this.bigHeadIcon = bigHeadIcon;
			this.smallHeadIcon = smallHeadIcon;
			this.personalDesc = personalDesc;
			this.certLevel = certLevel;
			this.lat = lat;
			this.lng = lng;
			this.distance = distance;
			this.income = income;
			this.ifHaveCoupons = ifHaveCoupons;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getAgeGroup() {
			return ageGroup;
		}

		public void setAgeGroup(String ageGroup) {
			this.ageGroup = ageGroup;
		}

		public String getBigHeadIcon() {
			return bigHeadIcon;
		}

		public void setBigHeadIcon(String bigHeadIcon) {
			this.bigHeadIcon = bigHeadIcon;
		}

		public String getSmallHeadIcon() {
			return smallHeadIcon;
		}

		public void setSmallHeadIcon(String smallHeadIcon) {
			this.smallHeadIcon = smallHeadIcon;
		}

		public String getPersonalDesc() {
			return personalDesc;
		}

		public void setPersonalDesc(String personalDesc) {
			this.personalDesc = personalDesc;
		}

		public String getCertLevel() {
			return certLevel;
		}

		public void setCertLevel(String certLevel) {
			this.certLevel = certLevel;
		}

		public String getLat() {
			return lat;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public String getLng() {
			return lng;
		}

		public void setLng(String lng) {
			this.lng = lng;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public String getIncome() {
			return income;
		}

		public void setIncome(String income) {
			this.income = income;
		}

		public String getIfHaveCoupons() {
			return ifHaveCoupons;
		}

		public void setIfHaveCoupons(String ifHaveCoupons) {
			this.ifHaveCoupons = ifHaveCoupons;
		}

		/**
		 * Lists all 13 fields of this entry only; nothing from the enclosing list or its page
		 * appears.
		 */
		@Override
		public String toString() {
			return "ReferrerUserInfo [userId=" + userId + ", nickName=" + nickName + ", sex=" + sex + ", ageGroup="
					+ ageGroup + ", bigHeadIcon=" + bigHeadIcon + ", smallHeadIcon=" + smallHeadIcon + ", personalDesc="
					+ personalDesc + ", certLevel=" + certLevel + ", lat=" + lat + ", lng=" + lng + ", distance="
					+ distance + ", income=" + income + ", ifHaveCoupons=" + ifHaveCoupons + "]";
		}

	}

}
