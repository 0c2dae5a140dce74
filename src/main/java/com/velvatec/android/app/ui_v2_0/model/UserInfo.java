/*
 * Holds one user's profile, account flags and rating figures as a Serializable bean whose getters
 * and setters read and write fields with no checks or conversion. Status and type codes are kept
 * as strings, counts and rating levels as ints and the last position as doubles, so callers
 * compare codes with equals and parse any text they need as a number. The two lists start empty,
 * are handed out and replaced by reference, and toString joins the fields into one bracketed line.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 用户信息列表
public class UserInfo implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java computes one from the shape of the class; adding,
	 * removing or retyping a field changes it, and reading back a copy serialized before the
	 * change then fails with InvalidClassException.
	 */
	private String orderTimeout; // 订单倒计时超时时间
	/**
	 * Both timeouts are stored as text and turning them into numbers is left to callers;
	 * Integer.parseInt on a value that was never set throws NumberFormatException.
	 */
	private String reminderTimeout; // 提醒倒计时超时时间
	private String loginUserId; // 用户ID
	private String userCode; // 用户编号
	private String nickName; // 用户昵称
	private String userName; // 用户姓名
	private String userPhone; // 用户手机号(加密）
	private String ageGroup; // 年龄段
	private String referrerPhone; // 介绍人格式手机
	/**
	 * Defaults to 0 until set, so a 0 from the getter cannot be told apart from a radius that was
	 * never filled in.
	 */
	private int serviceRadius; // 服务半径
	/**
	 * Codes are strings, so test them as "1".equals(getUserType()) rather than with ==, which
	 * compares identity and can be false for equal text built at run time; the literal-first form
	 * also gives false instead of a NullPointerException when the value is null.
	 */
	private String userType; // 1商家 2.服务用户3注册用户
	/**
	 * Both coordinates default to 0.0, which is a real point on the map, so an unset position
	 * looks like a valid one; check that the values were actually set before measuring or showing
	 * a location from them.
	 */
	private double lastLongitude; // 最后登陆经度
	private double lastLatitude; // 最后登陆纬度
	/**
	 * Follows the same string-code rule as userType: "2".equals(getSex()) is true for a female
	 * user and false when sex is null.
	 */
	private String sex; // 男1 女2
	private int userLevel; // 短期不用
	private String smallHeadIcon; // 50*50头图
	private String headIcon; // 100*100头图
	private String personalDesc; // 个人说明 最多20字符
	private String sortCode; // 排序码
	private String certLevel; // 认证级别
	private String workStatus; // 工作状态 0忙碌1空闲
	private String certificateType; // 证件类型 0 身份证 1驾驶
	private String certificateNo; // 证件号
	private String licenseNo; // 营业执照证件号
	private String companyName; // 商家名称
	/**
	 * The six level and contrast ints and evaluationRate are stored exactly as given, with no
	 * range enforced, so any scaling or bounds for display must be applied by the code that reads
	 * them.
	 */
	private int speedLevel; // 速度级别
	private int speedContrast; // 速度对比
	private int attitudeLevel; // 态度级别
	private int attitudeContrast; // 态度对比
	private int qualityLevel; // 质量级别
	private int qualityContrast; // 质量对比
	private int evaluationRate; // 评价得分
	private String telephone; // 商家联系电话
	private String address; // 地址
	private int evaluationNum; // 评价数量
	private int reportNum; // 被举报数
	/**
	 * Although the values are 0 and 1, the field is an int, so a test such as getOrderNums() == 1
	 * treats every other value, including an unset 0, as not submitted.
	 */
	private int orderNums; // 是否提交订单 0 未提交 1提交
	private String merchantStatus; // 商家状态 1启用，2停用
	private String personalStatus; // 个人状态 1启用，2停用
	private String paymentType; // 支付方式 1微信 2 支付宝
	private String certFrontImg; // 证件正面照
	private String certBackImg; // 证件背面照
	private String rongYunToken; // 融云token
	/**
	 * Flags like this one are null until set, so a literal-first check such as
	 * "1".equals(getWarnFlag()) reads an unset value as no warning.
	 */
	private String warnFlag; // 系统警告 1报警 0不报警
	private String warnType; // 警告类型（提示） 1供求发布框警告
	private String ifHaveCoupons; // 是否有优惠券 0否 1是
	/**
	 * Starts as an empty list rather than null, so getWallImgs() can be iterated at once, though
	 * setWallImgs(null) undoes that; the three-image limit is not checked, and serializing this
	 * object writes each element, which needs ImageInfo to be Serializable.
	 */
	private List<ImageInfo> wallImgs = new ArrayList<ImageInfo>(); // 用户形象墙图片最多3张
	private List<IndustryInfo> industryList = new ArrayList<IndustryInfo>(); //用户的行业列表

	public String getRongYunToken() {
		return rongYunToken;
	}

	public void setRongYunToken(String rongYunToken) {
		this.rongYunToken = rongYunToken;
	}

	public String getWarnFlag() {
		return warnFlag;
	}

	public void setWarnFlag(String warnFlag) {
		this.warnFlag = warnFlag;
	}

	public String getWarnType() {
		return warnType;
	}

	public void setWarnType(String warnType) {
		this.warnType = warnType;
	}

	public String getIfHaveCoupons() {
		return ifHaveCoupons;
	}

	public void setIfHaveCoupons(String ifHaveCoupons) {
		this.ifHaveCoupons = ifHaveCoupons;
	}

	/**
	 * Returns the live list, not a copy, so adding to or clearing the result changes this object's
	 * wall images directly.
	 */
	public List<ImageInfo> getWallImgs() {
		return wallImgs;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to it show through here,
	 * and passing null makes getWallImgs() return null.
	 */
	public void setWallImgs(List<ImageInfo> wallImgs) {
		this.wallImgs = wallImgs;
	}

	/**
	 * None of the setters trims, validates or rejects null; an empty or malformed value is kept
	 * exactly as passed in.
	 */
	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setAgeGroup(String ageGroup) {
		this.ageGroup = ageGroup;
	}

	public void setReferrerPhone(String referrerPhone) {
		this.referrerPhone = referrerPhone;
	}

	public void setServiceRadius(int serviceRadius) {
		this.serviceRadius = serviceRadius;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setLastLongitude(double lastLongitude) {
		this.lastLongitude = lastLongitude;
	}

	public void setLastLatitude(double lastLatitude) {
		this.lastLatitude = lastLatitude;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public void setSmallHeadIcon(String smallHeadIcon) {
		this.smallHeadIcon = smallHeadIcon;
	}

	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}

	public void setPersonalDesc(String personalDesc) {
		this.personalDesc = personalDesc;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	public void setCertLevel(String certLevel) {
		this.certLevel = certLevel;
	}

	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setSpeedLevel(int speedLevel) {
		this.speedLevel = speedLevel;
	}

	public void setSpeedContrast(int speedContrast) {
		this.speedContrast = speedContrast;
	}

	public void setAttitudeLevel(int attitudeLevel) {
		this.attitudeLevel = attitudeLevel;
	}

	public void setAttitudeContrast(int attitudeContrast) {
		this.attitudeContrast = attitudeContrast;
	}

	public void setQualityLevel(int qualityLevel) {
		this.qualityLevel = qualityLevel;
	}

	public void setQualityContrast(int qualityContrast) {
		this.qualityContrast = qualityContrast;
	}

	public void setEvaluationRate(int evaluationRate) {
		this.evaluationRate = evaluationRate;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setEvaluationNum(int evaluationNum) {
		this.evaluationNum = evaluationNum;
	}

	public void setReportNum(int reportNum) {
		this.reportNum = reportNum;
	}

	public void setOrderNums(int orderNums) {
		this.orderNums = orderNums;
	}

	public void setMerchantStatus(String merchantStatus) {
		this.merchantStatus = merchantStatus;
	}

	public void setPersonalStatus(String personalStatus) {
		this.personalStatus = personalStatus;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setCertFrontImg(String certFrontImg) {
		this.certFrontImg = certFrontImg;
	}

	public void setCertBackImg(String certBackImg) {
		this.certBackImg = certBackImg;
	}

	public String getLoginUserId() {
		return loginUserId;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getAgeGroup() {
		return ageGroup;
	}

	public String getReferrerPhone() {
		return referrerPhone;
	}

	public int getServiceRadius() {
		return serviceRadius;
	}

	public String getUserType() {
		return userType;
	}

	public double getLastLongitude() {
		return lastLongitude;
	}

	public double getLastLatitude() {
		return lastLatitude;
	}

	public String getSex() {
		return sex;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public String getSmallHeadIcon() {
		return smallHeadIcon;
	}

	public String getHeadIcon() {
		return headIcon;
	}

	public String getPersonalDesc() {
		return personalDesc;
	}

	public String getSortCode() {
		return sortCode;
	}

	public String getCertLevel() {
		return certLevel;
	}

	public String getWorkStatus() {
		return workStatus;
	}

	public String getCertificateType() {
		return certificateType;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public String getCompanyName() {
		return companyName;
	}

	public int getSpeedLevel() {
		return speedLevel;
	}

	public int getSpeedContrast() {
		return speedContrast;
	}

	public int getAttitudeLevel() {
		return attitudeLevel;
	}

	public int getAttitudeContrast() {
		return attitudeContrast;
	}

	public int getQualityLevel() {
		return qualityLevel;
	}

	public int getQualityContrast() {
		return qualityContrast;
	}

	public int getEvaluationRate() {
		return evaluationRate;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getAddress() {
		return address;
	}

	public int getEvaluationNum() {
		return evaluationNum;
	}

	public int getReportNum() {
		return reportNum;
	}

	public int getOrderNums() {
		return orderNums;
	}

	public String getMerchantStatus() {
		return merchantStatus;
	}

	public String getPersonalStatus() {
		return personalStatus;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public String getCertFrontImg() {
		return certFrontImg;
	}

	public String getCertBackImg() {
		return certBackImg;
	}

	/**
	 * @return the orderTimeout
	 */
	public String getOrderTimeout() {
		return orderTimeout;
	}

	/**
	 * @param orderTimeout the orderTimeout to set
	 */
	public void setOrderTimeout(String orderTimeout) {
		this.orderTimeout = orderTimeout;
	}

	/**
	 * @return the reminderTimeout
	 */
	public String getReminderTimeout() {
		return reminderTimeout;
	}

	/**
	 * @param reminderTimeout the reminderTimeout to set
	 */
	public void setReminderTimeout(String reminderTimeout) {
		this.reminderTimeout = reminderTimeout;
	}
	
	/**
	 * Same live-list behaviour as getWallImgs: changes made to the returned list change this
	 * object.
	 */
	public List<IndustryInfo> getIndustryList() {
		return industryList;
	}

	/**
	 * Keeps the caller's list itself; passing null makes the getter return null instead of an
	 * empty list.
	 */
	public void setIndustryList(List<IndustryInfo> industryList) {
		this.industryList = industryList;
	}

	@Override
	public String toString() {
		// Built by string concatenation, so null fields print as "null", ints and doubles in their
		// default decimal form (0.0 for unset coordinates), and both lists through ArrayList's own
		// bracketed format; rongYunToken is the one field not included.
		return "UserInfo [orderTimeout=" + orderTimeout + ", reminderTimeout=" + reminderTimeout + ", loginUserId=" + loginUserId + ", userCode=" + userCode
				+ ", nickName=" + nickName + ", userName=" + userName + ", userPhone=" + userPhone + ", ageGroup=" + ageGroup + ", referrerPhone="
				+ referrerPhone + ", serviceRadius=" + serviceRadius + ", userType=" + userType + ", lastLongitude=" + lastLongitude + ", lastLatitude="
				+ lastLatitude + ", sex=" + sex + ", userLevel=" + userLevel + ", smallHeadIcon=" + smallHeadIcon + ", headIcon=" + headIcon
				+ ", personalDesc=" + personalDesc + ", sortCode=" + sortCode + ", certLevel=" + certLevel + ", workStatus=" + workStatus + ", certificateType="
				+ certificateType + ", certificateNo=" + certificateNo + ", licenseNo=" + licenseNo + ", companyName=" + companyName + ", speedLevel="
				+ speedLevel + ", speedContrast=" + speedContrast + ", attitudeLevel=" + attitudeLevel + ", attitudeContrast=" + attitudeContrast
				+ ", qualityLevel=" + qualityLevel + ", qualityContrast=" + qualityContrast + ", evaluationRate=" + evaluationRate + ", telephone=" + telephone
				+ ", address=" + address + ", evaluationNum=" + evaluationNum + ", reportNum=" + reportNum + ", orderNums=" + orderNums + ", merchantStatus="
				+ merchantStatus + ", personalStatus=" + personalStatus + ", paymentType=" + paymentType + ", certFrontImg=" + certFrontImg
				+ ", certBackImg=" + certBackImg + ", wallImgs=" + wallImgs + ", warnFlag=" + warnFlag + ", warnType=" + warnType + ", ifHaveCoupons="
				+ ifHaveCoupons + ", industryList=" + industryList + "]";
	}
}
