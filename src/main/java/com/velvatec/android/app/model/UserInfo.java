/*
 * Holds a v1 user and merchant profile with underscore-named fields, and fromLogin builds one from
 * the v2 login user so v1 screens can edit the logged-in merchant. Most fields are strings. The
 * back wall, market and service projects are nested types, and fromLogin leaves none of them null.
 */
package com.velvatec.android.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * v1 用户信息（ResultUserInfo.userInfo），字段为下划线命名；与 ui_v2_0.model.UserInfo（驼峰命名）不是同一个类
 */
public class UserInfo {
	private String user_id;	// 用户id
	private String nick_name;	// 昵称
	private String user_phone;	// 手机号码
	private String user_type;	// 用户类型 0-普通用户 1-个人商户 2-企业商户
	private String sex;	// 性别
	private String age;	// 年龄
	private String birthday;	// 生日
	private String head_icon;	// 头像
	private String back_icon;	// 背景图
	/**
	 * Back-wall images, in the order fromLogin copies them from the v2 wall image list.
	 */
	private List<BackWallInfo> backWall_icon;	// 形象墙图片
	private String personal_desc;	// 个人简介
	private String merchant_id;	// 商户id
	private String merchant_level;	// 商户等级
	private String merchant_phone;	// 商户电话
	private String merchant_addr;	// 商户地址
	private String merchant_latitude;	// 商户纬度
	private String merchant_longitude;	// 商户经度
	private String addr_type;	// 地址类型
	private MerchantMarketInfo merchant_market_info;	// 所属商圈
	private String industry_id;	// 行业id
	private String industry_name;	// 行业名字
	private List<ServicePorjectInfo> servicePorjectList;	// 服务项目
	private String introduction;	// 商户简介
	private String payment_type;	// 缴费类型 1-服务缴费 2-免费
	private String service_status;	// 服务状态
	private String if_face_pay;	// 是否面对面付款 0-否 1-是
	private String if_have_coupons;	// 是否有优惠券

