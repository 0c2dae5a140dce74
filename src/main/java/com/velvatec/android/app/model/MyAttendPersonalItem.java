/*
 * Holds one record as flat text: identity and contact fields for a user, merchant profile fields,
 * three paired level and contrast ratings, service and payment flags, location, distance, a remark
 * name, a group id and a coupon flag. All 38 fields are Strings. They are filled either by the
 * all-argument constructor or by the no-argument constructor followed by setters, and getters
 * return the stored reference unchanged. No method checks, converts or links fields to each other,
 * so any numeric or yes/no meaning is left to the caller.
 */
package com.velvatec.android.app.model;

public class MyAttendPersonalItem {
	/**
	 * Every field starts as an empty string rather than null, so an instance built with the
	 * no-argument constructor returns "" from each getter until a setter runs. That default is
	 * lost as soon as the all-argument constructor or a setter is given null.
	 */
	private String user_id = "";
	private String user_code = "";
	private String nick_name = "";
	private String user_name = "";
	private String user_phone = "";
	private String sex = "";
	/**
	 * Age, the ratings and levels below, the radius, the coordinates and the distance are all held
	 * as text. Code that needs numbers must parse them and cope with the empty default.
	 */
	private String age = "";
	private String head_icon = "";
	private String personal_desc = "";
	private String user_addr = "";
	private String user_type = "";
	private String user_type_name = "";
	private String merchant_id = "";
	private String merchant_code = "";
	private String industry_id = "";
	private String industry_name = "";
	private String merchant_addr = "";
	private String introduction = "";
	/**
	 * The speed, attitude and quality ratings each come as a level plus a contrast value, stored
	 * side by side with no relation enforced between them.
	 */
	private String speed_level = "";
	private String speed_contrast = "";
	private String attitude_level = "";
	private String attitude_contrast = "";
	private String quality_level = "";
	private String quality_contrast = "";
	private String merchant_level = "";
	private String evaluation_rate = "";
	private String service_status = "";
	private String service_status_name = "";
	private String payment_type = "";
	/**
	 * Flag-like fields such as this one and if_have_coupons are plain strings with no value set
	 * defined here, so comparisons depend on whatever text was stored.
	 */
	private String if_face_pay = "";
	private String merchant_phone = "";
	private String service_radius = "";
	/**
	 * Latitude and longitude are kept as separate strings with no range check, and distance is
	 * stored as given rather than computed from them.
	 */
	private String merchant_latitude = "";
	private String merchant_longitude = "";
	private String distance = "";
	/**
	 * remark_name and group_id are only stored and returned; nothing here ties them to the user or
	 * merchant fields.
	 */
	private String remark_name = "";
	private String group_id = "";
	private String if_have_coupons = "";
	/**
	 * Leaves every field at its empty-string default, for code that creates the object first and
	 * fills it through setters.
	 */
	public MyAttendPersonalItem() {
	}

	/**
	 * Copies each of the 38 arguments into the field of the same name, in declaration order, with
	 * no null or format check. Because every parameter is a String, swapping two arguments still
	 * compiles. For example, swapping merchant_latitude and merchant_longitude silently stores
	 * each value in the other field, so call sites must follow this exact order.
	 */
	public MyAttendPersonalItem(String user_id, String user_code,
			String nick_name, String user_name, String user_phone, String sex,
			String age, String head_icon, String personal_desc,
			String user_addr, String user_type, String user_type_name,
			String merchant_id, String merchant_code, String industry_id,
			String industry_name, String merchant_addr, String introduction,
			String speed_level, String speed_contrast, String attitude_level,
			String attitude_contrast, String quality_level,
			String quality_contrast, String merchant_level,
			String evaluation_rate, String service_status,
			String service_status_name, String payment_type,
			String if_face_pay, String merchant_phone, String service_radius,
			String merchant_latitude, String merchant_longitude,
			String distance, String remark_name, String group_id,
			String if_have_coupons) {
		this.user_id = user_id;
		this.user_code = user_code;
		this.nick_name = nick_name;
		this.user_name = user_name;
		this.user_phone = user_phone;
		this.sex = sex;
		this.age = age;
		this.head_icon = head_icon;
		this.personal_desc = personal_desc;
		this.user_addr = user_addr;
		this.user_type = user_type;
		this.user_type_name = user_type_name;
		this.merchant_id = merchant_id;
		this.merchant_code = merchant_code;
		this.industry_id = industry_id;
		this.industry_name = industry_name;
		this.merchant_addr = merchant_addr;
		this.introduction = introduction;
		this.speed_level = speed_level;
		this.speed_contrast = speed_contrast;
		this.attitude_level = attitude_level;
		this.attitude_contrast = attitude_contrast;
		this.quality_level = quality_level;
		this.quality_contrast = quality_contrast;
		this.merchant_level = merchant_level;
		this.evaluation_rate = evaluation_rate;
		this.service_status = service_status;
		this.service_status_name = service_status_name;
		this.payment_type = payment_type;
		this.if_face_pay = if_face_pay;
		this.merchant_phone = merchant_phone;
		this.service_radius = service_radius;
		this.merchant_latitude = merchant_latitude;
		this.merchant_longitude = merchant_longitude;
		this.distance = distance;
		this.remark_name = remark_name;
		this.group_id = group_id;
		this.if_have_coupons = if_have_coupons;
	}

