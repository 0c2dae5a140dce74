/*
 * Holds the profile of one recommended worker together with the merchant and industry they belong
 * to. It is a plain bean: each field has a getter and a setter, and there is no logic beyond them.
 * Callers fill it through the setters and read it back through the getters. Nothing here checks
 * values, converts types or keeps two fields in step. SearchStaffOrBoss in this package uses it as
 * the element type of its user list, so the same shape also carries staff or boss entries. Every
 * field is a String, including age and the coded fields, so parsing and code comparison are left
 * to callers.
 */
package com.velvatec.android.app.model;

/**
 * 推荐师傅
 * 
 * 
 */
public class RecommendItemInfo {

	private String user_id; // 师傅id
	private String user_name;// 师傅姓名
	/**
	 * Stored independently of user_id. The bean never links or looks up one from the other, so a
	 * caller that changes one must set the other itself.
	 */
	private String user_code;
	private String nick_name;
	private String user_addr;
	private String user_type;// 用户类型
	/**
	 * Display text for user_type. Nothing here derives one from the other, so a caller that
	 * changes the code must also set this name, or the two will disagree.
	 */
	private String user_type_name;
	private String user_phone;// 手机号码
	private String head_icon;// 头像
	private String sex;// 性别
	/**
	 * Kept as text like every other field. A caller that needs a number must parse it and handle
	 * empty or non-numeric values itself.
	 */
	private String age;// 年龄
	private String merchant_id;// 商户id
	/**
	 * Held alongside merchant_id and merchant_name with no link between them. Setting one leaves
	 * the others as they were.
	 */
	private String merchant_code;
	private String merchant_name;// 商户名字
	private String industry_id;// 行业id
	private String industry_name;// 行业名字
	private String introduction;// 商户简介
	/**
	 * Stored as the text code, for example "2" for a company. Callers must compare with equals
	 * against "1" or "2", not parse it implicitly.
	 */
	private String merchant_type;// 商户类型  1-个人 2-企业
	private String merchant_level;// 商户等级
	private String personal_desc;// 个人简介
	private String payment_type;// 缴费类型 1-服务缴费 2 免费
	private String if_face_pay;// 是否面对面付款 0-否 1-是
	private String merchant_phone;// 商户电话
	private String merchant_addr;// 商户地址
	/**
	 * No unit is attached. The value is passed through exactly as it was set.
	 */
	private String service_radius;// 服务半径
	private String remark_name;// 备注名
	private String if_have_coupons;  // 是否有优惠券 1-有（保留字段，目前不使用）
	/**
	 * Paired with service_status_name the same way user_type is paired with user_type_name. Both
	 * are set separately, and neither is derived here.
	 */
	private String service_status;
	private String service_status_name;
	
	
	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getUser_addr() {
		return user_addr;
	}

	public void setUser_addr(String user_addr) {
		this.user_addr = user_addr;
	}

	public String getUser_type_name() {
		return user_type_name;
	}

	public void setUser_type_name(String user_type_name) {
		this.user_type_name = user_type_name;
	}

	public String getMerchant_code() {
		return merchant_code;
	}

	public void setMerchant_code(String merchant_code) {
		this.merchant_code = merchant_code;
	}

	public String getIndustry_id() {
		return industry_id;
	}

	public void setIndustry_id(String industry_id) {
		this.industry_id = industry_id;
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

	public String getIf_face_pay() {
		return if_face_pay;
	}

	public void setIf_face_pay(String if_face_pay) {
		this.if_face_pay = if_face_pay;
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

	public String getService_radius() {
		return service_radius;
	}

	public void setService_radius(String service_radius) {
		this.service_radius = service_radius;
	}

	public String getRemark_name() {
		return remark_name;
	}

	public void setRemark_name(String remark_name) {
		this.remark_name = remark_name;
	}

	public String getIf_have_coupons() {
		return if_have_coupons;
	}

	public void setIf_have_coupons(String if_have_coupons) {
		this.if_have_coupons = if_have_coupons;
	}

	public String getService_status_name() {
		return service_status_name;
	}

	public void setService_status_name(String service_status_name) {
		this.service_status_name = service_status_name;
	}
	
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

	public String getHead_icon() {
		return head_icon;
	}

	public void setHead_icon(String head_icon) {
		this.head_icon = head_icon;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}

	public String getIndustry_name() {
		return industry_name;
	}

	public void setIndustry_name(String industry_name) {
		this.industry_name = industry_name;
	}

	public String getMerchant_type() {
		return merchant_type;
	}

	public void setMerchant_type(String merchant_type) {
		this.merchant_type = merchant_type;
	}

	public String getMerchant_level() {
		return merchant_level;
	}

	public void setMerchant_level(String merchant_level) {
		this.merchant_level = merchant_level;
	}

	public String getPersonal_desc() {
		return personal_desc;
	}

	public void setPersonal_desc(String personal_desc) {
		this.personal_desc = personal_desc;
	}

	public String getService_status() {
		return service_status;
	}

	public void setService_status(String service_status) {
		this.service_status = service_status;
	}

	@Override
	public String toString() {
		// Concatenates all 29 fields in declaration order, which differs from the getter order
		// above. Fields are concatenated rather than dereferenced, so an unset field prints as
		// null and this never throws on a partly filled bean.
		return "RecommendItemInfo [user_id=" + user_id + ", user_name="
				+ user_name + ", user_code=" + user_code + ", nick_name="
				+ nick_name + ", user_addr=" + user_addr + ", user_type="
				+ user_type + ", user_type_name=" + user_type_name
				+ ", user_phone=" + user_phone + ", head_icon=" + head_icon
				+ ", sex=" + sex + ", age=" + age + ", merchant_id="
				+ merchant_id + ", merchant_code=" + merchant_code
				+ ", merchant_name=" + merchant_name + ", industry_id="
				+ industry_id + ", industry_name=" + industry_name
				+ ", introduction=" + introduction + ", merchant_type="
				+ merchant_type + ", merchant_level=" + merchant_level
				+ ", personal_desc=" + personal_desc + ", payment_type="
				+ payment_type + ", if_face_pay=" + if_face_pay
				+ ", merchant_phone=" + merchant_phone + ", merchant_addr="
				+ merchant_addr + ", service_radius=" + service_radius
				+ ", remark_name=" + remark_name + ", if_have_coupons="
				+ if_have_coupons + ", service_status=" + service_status
				+ ", service_status_name=" + service_status_name + "]";
	}

	
	
}
