package com.velvatec.android.app.model;

import java.util.List;

/**
 * Every String field starts as "", so callers can compare without null checks until something
 * assigns null. serviceNeedList is the exception and starts null. All numbers, times and flags are
 * kept as text and must be parsed by the caller.
 */
public class OrderInfo {
	public String order_id = "";	//订单id
	public String order_no = "";	//订单编号
	public String order_status="";//订单状态
	public String order_status_name="";//订单状态名称
	public String cancel_status="";//取消订单状态
	public String cancel_status_name="";//取消订单状态名称
	public String amount="";//订单金额
	/**
	 * Unlike amount, this field carries no meaning note; its unit and format are not set here.
	 */
	public String send_amount="";
	public String order_address="";//订单地址
	public String order_phone="";//订单电话
	public String create_time="";//订单创建时间
	public String payment_type="";//支付方式
	public String payment_method="";//支付方法
	public String door_time="";//订单时间
	public String cancel_reason = "";//取消订单理由
	/**
	 * The only field without a default; it stays null until it is assigned.
	 */
	public List<ServiceNeedInfo> serviceNeedList;//订单需求列表
	public String merchant_sex="";//商户性别
	public String merchant_age="";//商户年龄
	public String merchant_head_icon="";//商户头像
	public String merchant_user_id = "";//商户用户id
	public String merchant_user_name="";//商户名称
	public String merchant_user_type="";//商户用户类型
	public String merchant_user_type_name="";//商户用户类型名称
	public String merchant_id="";//商户Id
	public String merchant_code="";//商户代码
	public String industry_id="";//商户行业id
	public String industry_name="";//商户行业名称
	public String merchant_name="";//商户姓名
	public String merchant_addr="";//商户地址
	public String introduction="";//商户简介
	public String service_status="";//商户服务状态代码
	public String service_status_name="";//商户服务状态名称
	public String merchant_payment_type="";//支持的付款方式
	public String if_face_pay="";//是否支持面付
	public String if_have_coupons="";//是否有优惠卷
	public String merchant_phone="";//联系电话
	public String remark_name="";//商家别名
	public String merchant_level="";//商家级别
	public String coupons_publish_type="";//优惠券发券方式
	public String coupons_detail_id="";//商户支持优惠券id
	public String coupons_par="";//商户支持优惠券面值
	public String coupons_name="";//商户支持优惠券名称
	public String start_time="";//优惠券有效开始时间
	public String end_time="";//优惠券有效结束时间
	public String user_id="";//私人加盟商id
	public String user_sex="";//私人加盟商性别
	public String user_nick_name="";//私人加盟商昵称
	public String user_age="";//私人加盟商年龄
	public String user_head_icon="";//私人加盟商头像
	/**
	 * Read it as text: "1" is a personal franchisee and "2" a contracted merchant, so compare by
	 * string, not number.
	 */
	public String merchant_type="";//商户类型代码（1代表私人加盟商、2代表签约商家）
	public String personal_desc="";//私人加盟商简介
	public String distance="";//距离
	public String par="";//面额；
	public String use_rules="";//优惠券使用规则
	public String address="";//商户地址
	
	
}
