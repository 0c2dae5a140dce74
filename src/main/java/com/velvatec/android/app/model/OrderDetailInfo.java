/*
 * Serializable holder that pairs one order with an OptInfo. Inside this class the name OrderInfo
 * means the nested OrderDetailInfo.OrderInfo, which shadows the top-level model.OrderInfo of the
 * same package, so the field, getter and setter all use the nested type. The nested class is a
 * non-static inner class, so each instance keeps a reference to an enclosing OrderDetailInfo, and
 * serializing it writes that outer object as well.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;
import java.util.List;

public class OrderDetailInfo implements Serializable{
	/**
	 * Fixed at 1; changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private OrderInfo orderInfo;
	private OptInfo optInfo;
	public OrderDetailInfo(){
		
	}
	public OrderDetailInfo(OrderInfo orderInfo, OptInfo optInfo) {
		super();
		this.orderInfo = orderInfo;
		this.optInfo = optInfo;
	}
	
	public OrderInfo getOrderInfo() {
		return orderInfo;
	}
	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}
	public OptInfo getOptInfo() {
		return optInfo;
	}
	public void setOptInfo(OptInfo optInfo) {
		this.optInfo = optInfo;
	}
	
	@Override
	public String toString() {
		// Calls toString on both orderInfo and optInfo, so either one being null throws
		// NullPointerException; the no-argument constructor leaves both null until the setters
		// run.
		return "OrderDetailInfo [orderInfo=" + orderInfo.toString()
				+ ", optInfo=" + optInfo.toString() + "]";
	}
	public class OrderInfo implements Serializable{
		/**
		 * Separate version number for the nested class's own serialized form, independent of the
		 * outer one.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * Only order_id, cancel_reason and merchant_user_id start as ""; every other String field
		 * starts null, so callers must check for null before use, and toString prints the word
		 * "null" for them.
		 */
		public String order_id = "";	//订单id
		public String order_no;	//订单编号
		public String order_status;//订单状态
		public String order_status_name;//订单状态名称
		public String cancel_status;//取消订单状态
		public String cancel_status_name;//取消订单状态名称
		public String amount;//订单金额
		public String send_amount;
		public String order_address;//订单地址
		public String order_phone;//订单电话
		public String create_time;//订单创建时间
		public String payment_type;//支付方式
		public String payment_method;//支付方法
		public String door_time;//订单时间
		public String cancel_reason = "";//取消订单理由
		/**
		 * Starts null; serializing an OrderInfo needs this list, when set, and every element in it
		 * to be serializable, or writeObject throws NotSerializableException.
		 */
		public List<ServiceNeedInfo> serviceNeedList;//订单需求列表
		public String merchant_sex;//商户性别
		public String merchant_age;//商户年龄
		public String merchant_head_icon;//商户头像
		public String merchant_user_id="";
		public String merchant_user_name;//商户名称
		public String merchant_user_type;
		public String merchant_user_type_name;//商户类型
		public String merchant_id;//商户Id
		public String merchant_code;//商户代码
		public String industry_id;//商户行业id
		public String industry_name;//商户行业名称
		public String merchant_name;//商户姓名
		public String merchant_addr;//商户地址
		public String introduction;//商户简介
		public String service_status;//商户服务状态代码
		public String service_status_name;//商户服务状态名称
		public String merchant_payment_type;//支持的付款方式
		public String if_face_pay;//是否支持面付
		public String if_have_coupons;//是否有优惠卷
		public String merchant_phone;//联系电话
		public String remark_name;//商家别名
		public String merchant_level;//商家级别
		public String coupons_publish_type;//优惠券发券方式
		public String coupons_detail_id;//商户支持优惠券id
		public String coupons_par;//商户支持优惠券面值
		public String coupons_name;//商户支持优惠券名称
		public String start_time;//优惠券有效开始时间
		public String end_time;//优惠券有效结束时间
		public String user_id;//私人加盟商id
		public String user_sex;//私人加盟商性别
		public String user_nick_name;//私人加盟商昵称
		public String user_age;//私人加盟商年龄
		public String user_head_icon;//私人加盟商头像
		public String merchant_type;//商户类型代码（1代表私人加盟商、2代表签约商家）
		public String personal_desc;//私人加盟商简介
		public String distance;//距离
		public String par;//面额；
		public String use_rules;//优惠券使用规则
		public String address;//商户地址
		
		@Override
		public String toString() {
			// Concatenation turns null fields into "null" instead of throwing; cancel_reason and
			// merchant_user_id are left out of the text, as is the enclosing OrderDetailInfo.
			return "OrderInfo [order_id=" + order_id + ", order_no=" + order_no
					+ ", order_status=" + order_status + ", order_status_name="
					+ order_status_name + ", cancel_status=" + cancel_status
					+ ", cancel_status_name=" + cancel_status_name + ", amount="
					+ amount + ", send_amount=" + send_amount
					+ ", order_address=" + order_address + ", order_phone="
					+ order_phone + ", create_time=" + create_time
					+ ", payment_type=" + payment_type + ", payment_method="
					+ payment_method + ", door_time=" + door_time
					+ ", serviceNeedList=" + serviceNeedList + ", merchant_sex="
					+ merchant_sex + ", merchant_age=" + merchant_age
					+ ", merchant_head_icon=" + merchant_head_icon
					+ ", merchant_user_name=" + merchant_user_name
					+ ", merchant_user_type=" + merchant_user_type
					+ ", merchant_user_type_name=" + merchant_user_type_name
					+ ", merchant_id=" + merchant_id + ", merchant_code="
					+ merchant_code + ", industry_id=" + industry_id
					+ ", industry_name=" + industry_name + ", merchant_name="
					+ merchant_name + ", merchant_addr=" + merchant_addr
					+ ", introduction=" + introduction + ", service_status="
					+ service_status + ", service_status_name="
					+ service_status_name + ", merchant_payment_type="
					+ merchant_payment_type + ", if_face_pay=" + if_face_pay
					+ ", if_have_coupons=" + if_have_coupons
					+ ", merchant_phone=" + merchant_phone + ", remark_name="
					+ remark_name + ", merchant_level=" + merchant_level
					+ ", coupons_publish_type=" + coupons_publish_type
					+ ", coupons_detail_id=" + coupons_detail_id
					+ ", coupons_par=" + coupons_par + ", coupons_name="
					+ coupons_name + ", start_time=" + start_time
					+ ", end_time=" + end_time + ", user_id=" + user_id
					+ ", user_sex=" + user_sex + ", user_nick_name="
					+ user_nick_name + ", user_age=" + user_age
					+ ", user_head_icon=" + user_head_icon + ", merchant_type="
					+ merchant_type + ", personal_desc=" + personal_desc
					+ ", distance=" + distance + ", par=" + par
					+ ", use_rules=" + use_rules + ", address=" + address + "]";
		}
		
		
	}
	
	 

}
