/*
 * Carries one nearby user's public profile summary, distance, position, industry entries and
 * coupon flag through plain getters and setters. Unlike UserInfo it is not Serializable, so
 * passing an instance to Java serialization fails with NotSerializableException.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.util.ArrayList;
import java.util.List;

//之计附近列表的信息
public class VicinityInfo  {
	private String serviceUserId;// 用户编号
	private String nickName;// 用户姓名
	private String sex;// 性别
	private String ageGroup;// 年龄
	private String bigHeadIcon;// 头像
	private String smallHeadIcon;// 缩略头像
	private String personalDesc;// 个性签名
	private String certLevel;// 认证等级
	/**
	 * Held as text with no unit attached, so sorting by it as a string puts "10" before "9"; parse
	 * it to a number first when ordering by distance.
	 */
	private String distance;// 距离当前定位点距离
	/**
	 * Coordinates are strings here, not doubles as in UserInfo; Double.parseDouble turns them into
	 * numbers and throws on null or non-numeric text.
	 */
	private String lat;// 纬度
	private String lng;// 经度
	/**
	 * Starts empty, not null; the getter returns this same list and the setter replaces it with
	 * the caller's list, null included.
	 */
	private List<IndustryInfo> industryInfo = new ArrayList<IndustryInfo>(); //用户行业类型信息
	private String ifHaveCoupons;//0否 1是
	
	public String getServiceUserId() {
		return serviceUserId;
	}
	public void setServiceUserId(String serviceUserId) {
		this.serviceUserId = serviceUserId;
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
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public List<IndustryInfo> getIndustryInfo() {
		return industryInfo;
	}
	public void setIndustryInfo(List<IndustryInfo> industryInfo) {
		this.industryInfo = industryInfo;
	}
	public String getIfHaveCoupons() {
		return ifHaveCoupons;
	}
	public void setIfHaveCoupons(String ifHaveCoupons) {
		this.ifHaveCoupons = ifHaveCoupons;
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
	@Override
	public String toString() {
		// Null fields print as "null" and the industry list prints through ArrayList's bracketed
		// form.
		return "VicinityInfo [serviceUserId=" + serviceUserId + ", nickName=" + nickName + ", sex=" + sex + ", ageGroup=" + ageGroup + ", bigHeadIcon="
				+ bigHeadIcon + ", smallHeadIcon=" + smallHeadIcon + ", personalDesc=" + personalDesc + ", certLevel=" + certLevel + ", distance=" + distance
				+ ", lat=" + lat + ", lng=" + lng + ", industryInfo=" + industryInfo + ", ifHaveCoupons=" + ifHaveCoupons + "]";
	}
	
	
}
