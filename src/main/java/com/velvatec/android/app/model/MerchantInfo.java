/*
 * Holds a merchant's profile as strings, from user identity through shop details to flags for
 * face-to-face payment, coupons and follow status. It is Serializable so a whole instance can be
 * put into an Intent, and if_focus is the only field with a setter.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;

/**
 * 商户（师傅）信息；Serializable，放在 Intent 里传递（"merchantInfo"）
 */
public class MerchantInfo implements Serializable {
	/**
	 * Fixed, so an instance serialized into an Intent reads back as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String user_id;			// 用户id
	private String user_name;		// 用户姓名
	private String nick_name;		// 昵称
	private String user_type;		// 用户类型 0-普通用户 1-个人商户 2-企业商户
	private String head_icon;		// 头像
	private String sex;				// 性别
	private String age;				// 年龄
	private String merchant_id;		// 商户id
	private String merchant_name;	// 商户名字
	private String company_name;	// 公司名称
	private String merchant_level;	// 商户等级
	private String merchant_phone;	// 商户电话
	private String merchant_addr;	// 商户地址
	private String industry_name;	// 行业名字
	private String introduction;	// 商户简介
	private String service_status;	// 服务状态 1-可服务
	private String remark_name;		// 备注名
	private String if_face_pay;		// 是否面对面付款 0-否 1-是
	private String if_have_coupons;	// 是否有优惠券
	private String if_focus;		// 是否已关注

	public String getUser_id() {
		return user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getNick_name() {
		return nick_name;
	}
	public String getUser_type() {
		return user_type;
	}
	public String getHead_icon() {
		return head_icon;
	}
	public String getSex() {
		return sex;
	}
	public String getAge() {
		return age;
	}
	public String getMerchant_id() {
		return merchant_id;
	}
	public String getMerchant_name() {
		return merchant_name;
	}
	public String getCompany_name() {
		return company_name;
	}
	public String getMerchant_level() {
		return merchant_level;
	}
	public String getMerchant_phone() {
		return merchant_phone;
	}
	public String getMerchant_addr() {
		return merchant_addr;
	}
	public String getIndustry_name() {
		return industry_name;
	}
	public String getIntroduction() {
		return introduction;
	}
	public String getService_status() {
		return service_status;
	}
	public String getRemark_name() {
		return remark_name;
	}
	public String getIf_face_pay() {
		return if_face_pay;
	}
	public String getIf_have_coupons() {
		return if_have_coupons;
	}
	public String getIf_focus() {
		return if_focus;
	}
	/**
	 * Lets a screen flip the follow flag on the object it already holds, so the change travels
	 * with the instance when it is passed on again.
	 */
	public void setIf_focus(String if_focus) {
		this.if_focus = if_focus;
	}
	/**
	 * Prints only identity fields and the follow flag, leaving contact and profile details out of
	 * logs.
	 */
	@Override
	public String toString() {
		return "MerchantInfo [user_id=" + user_id + ", user_name=" + user_name
				+ ", merchant_id=" + merchant_id + ", merchant_name="
				+ merchant_name + ", if_focus=" + if_focus + "]";
	}
}