	/**
	 * This getter and every accessor after it pass the field reference straight through. A setter
	 * given null replaces the empty default with null, and the matching getter then returns null.
	 */
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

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

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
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

	public String getHead_icon() {
		return head_icon;
	}

	public void setHead_icon(String head_icon) {
		this.head_icon = head_icon;
	}

	public String getPersonal_desc() {
		return personal_desc;
	}

	public void setPersonal_desc(String personal_desc) {
		this.personal_desc = personal_desc;
	}

	public String getUser_addr() {
		return user_addr;
	}

	public void setUser_addr(String user_addr) {
		this.user_addr = user_addr;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getUser_type_name() {
		return user_type_name;
	}

	public void setUser_type_name(String user_type_name) {
		this.user_type_name = user_type_name;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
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

	public String getIndustry_name() {
		return industry_name;
	}

	public void setIndustry_name(String industry_name) {
		this.industry_name = industry_name;
	}

	public String getMerchant_addr() {
		return merchant_addr;
	}

	public void setMerchant_addr(String merchant_addr) {
		this.merchant_addr = merchant_addr;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getSpeed_level() {
		return speed_level;
	}

	public void setSpeed_level(String speed_level) {
		this.speed_level = speed_level;
	}

	public String getSpeed_contrast() {
		return speed_contrast;
	}

	public void setSpeed_contrast(String speed_contrast) {
		this.speed_contrast = speed_contrast;
	}

	public String getAttitude_level() {
		return attitude_level;
	}

	public void setAttitude_level(String attitude_level) {
		this.attitude_level = attitude_level;
	}

	public String getAttitude_contrast() {
		return attitude_contrast;
	}

	public void setAttitude_contrast(String attitude_contrast) {
		this.attitude_contrast = attitude_contrast;
	}

	public String getQuality_level() {
		return quality_level;
	}

	public void setQuality_level(String quality_level) {
		this.quality_level = quality_level;
	}

	public String getQuality_contrast() {
		return quality_contrast;
	}

	public void setQuality_contrast(String quality_contrast) {
		this.quality_contrast = quality_contrast;
	}

	public String getMerchant_level() {
		return merchant_level;
	}

	public void setMerchant_level(String merchant_level) {
		this.merchant_level = merchant_level;
	}

	public String getEvaluation_rate() {
		return evaluation_rate;
	}

	public void setEvaluation_rate(String evaluation_rate) {
		this.evaluation_rate = evaluation_rate;
	}

	public String getService_status() {
		return service_status;
	}

	public void setService_status(String service_status) {
		this.service_status = service_status;
	}

	public String getService_status_name() {
		return service_status_name;
	}

	public void setService_status_name(String service_status_name) {
		this.service_status_name = service_status_name;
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

	public String getService_radius() {
		return service_radius;
	}

	public void setService_radius(String service_radius) {
		this.service_radius = service_radius;
	}

	public String getMerchant_latitude() {
		return merchant_latitude;
	}

	public void setMerchant_latitude(String merchant_latitude) {
		this.merchant_latitude = merchant_latitude;
	}

	public String getMerchant_longitude() {
		return merchant_longitude;
	}

	public void setMerchant_longitude(String merchant_longitude) {
		this.merchant_longitude = merchant_longitude;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getRemark_name() {
		return remark_name;
	}

	public void setRemark_name(String remark_name) {
		this.remark_name = remark_name;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getIf_have_coupons() {
		return if_have_coupons;
	}

	public void setIf_have_coupons(String if_have_coupons) {
		this.if_have_coupons = if_have_coupons;
	}

	/**
	 * Builds a bracketed name=value list of all 38 fields in declaration order using string
	 * concatenation. A null field prints as the text null instead of throwing, so any state of the
	 * object can be logged.
	 */
	@Override
	public String toString() {
		return "MyAttendPersonalItem [user_id=" + user_id + ", user_code="
				+ user_code + ", nick_name=" + nick_name + ", user_name="
				+ user_name + ", user_phone=" + user_phone + ", sex=" + sex
				+ ", age=" + age + ", head_icon=" + head_icon
				+ ", personal_desc=" + personal_desc + ", user_addr="
				+ user_addr + ", user_type=" + user_type + ", user_type_name="
				+ user_type_name + ", merchant_id=" + merchant_id
				+ ", merchant_code=" + merchant_code + ", industry_id="
				+ industry_id + ", industry_name=" + industry_name
				+ ", merchant_addr=" + merchant_addr + ", introduction="
				+ introduction + ", speed_level=" + speed_level
				+ ", speed_contrast=" + speed_contrast + ", attitude_level="
				+ attitude_level + ", attitude_contrast=" + attitude_contrast
				+ ", quality_level=" + quality_level + ", quality_contrast="
				+ quality_contrast + ", merchant_level=" + merchant_level
				+ ", evaluation_rate=" + evaluation_rate + ", service_status="
				+ service_status + ", service_status_name="
				+ service_status_name + ", payment_type=" + payment_type
				+ ", if_face_pay=" + if_face_pay + ", merchant_phone="
				+ merchant_phone + ", service_radius=" + service_radius
				+ ", merchant_latitude=" + merchant_latitude
				+ ", merchant_longitude=" + merchant_longitude + ", distance="
				+ distance + ", remark_name=" + remark_name + ", group_id="
				+ group_id + ", if_have_coupons=" + if_have_coupons + "]";
	}
	
}
