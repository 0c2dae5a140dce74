/*
 * Holds one order as plain text fields: its money and coupon values, address and coordinates,
 * status and payment codes, the service requested, and profile data for both the ordering user and
 * the service account. Every value is a String. Nothing here parses, validates or derives one
 * field from another, so callers convert amounts, coordinates, times and codes themselves.
 * Instances are filled either through the all-field constructor or through the no-argument
 * constructor plus setters. They can pass through Java serialization because the class implements
 * Serializable with a fixed version id.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;

public class OrderInfo implements Serializable {

	/**
	 * With the id pinned, a stream written before a field was added still reads back, leaving the
	 * new field null. A renamed field reads back as null, because streams match fields by name.
	 */
	private static final long serialVersionUID = 1L; // 序列化

	private String orderId; // 订单Code
	private String userId; // 用户id
	private String serviceUserId; // 服务号userId
	private String orderNo; // 订单号
	/**
	 * Money values stay text, so totals need parsing first. Joining two of them with +
	 * concatenates: "5" + "20" gives "520", not 25.
	 */
	private String sendAmount; // 代送费用
	private String amount; // 服务费用或商品费用
	private String shouldAmount; // 合计应付款
	private String couponsDetailId; // 优惠券领取记录id
	private String couponsAmount; // 优惠券面额
	/**
	 * Codes here and below are text such as "10" or "20". Compare them with equals, since == tests
	 * object identity and can be false for two equal strings.
	 */
	private String couponsPublishType; // 优惠券类型：10发给我的，20发给别人的
	private String address; // 地址
	/**
	 * Longitude is stored before latitude, here and in the constructor's parameter list. That is
	 * the reverse of the lat-then-lng order in ReferrerUserInfo. Both are text and must be parsed
	 * before any distance math.
	 */
	private String addrLng; // 地址经度
	private String addrLat; // 地址纬度
	private String orderPhone; // 手机号码
	private String createTime; // 订单创建时间
	private String doorTime; // 上门时间
	private String orderStatus; // 订单状态：默认10，代接单
	private String orderStatusName; // 状态名称
	private String paymentMethod; // 支付方式：00-余额; 10-微信;20-支付宝
	private String payStatus; // 支付状态：默认10，待支付；20，已支付
	private String payStatusName; // 支付状态名称
	private String cancelStatus; // 订单取消状态：10，取消申请；20，拒绝；默认0未申请
	private String cancelStatusName; // 订单取消状态名称
	private String cancelReason; // 订单取消原因

	// 服务号信息
	private String industryId; // 行业id
	private String industryName; // 行业名称
	private String price; // 服务价格
	private String unit; // 服务单位
	private String orderNeedType; // 服务需求：10，文字；20，图片；30，文字+图片；40，文字+语音
	/**
	 * The whole comma-joined list is kept as one string. Splitting it, and matching the items to
	 * orderNeedType, is left to callers.
	 */
	private String orderNeedContent; // 服务需求内容（文字、图片、语音如试用url保存，格式","分割）
	/**
	 * Nothing here links orderNeedDuration to orderNeedType. It may be set for any type or left
	 * null.
	 */
	private String orderNeedDuration; // 语音时长

	// 用户信息
	private String userSex; // 性别
	/**
	 * The user block and the serviceUser block mirror each other field for field, and their
	 * accessors differ only by the serviceUser prefix. Calling one in place of the other compiles
	 * and returns the other party's data.
	 */
	private String userNickName; // 昵称
	private String userAgeGroup; // 年代
	private String userBigHeadIcon; // 大头像
	private String userSmallHeadIcon; // 小头像
	private String userCertLevel; // 认证等级：10，初始；20，认证
	private String userPhone; // 手机号
	private String userPersonalDesc; // 个人描述

	// 服务号信息
	private String serviceUserSex; // 性别
	private String serviceUserNickName; // 昵称
	private String serviceUserAgeGroup; // 年代
	private String serviceUserBigHeadIcon; // 大头像
	private String serviceUserSamllHeadIcon; // 小头像
	private String serviceUserCertLevel; // 认证等级：10，初始；20，认证
	private String serviceUserPhone; // 手机号
	private String serviceUserPersonalDesc; // 个人描述

	/**
	 * This is a text flag, so a check reads "1".equals(getIfHaveCoupons()). A null value, as after
	 * the no-argument constructor, equals neither "1" nor "0" and needs its own branch.
	 */
	private String ifHaveCoupons; // 1 有可用券,0 无优惠券,服务费不为0时显示

	/**
	 * Leaves all 48 String fields null. Defaults named in the field comments, such as orderStatus
	 * 10 or cancelStatus 0, are not applied here or anywhere else in this class.
	 */
	public OrderInfo() {
		super();
	}

	/**
	 * Copies its 48 arguments straight into the fields of the same name, with no checks and no
	 * copies. Every parameter is a String, so two arguments passed in the wrong order still
	 * compile and swap the values, for example addrLat given where addrLng is expected.
	 */
	public OrderInfo(String orderId, String userId, String serviceUserId, String orderNo, String sendAmount,
			String amount, String shouldAmount, String couponsDetailId, String couponsAmount, String couponsPublishType,
			String address, String addrLng, String addrLat, String orderPhone, String createTime, String doorTime,
			String orderStatus, String orderStatusName, String paymentMethod, String payStatus, String payStatusName,
			String cancelStatus, String cancelStatusName, String cancelReason, String industryId, String industryName,
			String price, String unit, String orderNeedType, String orderNeedContent, String orderNeedDuration,
			String userSex, String userNickName, String userAgeGroup, String userBigHeadIcon, String userSmallHeadIcon,
			String userCertLevel, String userPhone, String userPersonalDesc, String serviceUserSex,
			String serviceUserNickName, String serviceUserAgeGroup, String serviceUserBigHeadIcon,
			String serviceUserSamllHeadIcon, String serviceUserCertLevel, String serviceUserPhone,
			String serviceUserPersonalDesc, String ifHaveCoupons) {

		this.orderId = orderId;
		this.userId = userId;
		this.serviceUserId = serviceUserId;
		this.orderNo = orderNo;
		this.sendAmount = sendAmount;
		this.amount = amount;
		this.shouldAmount = shouldAmount;
		this.couponsDetailId = couponsDetailId;
		this.couponsAmount = couponsAmount;
		this.couponsPublishType = couponsPublishType;
		this.address = address;
		this.addrLng = addrLng;
		this.addrLat = addrLat;
		this.orderPhone = orderPhone;
		this.createTime = createTime;
		this.doorTime = doorTime;
		this.orderStatus = orderStatus;
		this.orderStatusName = orderStatusName;
		this.paymentMethod = paymentMethod;
		this.payStatus = payStatus;
		this.payStatusName = payStatusName;
		this.cancelStatus = cancelStatus;
		this.cancelStatusName = cancelStatusName;
		this.cancelReason = cancelReason;
		this.industryId = industryId;
		this.industryName = industryName;
		this.price = price;
		this.unit = unit;
		this.orderNeedType = orderNeedType;
		this.orderNeedContent = orderNeedContent;
		this.orderNeedDuration = orderNeedDuration;
		this.userSex = userSex;
		this.userNickName = userNickName;
		this.userAgeGroup = userAgeGroup;
		this.userBigHeadIcon = userBigHeadIcon;
		this.userSmallHeadIcon = userSmallHeadIcon;
		this.userCertLevel = userCertLevel;
		this.userPhone = userPhone;
		this.userPersonalDesc = userPersonalDesc;
		this.serviceUserSex = serviceUserSex;
		this.serviceUserNickName = serviceUserNickName;
		this.serviceUserAgeGroup = serviceUserAgeGroup;
		this.serviceUserBigHeadIcon = serviceUserBigHeadIcon;
		this.serviceUserSamllHeadIcon = serviceUserSamllHeadIcon;
		this.serviceUserCertLevel = serviceUserCertLevel;
		this.serviceUserPhone = serviceUserPhone;
		this.serviceUserPersonalDesc = serviceUserPersonalDesc;
		this.ifHaveCoupons = ifHaveCoupons;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getServiceUserId() {
		return serviceUserId;
	}

	public void setServiceUserId(String serviceUserId) {
		this.serviceUserId = serviceUserId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getSendAmount() {
		return sendAmount;
	}

	public void setSendAmount(String sendAmount) {
		this.sendAmount = sendAmount;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getShouldAmount() {
		return shouldAmount;
	}

	/**
	 * Accepts any text, including null or an empty string. Nothing compares it with sendAmount,
	 * amount or couponsAmount, so after changing those the caller must set this too for it to
	 * match.
	 */
	public void setShouldAmount(String shouldAmount) {
		this.shouldAmount = shouldAmount;
	}

	public String getCouponsDetailId() {
		return couponsDetailId;
	}

	/**
	 * Each coupon setter touches only its own field. couponsDetailId, couponsAmount and
	 * couponsPublishType change together only if the caller sets all three.
	 */
	public void setCouponsDetailId(String couponsDetailId) {
		this.couponsDetailId = couponsDetailId;
	}

	public String getCouponsAmount() {
		return couponsAmount;
	}

	public void setCouponsAmount(String couponsAmount) {
		this.couponsAmount = couponsAmount;
	}

	public String getCouponsPublishType() {
		return couponsPublishType;
	}

	public void setCouponsPublishType(String couponsPublishType) {
		this.couponsPublishType = couponsPublishType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddrLng() {
		return addrLng;
	}

	public void setAddrLng(String addrLng) {
		this.addrLng = addrLng;
	}

	public String getAddrLat() {
		return addrLat;
	}

	public void setAddrLat(String addrLat) {
		this.addrLat = addrLat;
	}

	public String getOrderPhone() {
		return orderPhone;
	}

	public void setOrderPhone(String orderPhone) {
		this.orderPhone = orderPhone;
	}

	public String getCreateTime() {
		return createTime;
	}

	/**
	 * createTime and doorTime are kept as received text. Comparing them as strings orders them by
	 * time only when both share one fixed-width format, so parse them before ordering.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDoorTime() {
		return doorTime;
	}

	public void setDoorTime(String doorTime) {
		this.doorTime = doorTime;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	/**
	 * Does not touch orderStatusName. The same holds for setPayStatus with payStatusName and for
	 * setCancelStatus with cancelStatusName, so a code and its label change together only if both
	 * setters are called.
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusName() {
		return orderStatusName;
	}

	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	/**
	 * Keep the method code as text. Integer.parseInt("00") gives 0, and String.valueOf(0) gives
	 * "0", which no longer equals "00".
	 */
	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getPayStatusName() {
		return payStatusName;
	}

	public void setPayStatusName(String payStatusName) {
		this.payStatusName = payStatusName;
	}

	public String getCancelStatus() {
		return cancelStatus;
	}

	public void setCancelStatus(String cancelStatus) {
		this.cancelStatus = cancelStatus;
	}

	public String getCancelStatusName() {
		return cancelStatusName;
	}

	public void setCancelStatusName(String cancelStatusName) {
		this.cancelStatusName = cancelStatusName;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public String getIndustryId() {
		return industryId;
	}

	public void setIndustryId(String industryId) {
		this.industryId = industryId;
	}

	public String getIndustryName() {
		return industryName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getOrderNeedType() {
		return orderNeedType;
	}

	public void setOrderNeedType(String orderNeedType) {
		this.orderNeedType = orderNeedType;
	}

	public String getOrderNeedContent() {
		return orderNeedContent;
	}

	public void setOrderNeedContent(String orderNeedContent) {
		this.orderNeedContent = orderNeedContent;
	}

	public String getOrderNeedDuration() {
		return orderNeedDuration;
	}

	public void setOrderNeedDuration(String orderNeedDuration) {
		this.orderNeedDuration = orderNeedDuration;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public String getUserAgeGroup() {
		return userAgeGroup;
	}

	public void setUserAgeGroup(String userAgeGroup) {
		this.userAgeGroup = userAgeGroup;
	}

	public String getUserBigHeadIcon() {
		return userBigHeadIcon;
	}

	public void setUserBigHeadIcon(String userBigHeadIcon) {
		this.userBigHeadIcon = userBigHeadIcon;
	}

	public String getUserSmallHeadIcon() {
		return userSmallHeadIcon;
	}

	public void setUserSmallHeadIcon(String userSmallHeadIcon) {
		this.userSmallHeadIcon = userSmallHeadIcon;
	}

	/**
	 * The certification codes 10 and 20 are stored unchecked, on both the user and the serviceUser
	 * side; any other text is accepted as given.
	 */
	public String getUserCertLevel() {
		return userCertLevel;
	}

	public void setUserCertLevel(String userCertLevel) {
		this.userCertLevel = userCertLevel;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserPersonalDesc() {
		return userPersonalDesc;
	}

	public void setUserPersonalDesc(String userPersonalDesc) {
		this.userPersonalDesc = userPersonalDesc;
	}

	public String getServiceUserSex() {
		return serviceUserSex;
	}

	public void setServiceUserSex(String serviceUserSex) {
		this.serviceUserSex = serviceUserSex;
	}

	public String getServiceUserNickName() {
		return serviceUserNickName;
	}

	public void setServiceUserNickName(String serviceUserNickName) {
		this.serviceUserNickName = serviceUserNickName;
	}

	public String getServiceUserAgeGroup() {
		return serviceUserAgeGroup;
	}

	public void setServiceUserAgeGroup(String serviceUserAgeGroup) {
		this.serviceUserAgeGroup = serviceUserAgeGroup;
	}

	public String getServiceUserBigHeadIcon() {
		return serviceUserBigHeadIcon;
	}

	public void setServiceUserBigHeadIcon(String serviceUserBigHeadIcon) {
		this.serviceUserBigHeadIcon = serviceUserBigHeadIcon;
	}

	/**
	 * The getter, setter, constructor parameter and toString label all use this exact spelling.
	 * Any lookup by property name must use serviceUserSamllHeadIcon, not the user-side spelling
	 * userSmallHeadIcon.
	 */
	public String getServiceUserSamllHeadIcon() {
		return serviceUserSamllHeadIcon;
	}

	public void setServiceUserSamllHeadIcon(String serviceUserSamllHeadIcon) {
		this.serviceUserSamllHeadIcon = serviceUserSamllHeadIcon;
	}

	public String getServiceUserCertLevel() {
		return serviceUserCertLevel;
	}

	public void setServiceUserCertLevel(String serviceUserCertLevel) {
		this.serviceUserCertLevel = serviceUserCertLevel;
	}

	public String getServiceUserPhone() {
		return serviceUserPhone;
	}

	public void setServiceUserPhone(String serviceUserPhone) {
		this.serviceUserPhone = serviceUserPhone;
	}

	public String getServiceUserPersonalDesc() {
		return serviceUserPersonalDesc;
	}

	public void setServiceUserPersonalDesc(String serviceUserPersonalDesc) {
		this.serviceUserPersonalDesc = serviceUserPersonalDesc;
	}

	public String getIfHaveCoupons() {
		return ifHaveCoupons;
	}

	public void setIfHaveCoupons(String ifHaveCoupons) {
		this.ifHaveCoupons = ifHaveCoupons;
	}

	/**
	 * Builds one line naming all 48 fields in declaration order, and null fields print as null.
	 * Personal values such as userPhone, serviceUserPhone, orderPhone and address appear in full
	 * in the result.
	 */
	@Override
	public String toString() {
		return "OrderInfo [orderId=" + orderId + ", userId=" + userId + ", serviceUserId=" + serviceUserId
				+ ", orderNo=" + orderNo + ", sendAmount=" + sendAmount + ", amount=" + amount + ", shouldAmount="
				+ shouldAmount + ", couponsDetailId=" + couponsDetailId + ", couponsAmount=" + couponsAmount
				+ ", couponsPublishType=" + couponsPublishType + ", address=" + address + ", addrLng=" + addrLng
				+ ", addrLat=" + addrLat + ", orderPhone=" + orderPhone + ", createTime=" + createTime + ", doorTime="
				+ doorTime + ", orderStatus=" + orderStatus + ", orderStatusName=" + orderStatusName
				+ ", paymentMethod=" + paymentMethod + ", payStatus=" + payStatus + ", payStatusName=" + payStatusName
				+ ", cancelStatus=" + cancelStatus + ", cancelStatusName=" + cancelStatusName + ", cancelReason="
				+ cancelReason + ", industryId=" + industryId + ", industryName=" + industryName + ", price=" + price
				+ ", unit=" + unit + ", orderNeedType=" + orderNeedType + ", orderNeedContent=" + orderNeedContent
				+ ", orderNeedDuration=" + orderNeedDuration + ", userSex=" + userSex + ", userNickName=" + userNickName
				+ ", userAgeGroup=" + userAgeGroup + ", userBigHeadIcon=" + userBigHeadIcon + ", userSmallHeadIcon="
				+ userSmallHeadIcon + ", userCertLevel=" + userCertLevel + ", userPhone=" + userPhone
				+ ", userPersonalDesc=" + userPersonalDesc + ", serviceUserSex=" + serviceUserSex
				+ ", serviceUserNickName=" + serviceUserNickName + ", serviceUserAgeGroup=" + serviceUserAgeGroup
				+ ", serviceUserBigHeadIcon=" + serviceUserBigHeadIcon + ", serviceUserSamllHeadIcon="
				+ serviceUserSamllHeadIcon + ", serviceUserCertLevel=" + serviceUserCertLevel + ", serviceUserPhone="
				+ serviceUserPhone + ", serviceUserPersonalDesc=" + serviceUserPersonalDesc + ", ifHaveCoupons="
				+ ifHaveCoupons + "]";
	}

}