	public String getUser_id() {
		return user_id;
	}
	public String getNick_name() {
		return nick_name;
	}
	public String getUser_phone() {
		return user_phone;
	}
	public String getUser_type() {
		return user_type;
	}
	public String getSex() {
		return sex;
	}
	public String getAge() {
		return age;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getHead_icon() {
		return head_icon;
	}
	public String getBack_icon() {
		return back_icon;
	}
	public List<BackWallInfo> getBackWall_icon() {
		return backWall_icon;
	}
	public String getPersonal_desc() {
		return personal_desc;
	}
	public String getMerchant_id() {
		return merchant_id;
	}
	public String getMerchant_level() {
		return merchant_level;
	}
	public String getMerchant_phone() {
		return merchant_phone;
	}
	public void setMerchant_phone(String merchant_phone) {
		this.merchant_phone = merchant_phone;
	}
	public String getMerchant_addr() {
		return merchant_addr;
	}
	public void setMerchant_addr(String merchant_addr) {
		this.merchant_addr = merchant_addr;
	}
	public void setMerchant_latitude(String merchant_latitude) {
		this.merchant_latitude = merchant_latitude;
	}
	public void setMerchant_longitude(String merchant_longitude) {
		this.merchant_longitude = merchant_longitude;
	}
	public String getAddr_type() {
		return addr_type;
	}
	public void setAddr_type(String addr_type) {
		this.addr_type = addr_type;
	}
	public MerchantMarketInfo getMerchant_market_info() {
		return merchant_market_info;
	}
	public void setMerchant_market_info(MerchantMarketInfo merchant_market_info) {
		this.merchant_market_info = merchant_market_info;
	}
	public String getIndustry_id() {
		return industry_id;
	}
	public void setIndustry_id(String industry_id) {
		this.industry_id = industry_id;
	}
	public String getIndustry_name() {
		return industry_name;
	}
	public List<ServicePorjectInfo> getServicePorjectList() {
		return servicePorjectList;
	}
	public void setServicePorjectList(List<ServicePorjectInfo> servicePorjectList) {
		this.servicePorjectList = servicePorjectList;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getPayment_type() {
		return payment_type;
	}
	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}
	public String getService_status() {
		return service_status;
	}
	public void setService_status(String service_status) {
		this.service_status = service_status;
	}
	public String getIf_face_pay() {
		return if_face_pay;
	}
	public String getIf_have_coupons() {
		return if_have_coupons;
	}
	@Override
	public String toString() {
		return "UserInfo [user_id=" + user_id + ", nick_name=" + nick_name
				+ ", user_type=" + user_type + ", merchant_id=" + merchant_id
				+ "]";
	}
	/**
	 * 当前登录用户的 v1 形式：v1 的登录缓存已不在，商家资料编辑页（BusinessPersonalInfoAmendActivity）
	 * 由 v2 登录信息得到 user_id（即 merchant_id）与资料；未设行业时 industry_id 为 "-1"
	 */
	public static UserInfo fromLogin(com.velvatec.android.app.ui_v2_0.model.UserInfo u) {
		// Fields are assigned directly because most of them have no setter.
		UserInfo v1 = new UserInfo();
		// The login id fills both user_id and merchant_id, so edit screens that read either one
		// get the same value.
		v1.user_id = u.getLoginUserId();
		v1.merchant_id = u.getLoginUserId();
		v1.nick_name = u.getNickName();
		v1.user_phone = u.getUserPhone();
		v1.user_type = u.getUserType();
		// Only "1" maps to "1"; any other value, including null or "0", becomes "2".
		v1.sex = "1".equals(u.getSex()) ? "1" : "2";
		v1.age = u.getAgeGroup();
		// Birthday and background image have no v2 source here and are set to empty strings, not
		// null.
		v1.birthday = "";
		v1.head_icon = u.getHeadIcon();
		v1.back_icon = "";
		v1.personal_desc = u.getPersonalDesc();
		// The same personal description fills both the personal and the merchant introduction
		// fields.
		v1.introduction = u.getPersonalDesc();
		// Falls back to the account phone when the v2 telephone is null or empty. For example, an
		// empty telephone gives the login phone, and a set telephone is kept as is.
		v1.merchant_phone = u.getTelephone() == null || u.getTelephone().isEmpty() ? u.getUserPhone() : u.getTelephone();
		v1.merchant_addr = u.getAddress();
		// Fixed v1 values for address type, service status and payment type ("2", free per the
		// field comment), whatever the v2 data holds.
		v1.addr_type = "1";
		v1.service_status = "1";
		v1.payment_type = "2";
		// Starts at "-1" with an empty name, so a user with no industries keeps this no-industry
		// marker.
		v1.industry_id = "-1";
		v1.industry_name = "";
		// Only the first industry of the v2 list is carried over; any others are dropped.
		if (u.getIndustryList() != null && !u.getIndustryList().isEmpty()) {
			v1.industry_id = u.getIndustryList().get(0).getIndustryId();
			v1.industry_name = u.getIndustryList().get(0).getIndustryName();
		}
		// An empty market, with empty id and name, keeps getMerchant_market_info non-null for
		// callers.
		v1.merchant_market_info = new MerchantMarketInfo();
		v1.merchant_market_info.setMerchant_market_id("");
		v1.merchant_market_info.setMerchant_market_name("");
		// Fresh empty lists let callers iterate or add without null checks; service projects
		// always start empty.
		v1.servicePorjectList = new ArrayList<ServicePorjectInfo>();
		v1.backWall_icon = new ArrayList<BackWallInfo>();
		// A null wall list leaves backWall_icon empty. Otherwise each image becomes a BackWallInfo
		// with id, path and serial number, in list order.
		if (u.getWallImgs() != null) {
			for (com.velvatec.android.app.ui_v2_0.model.ImageInfo img : u.getWallImgs()) {
				v1.backWall_icon.add(new BackWallInfo(img.getImgId(), img.getImgPath(), img.getSerialNum()));
			}
		}
		return v1;
	}
}
